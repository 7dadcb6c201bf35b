package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for LiteOrm's QueryBuilder (not served by any registry): a WHERE clause with `?`
 * placeholders and their values, ANDed together, and an optional limit.
 */
public class QueryBuilder<T> {

    private final Class<T> clazz;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();
    private int offset = -1, count;

    public QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public QueryBuilder<T> where(String where, Object... whereArgs) {
        if (this.where.length() > 0) {
            this.where.append(" AND ");
        }
        this.where.append('(').append(where).append(')');
        if (whereArgs != null) {
            Collections.addAll(this.whereArgs, whereArgs);
        }
        return this;
    }

    public QueryBuilder<T> whereGreaterThan(String column, Object value) {
        return where("\"" + column + "\" > ?", value);
    }

    public QueryBuilder<T> whereLessThan(String column, Object value) {
        return where("\"" + column + "\" < ?", value);
    }

    /** Skips start rows and returns at most length rows. */
    public QueryBuilder<T> limit(int start, int length) {
        offset = start;
        count = length;
        return this;
    }

    public Class<T> getQueryClass() {
        return clazz;
    }

    /** The SQL after the table name, and its values in order. */
    public String createStatement(List<Object> args) {
        args.addAll(whereArgs);
        String sql = where.length() > 0 ? " WHERE " + where : "";
        if (offset >= 0) {
            sql += " LIMIT ? OFFSET ?";
            args.add(count);
            args.add(offset);
        }
        return sql;
    }
}
