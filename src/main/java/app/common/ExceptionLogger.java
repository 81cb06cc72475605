/*
 * Logs exceptions through Timber under one of two tags: each extra message at debug level, then
 * the throwable at error level. logApiException logs nothing for HttpException or IOException,
 * while logOtherException logs every throwable it gets.
 */
package app.common;

import java.io.IOException;
import java.util.stream.Stream;

import timber.log.Timber;
import retrofit2.HttpException;

public class ExceptionLogger {

    public static void logApiException(Throwable e, String...message) {
        if (e instanceof HttpException || e instanceof IOException) {
            return;
        }
        Stream.of(message).forEach(msg -> {
            Timber.tag("API_EXCEPTION").d(msg);
        });
        Timber.tag("API_EXCEPTION").e(e);
    }

    public static void logOtherException(Throwable e, String...message) {
        Stream.of(message).forEach(msg -> {
            Timber.tag("OTHER_EXCEPTION").d(msg);
        });
        Timber.tag("OTHER_EXCEPTION").e(e);
    }
}
