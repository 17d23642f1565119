// Stand-in for the xUtils 2 library (not served by Maven Central): only the members this app calls.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Query on one model table: Selector.from(Type.class).where(column, op, value).and(...). */
public final class Selector {
    private static final List<String> OPERATORS =
            Arrays.asList("=", "==", "!=", "<>", "<", ">", "<=", ">=", "LIKE", "NOT LIKE");

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        return and(column, op, value);
    }

    public Selector and(String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        String operator = op.trim().toUpperCase(Locale.US);
        // Only these comparison operators are accepted. IN and BETWEEN, which the xUtils
        // WhereBuilder expands from a collection or array value, throw IllegalArgumentException in
        // this stub.
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        where.append('"').append(column.replace("\"", "\"\"")).append('"');
        if (value == null && (operator.equals("=") || operator.equals("=="))) {
            where.append(" IS NULL");
        } else if (value == null && (operator.equals("!=") || operator.equals("<>"))) {
            where.append(" IS NOT NULL");
        } else {
            where.append(' ').append(operator).append(" ?");
            args.add(toArg(value));
        }
        return this;
    }

    private static String toArg(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value.toString();
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The WHERE clause without the keyword, or null when no condition was given. */
    public String getWhereClause() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getWhereArgs() {
        return args.toArray(new String[args.size()]);
    }
}
