package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LiteOrm (not served by any registry): stores, queries and deletes objects in one
 * SQLite database. A class's table is its @Table name (else its simple name); its columns are
 * its fields of String, number and boolean types (superclasses included), named by @Column
 * (else the field name); @PrimaryKey marks the key. Values always go in as parameters.
 */
public class LiteOrm {

    private final Context context;
    private final String name;
    private SQLiteDatabase db;
    private final Map<Class<?>, Entity> entities = new HashMap<>();

    private LiteOrm(Context context, String name) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
    }

    public static LiteOrm newSingleInstance(Context context, String name) {
        return new LiteOrm(context, name);
    }

    /** Inserts the object, or replaces the row with the same key; returns the row id. */
    public synchronized long save(Object entity) {
        Entity e = entity(entity.getClass());
        ContentValues values = new ContentValues();
        boolean assign = false;
        for (int i = 0; i < e.fields.size(); i++) {
            Field f = e.fields.get(i);
            Object v = get(f, entity);
            if (f == e.key && e.autoKey && (v == null || ((Number) v).longValue() == 0)) {
                assign = true;
                continue;
            }
            put(values, e.columns.get(i), v);
        }
        long id = db.insertWithOnConflict(e.quotedTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (assign && id != -1) {
            set(e.key, entity, id);
        }
        return id;
    }

    /** Saves each object in one transaction; returns how many were saved. */
    public synchronized <T> int save(Collection<T> collection) {
        int n = 0;
        openDb().beginTransaction();
        try {
            for (T t : collection) {
                if (save(t) != -1) {
                    n++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return n;
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<T>(claxx));
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> claxx = qb.getQueryClass();
        Entity e = entity(claxx);
        List<Object> args = new ArrayList<>();
        String sql = "SELECT * FROM " + e.quotedTable + qb.createStatement(args);
        ArrayList<T> list = new ArrayList<>();
        Cursor c = db.rawQuery(sql, toStrings(args));
        try {
            while (c.moveToNext()) {
                T t = newInstance(claxx);
                for (int i = 0; i < e.fields.size(); i++) {
                    int index = c.getColumnIndex(e.columns.get(i));
                    if (index >= 0) {
                        read(c, index, e.fields.get(i), t);
                    }
                }
                list.add(t);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Deletes the object's row: by key, or by all its columns when the class has none. */
    public synchronized int delete(Object entity) {
        Entity e = entity(entity.getClass());
        List<Object> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < e.fields.size(); i++) {
            Field f = e.fields.get(i);
            if (e.key != null && f != e.key) {
                continue;
            }
            Object v = get(f, entity);
            where.append(where.length() > 0 ? " AND " : "").append('"').append(e.columns.get(i))
                    .append(v == null ? "\" IS NULL" : "\"=?");
            if (v != null) {
                args.add(v);
            }
        }
        return db.delete(e.quotedTable, where.toString(), toStrings(args));
    }

    /** Deletes every row of the class's table. */
    public synchronized <T> int delete(Class<T> claxx) {
        return db.delete(entity(claxx).quotedTable, null, null);
    }

    public synchronized <T> int delete(Collection<T> collection) {
        int n = 0;
        for (T t : collection) {
            n += delete(t);
        }
        return n;
    }

    public synchronized boolean deleteDatabase() {
        if (db != null) {
            db.close();
            db = null;
        }
        entities.clear();
        return context.deleteDatabase(name);
    }

    private SQLiteDatabase openDb() {
        if (db == null) {
            db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        }
        return db;
    }

    /** The class's mapping; its table is created on first use. */
    private Entity entity(Class<?> claxx) {
        openDb();
        Entity e = entities.get(claxx);
        if (e == null) {
            e = new Entity(claxx);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(e.quotedTable).append(" (");
            for (int i = 0; i < e.fields.size(); i++) {
                Field f = e.fields.get(i);
                sql.append(i > 0 ? ", " : "").append('"').append(e.columns.get(i)).append("\" ").append(sqlType(f.getType()));
                if (f == e.key) {
                    sql.append(e.autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            db.execSQL(sql.append(')').toString());
            entities.put(claxx, e);
        }
        return e;
    }

    private static class Entity {
        final String quotedTable;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();
        Field key;
        boolean autoKey;

        Entity(Class<?> claxx) {
            Table table = claxx.getAnnotation(Table.class);
            quotedTable = '"' + (table != null ? table.value() : claxx.getSimpleName()) + '"';
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    Column column = f.getAnnotation(Column.class);
                    fields.add(f);
                    columns.add(column != null ? column.value() : f.getName());
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    if (pk != null && key == null) {
                        key = f;
                        autoKey = pk.value() == AssignType.AUTO_INCREMENT && sqlType(f.getType()).equals("INTEGER")
                                && f.getType() != boolean.class && f.getType() != Boolean.class;
                    }
                }
            }
        }
    }

    /**
     * Only String, number and boolean types get a column, so Entity skips every other field,
     * whereas LiteOrm also stores types such as byte arrays and serializable objects.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static void put(ContentValues values, String column, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof String) {
            values.put(column, (String) v);
        } else if (v instanceof Boolean) {
            values.put(column, (Boolean) v ? 1 : 0);
        } else if (v instanceof Double || v instanceof Float) {
            values.put(column, ((Number) v).doubleValue());
        } else {
            values.put(column, ((Number) v).longValue());
        }
    }

    private static void read(Cursor c, int index, Field f, Object target) {
        Class<?> t = f.getType();
        if (c.isNull(index)) {
            if (!t.isPrimitive()) {
                set(f, target, null);
            }
        } else if (t == String.class) {
            set(f, target, c.getString(index));
        } else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            set(f, target, c.getDouble(index));
        } else if (t == boolean.class || t == Boolean.class) {
            set(f, target, c.getLong(index) != 0);
        } else {
            set(f, target, c.getLong(index));
        }
    }

    /** Sets a field, converting a number to the field's own number type. */
    private static void set(Field f, Object target, Object v) {
        Class<?> t = f.getType();
        if (v instanceof Number) {
            Number n = (Number) v;
            if (t == int.class || t == Integer.class) {
                v = n.intValue();
            } else if (t == long.class || t == Long.class) {
                v = n.longValue();
            } else if (t == short.class || t == Short.class) {
                v = n.shortValue();
            } else if (t == byte.class || t == Byte.class) {
                v = n.byteValue();
            } else if (t == float.class || t == Float.class) {
                v = n.floatValue();
            }
        }
        try {
            f.set(target, v);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static Object get(Field f, Object target) {
        try {
            return f.get(target);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static String[] toStrings(List<Object> args) {
        String[] s = new String[args.size()];
        for (int i = 0; i < s.length; i++) {
            Object v = args.get(i);
            s[i] = v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v);
        }
        return s;
    }

    /** Through the no-argument constructor, else without running any constructor. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> claxx) {
        try {
            try {
                Constructor<T> ctor = claxx.getDeclaredConstructor();
                ctor.setAccessible(true);
                return ctor.newInstance();
            } catch (NoSuchMethodException noDefault) {
                Class<?> unsafe = Class.forName("sun.misc.Unsafe");
                Field theUnsafe = unsafe.getDeclaredField("theUnsafe");
                theUnsafe.setAccessible(true);
                return (T) unsafe.getMethod("allocateInstance", Class.class).invoke(theUnsafe.get(null), claxx);
            }
        } catch (Exception ex) {
            throw new RuntimeException("cannot create " + claxx.getName(), ex);
        }
    }
}
