package sqlite;

/** A query with its arguments, which it binds to a statement itself. */
public interface SqlQuery {

    String getSql();

    void bindTo(SqlStatementBinder binder);
}
