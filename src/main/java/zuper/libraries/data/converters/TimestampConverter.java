/*
 * Room type converters between Date and text in df's pattern, sharing one SimpleDateFormat. Every
 * use of df is synchronized because SimpleDateFormat is not thread-safe. Null maps to null, and an
 * unparseable string is logged and also yields null.
 */
package zuper.libraries.data.converters;

import androidx.room.TypeConverter;

import logging.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampConverter {
  static DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);

  @TypeConverter public static Date toDate(String timestamp) {
    if (timestamp != null) {
      try {
        // Because the ParseException is caught, callers get the same null for a bad string as for
        // a null column.
        synchronized (df) { return df.parse(timestamp); }
      } catch (ParseException e) {
        Logger.e(e);
      }
    }
    return null;
  }

  @TypeConverter public static String toTimeStamp(Date date) {
    synchronized (df) { return date == null ? null : df.format(date); }
  }
}
