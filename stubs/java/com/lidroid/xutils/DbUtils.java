// Stand-in for the xUtils 2 library (not served by Maven Central): only the members this app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps model objects in the SQLite database "xUtils.db". Each model class gets a table named
 * after its full class name ('.' and '$' become '_'), created on first use, with one column per
 * non-static, non-transient field of the class and its superclasses. A field named "id" or "_id"
 * is the primary key; an int/long one is autoincremented and filled in by save.
 */
public class DbUtils {
    private static final String DB_NAME = "xUtils.db";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, Table> TABLES = new HashMap<Class<?>, Table>();

    private final SQLiteDatabase database;
    private final Set<String> readyTables = new HashSet<String>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** The database of the application; one shared instance per database file. */
    public static synchronized DbUtils create(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String key = app.getDatabasePath(DB_NAME).getAbsolutePath();
        DbUtils utils = INSTANCES.get(key);
        if (utils == null) {
            utils = new DbUtils(app.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
            INSTANCES.put(key, utils);
        }
        return utils;
    }

    /** The first stored row of the type, or null when there is none. */
    public synchronized <T> T findFirst(Class<T> entityType) throws DbException {
        return queryFirst(entityType, null, null);
    }

    /** The first row matching the selector, or null when there is none. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findFirst(Selector selector) throws DbException {
        return (T) queryFirst(selector.getEntityType(), selector.getWhereClause(), selector.getWhereArgs());
    }

    /** Inserts the entity as a new row; an autoincrement id is written back into the entity. */
    public synchronized void save(Object entity) throws DbException {
        Table table = prepare(entity.getClass());
        try {
            boolean withId = table.id != null && !(table.autoId && isUnset(table.id.get(entity)));
            insert(table, entity, withId);
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    /** Updates the row with the entity's id, or inserts the entity when there is no such row. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        Table table = prepare(entity.getClass());
        try {
            Object id = table.id == null ? null : table.id.get(entity);
            if (id == null || (table.autoId && isUnset(id))) {
                insert(table, entity, false);
            } else if (update(table, entity, id) == 0) {
                insert(table, entity, true);
            }
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    /** Removes every row of the type. */
    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        Table table = prepare(entityType);
        try {
            database.execSQL("DELETE FROM " + quote(table.name));
        } catch (Exception e) {
            throw wrap(e);
        }
    }

    // ---------------------------------------------------------------------------------------

    private <T> T queryFirst(Class<T> entityType, String where, String[] args) throws DbException {
        Table table = prepare(entityType);
        String sql = "SELECT * FROM " + quote(table.name) + (where == null ? "" : " WHERE " + where) + " LIMIT 1";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            if (!cursor.moveToFirst()) {
                return null;
            }
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : table.columns) {
                int index = cursor.getColumnIndex(field.getName());
                if (index >= 0) {
                    readField(cursor, index, field, entity);
                }
            }
            return entity;
        } catch (Exception e) {
            throw wrap(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void insert(Table table, Object entity, boolean withId) throws IllegalAccessException {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : table.columns) {
            if (field != table.id || withId) {
                fields.add(field);
            }
        }
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(table.name));
        if (fields.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append(" (");
            for (int i = 0; i < fields.size(); i++) {
                sql.append(i == 0 ? "" : ",").append(quote(fields.get(i).getName()));
                marks.append(i == 0 ? "?" : ",?");
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        SQLiteStatement statement = database.compileStatement(sql.toString());
        try {
            for (int i = 0; i < fields.size(); i++) {
                bind(statement, i + 1, fields.get(i).get(entity));
            }
            long rowId = statement.executeInsert();
            // Writing the new id back into the entity is done by save here, while xUtils 2 does
            // this only in saveBindingId and its save leaves the id field as it was.
            if (table.autoId && !withId) {
                Class<?> type = table.id.getType();
                if (type == int.class || type == Integer.class) {
                    table.id.set(entity, (int) rowId);
                } else {
                    table.id.set(entity, rowId);
                }
            }
        } finally {
            statement.close();
        }
    }

    private int update(Table table, Object entity, Object id) throws IllegalAccessException {
        List<Field> fields = new ArrayList<Field>();
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table.name)).append(" SET ");
        for (Field field : table.columns) {
            if (field != table.id) {
                sql.append(fields.isEmpty() ? "" : ",").append(quote(field.getName())).append("=?");
                fields.add(field);
            }
        }
        if (fields.isEmpty()) {
            // Only an id column: the row either exists unchanged or must be inserted.
            Cursor cursor = database.rawQuery("SELECT 1 FROM " + quote(table.name) + " WHERE "
                    + quote(table.id.getName()) + "=?", new String[] {String.valueOf(toSqlValue(id))});
            try {
                return cursor.getCount();
            } finally {
                cursor.close();
            }
        }
        sql.append(" WHERE ").append(quote(table.id.getName())).append("=?");
        SQLiteStatement statement = database.compileStatement(sql.toString());
        try {
            for (int i = 0; i < fields.size(); i++) {
                bind(statement, i + 1, fields.get(i).get(entity));
            }
            bind(statement, fields.size() + 1, id);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Table description of the type, with its table created (or widened) in the database. */
    private Table prepare(Class<?> entityType) throws DbException {
        Table table = describe(entityType);
        if (readyTables.contains(table.name)) {
            return table;
        }
        try {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
            boolean first = true;
            for (Field field : table.columns) {
                sql.append(first ? "" : ", ").append(quote(field.getName())).append(' ');
                if (field == table.id) {
                    sql.append(table.autoId ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(field.getType()) + " PRIMARY KEY");
                } else {
                    sql.append(sqlType(field.getType()));
                }
                first = false;
            }
            if (first) {
                // A model without fields still needs one column for SQLite.
                sql.append("\"_row\" INTEGER");
            }
            database.execSQL(sql.append(')').toString());

            // A table made by an older version of the model gets its missing columns added.
            Set<String> existing = new HashSet<String>();
            Cursor cursor = database.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
            try {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex));
                }
            } finally {
                cursor.close();
            }
            for (Field field : table.columns) {
                if (field != table.id && !existing.contains(field.getName())) {
                    database.execSQL("ALTER TABLE " + quote(table.name) + " ADD COLUMN "
                            + quote(field.getName()) + " " + sqlType(field.getType()));
                }
            }
        } catch (Exception e) {
            throw wrap(e);
        }
        readyTables.add(table.name);
        return table;
    }

