/*
 * Closeable target for binding null, integer, floating-point, string and blob values to indexed
 * parameters.
 */
package sqlite;

import java.io.Closeable;

public interface SqlStatementBinder extends Closeable {

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
