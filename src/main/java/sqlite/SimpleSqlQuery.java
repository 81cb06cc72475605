/*
 * Pairs a SQL string with an optional argument array and binds those arguments to a statement
 * binder according to their Java types. bindTo and the public static bindArguments walk the array
 * in order, giving each element the next 1-based parameter index. bindArgument then picks the
 * binder method for that element's type.
 */
package sqlite;

public final class SimpleSqlQuery implements SqlQuery {

    private final String sql;

    /**
     * May be null, meaning the query has no arguments and bindTo binds nothing.
     */
    private final Object[] bindArgs;

    public SimpleSqlQuery(String sql) {
        this(sql, null);
    }

    public SimpleSqlQuery(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SqlStatementBinder binder) {
        bindArguments(binder, bindArgs);
    }

    /**
     * Float is widened to double, Integer, Short and Byte are widened to long, and Boolean becomes
     * 1 or 0 through bindLong; any other type throws IllegalArgumentException.
     */
    private static void bindArgument(SqlStatementBinder statementBinder, int argPosition, Object arg) {
        if (arg == null) {
            statementBinder.bindNull(argPosition);
        } else if (arg instanceof byte[]) {
            statementBinder.bindBlob(argPosition, (byte[]) arg);
        } else if (arg instanceof Float) {
            statementBinder.bindDouble(argPosition, (Float) arg);
        } else if (arg instanceof Double) {
            statementBinder.bindDouble(argPosition, (Double) arg);
        } else if (arg instanceof Long) {
            statementBinder.bindLong(argPosition, (Long) arg);
        } else if (arg instanceof Integer) {
            statementBinder.bindLong(argPosition, (Integer) arg);
        } else if (arg instanceof Short) {
            statementBinder.bindLong(argPosition, (Short) arg);
        } else if (arg instanceof Byte) {
            statementBinder.bindLong(argPosition, (Byte) arg);
        } else if (arg instanceof String) {
            statementBinder.bindString(argPosition, (String) arg);
        } else if (arg instanceof Boolean) {
            Boolean bool = (Boolean) arg;
            statementBinder.bindLong(argPosition, bool ? 1 : 0);
        } else {
            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + argPosition
                    + " Supported types: null, byte[], float, double, long, int, short, byte," +
                    " string");
        }
    }

    public static void bindArguments(SqlStatementBinder statementBinder, Object[] args) {
        if (args != null) {
            // Statement parameter indices start at 1
            int argPosition = 1;
            // Example: args {"x", 5, null} bind the string to 1, 5 as a long to 2, and null to 3.
            for (Object arg : args) {
                bindArgument(statementBinder, argPosition++, arg);
            }
        }
    }
}
