/*
 * Compiled, bindable statement run as an insert or an update/delete.
 */
package sqlite;

public interface SqlStatement extends SqlStatementBinder {

    long executeInsert();

    int executeUpdateDelete();
}
