package com.beanu.arad.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import unnamed.NotStored;
import unnamed.PrimaryKey;

/**
 * Stand-in for the arad framework's local object store: objects kept in the app's SQLite
 * database, one table per class, one column per field. The field marked {@link PrimaryKey} is the key;
 * fields marked {@link NotStored} are not stored.
 */
public class b {
    private static SQLiteDatabase db;

    public static void init(Context context) {
        if (db != null) {
            db.close();
        }
        db = context.openOrCreateDatabase("arad.db", Context.MODE_PRIVATE, null);
    }

    /** All the stored objects of the class. */
    public static synchronized <T> List<T> a(Class<T> type) {
        return query(type, null, null);
    }

    /** The stored object of the class with the key, or null. */
    public static synchronized <T> T a(Class<T> type, String id) {
        List<T> found = query(type, key(type).getName() + "=?", new String[]{id});
        return found.isEmpty() ? null : found.get(0);
    }

    /** Stores the object, replacing the one with its key. */
    public static synchronized void a(Object object) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(object.getClass())) {
                Object v = f.get(object);
                values.put(f.getName(), v instanceof Boolean ? ((Boolean) v ? "1" : "0") : v == null ? null : v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insertWithOnConflict(table(object.getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Removes the stored object with the object's key. */
    public static synchronized void b(Object object) {
        try {
            Field key = key(object.getClass());
            db.delete(table(object.getClass()), key.getName() + "=?", new String[]{String.valueOf(key.get(object))});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> List<T> query(Class<T> type, String where, String[] args) {
        List<T> out = new ArrayList<>();
        try (Cursor c = db.query(table(type), null, where, args, null, null, "rowid")) {
            while (c.moveToNext()) {
                T object = type.getDeclaredConstructor().newInstance();
                for (Field f : fields(type)) {
                    String v = c.getString(c.getColumnIndex(f.getName()));
                    if (v == null) {
                        continue;
                    }
                    if (f.getType() == int.class) {
                        f.setInt(object, Integer.parseInt(v));
                    } else if (f.getType() == boolean.class) {
                        f.setBoolean(object, v.equals("1"));
                    } else {
                        f.set(object, v);
                    }
                }
                out.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** The class's table, created on first use. */
    private static String table(Class<?> type) {
        StringBuilder columns = new StringBuilder();
        for (Field f : fields(type)) {
            columns.append(columns.length() == 0 ? "" : ", ").append(f.getName())
                    .append(f.isAnnotationPresent(PrimaryKey.class) ? " TEXT PRIMARY KEY" : " TEXT");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (" + columns + ")");
        return type.getSimpleName();
    }

    private static Field key(Class<?> type) {
        for (Field f : fields(type)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        throw new IllegalArgumentException(type + " has no key field");
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(NotStored.class)) {
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }
}