    private static Table describe(Class<?> entityType) {
        synchronized (TABLES) {
            Table table = TABLES.get(entityType);
            if (table == null) {
                table = new Table(entityType);
                TABLES.put(entityType, table);
            }
            return table;
        }
    }

    private static final class Table {
        final String name;
        final List<Field> columns = new ArrayList<Field>();
        final Field id;
        final boolean autoId;

        Table(Class<?> type) {
            name = type.getName().replace('.', '_').replace('$', '_');
            Set<String> seen = new HashSet<String>();
            Field idField = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || !seen.add(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.add(field);
                    if (field.getName().equals("id") || (field.getName().equals("_id") && idField == null)) {
                        idField = field;
                    }
                }
            }
            id = idField;
            Class<?> t = idField == null ? null : idField.getType();
            autoId = t == int.class || t == Integer.class || t == long.class || t == Long.class;
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /** The value as stored: Long, Double, String or null. */
    private static Object toSqlValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value.toString();
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        Object sqlValue = toSqlValue(value);
        if (sqlValue == null) {
            statement.bindNull(index);
        } else if (sqlValue instanceof Long) {
            statement.bindLong(index, (Long) sqlValue);
        } else if (sqlValue instanceof Double) {
            statement.bindDouble(index, (Double) sqlValue);
        } else {
            statement.bindString(index, (String) sqlValue);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void readField(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
            return;
        }
        if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(entity, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(entity, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (type == String.class || type == CharSequence.class || type == Object.class) {
            field.set(entity, cursor.getString(index));
        } else if (type == Date.class) {
            field.set(entity, new Date(cursor.getLong(index)));
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            if (s.length() > 0) {
                field.set(entity, s.charAt(0));
            }
        } else if (type.isEnum()) {
            try {
                field.set(entity, Enum.valueOf((Class) type, cursor.getString(index)));
            } catch (IllegalArgumentException unknownConstant) {
                // A constant that no longer exists leaves the field at its default.
            }
        }
        // Other types are stored as their text but cannot be rebuilt from it; they keep their default.
    }

    private static boolean isUnset(Object id) {
        return id == null || (id instanceof Number && ((Number) id).longValue() == 0);
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static DbException wrap(Exception e) {
        return e instanceof DbException ? (DbException) e : new DbException(e);
    }
}
