/*
 * Room type converters between Date and its millisecond Long value; null maps to null in both
 * directions, so nullable columns round-trip.
 */
package zuper.libraries.data.converters;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateConverter {

  @TypeConverter public static Date toDate(Long timestamp) {
    return timestamp == null ? null : new Date(timestamp);
  }

  @TypeConverter public static Long toTimestamp(Date date) {
    return date == null ? null : date.getTime();
  }
}
