/*
 * Abstracts a closeable SQL database. It covers raw and argument-bound execution, compiling
 * reusable statements, and Cursor queries with optional cancellation. Transactions go through
 * begin, mark-successful and end calls.
 */
package sqlite;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SqlDatabase extends Closeable {

    String getPath();

    List<Pair<String, String>> getAttachedDbs();

    void execSQL(String sql) throws SQLException;

    void execSQL(String sql, Object[] bindArgs) throws SQLException;

    SqlStatement compileStatement(String sqlStatement);

    Cursor query(SqlQuery sqlQuery);

    Cursor query(SqlQuery sqlQuery, CancellationSignal cancellationSignal);

    Cursor rawQuery(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean inTransaction();

    boolean isOpen();
}
