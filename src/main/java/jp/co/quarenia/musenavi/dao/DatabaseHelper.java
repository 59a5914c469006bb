/*
 * Maps entity classes to SQLite tables by reflection: each non-static field becomes a column of
 * the same name, and the table name is derived from the class name. onCreate builds one table per
 * class in ENTITIES. select fills new entity objects from query rows. replaceAll swaps a table's
 * whole contents for downloaded rows inside a transaction. All access shares one helper bound to
 * the application context, and the DAO classes are thin callers of select.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.quarenia.musenavi.entity.AuthorTable;
import jp.co.quarenia.musenavi.entity.CategoryExhibitTable;
import jp.co.quarenia.musenavi.entity.CategoryTable;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.entity.LocalMapTable;
import jp.co.quarenia.musenavi.entity.PositionTable;
import jp.co.quarenia.musenavi.entity.RouteExhibitTable;
import jp.co.quarenia.musenavi.entity.RouteTable;
import jp.co.quarenia.musenavi.entity.SpotTable;
import jp.co.quarenia.musenavi.util.ImageUtil;

/**
 * アプリのデータベース。エンティティ1クラスにつき1テーブルで、列名はフィールド名と同じ。
 * テーブル名はクラス名から（LocalMapTable → local_map）、サーバーのテーブル名と同じ。
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /** ダウンロードするエンティティ */
    public static final Class<?>[] ENTITIES = {LocalMapTable.class, ExhibitTable.class, SpotTable.class,
            PositionTable.class, CategoryTable.class, CategoryExhibitTable.class, AuthorTable.class,
            RouteTable.class, RouteExhibitTable.class};

    /**
     * Shared helper; getDatabase replaces it when it is called with a different application
     * context.
     */
    private static DatabaseHelper instance;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, "musenavi.db", null, 1);
        this.context = context;
    }

    /** アプリケーションごとに1つのデータベース */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        // Comparing against the application context means an Activity passed in is never held, and
        // every caller in the process reuses the same helper and connection.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        // On a fresh install the first call here triggers onCreate, which creates every table
        // before anything is returned.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> entity : ENTITIES) {
            StringBuilder columns = new StringBuilder();
            for (Field field : fields(entity)) {
                String type;
                // This type mapping must agree with select and replaceAll: byte[] becomes BLOB,
                // String TEXT, Double REAL, and anything else, such as Integer, INTEGER.
                if (field.getType() == byte[].class) {
                    type = "BLOB";
                } else if (field.getType() == String.class) {
                    type = "TEXT";
                } else if (field.getType() == Double.class) {
                    type = "REAL";
                } else {
                    type = "INTEGER";
                }
                // The separator is added only after the first column; for RouteTable this yields
                // code TEXT, name TEXT, in whatever order reflection returns the fields.
                columns.append(columns.length() == 0 ? "" : ", ").append(field.getName()).append(' ').append(type);
            }
            // No primary key or constraints are declared, so duplicate rows are accepted.
            db.execSQL("CREATE TABLE " + tableName(entity) + " (" + columns + ")");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** LocalMapTable → local_map */
    public static String tableName(Class<?> entity) {
        // Example: CategoryExhibitTable loses its Table suffix, gets an underscore at each
        // lower-to-upper boundary, and is lowercased to category_exhibit, which is the name
        // ExhibitDAO's subquery uses.
        return entity.getSimpleName().replaceAll("Table$", "").replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
    }

    private static List<Field> fields(Class<?> entity) {
        List<Field> fields = new ArrayList<>();
        // getDeclaredFields covers only fields the class itself declares, not inherited ones, and
        // static and synthetic members are not columns; setAccessible is needed because the entity
        // fields are private.
        for (Field field : entity.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** 行を列名でフィールドに割り当てて返す */
    public static <T> List<T> select(Context context, Class<T> entity, String selection, String[] selectionArgs,
                                     String orderBy) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = getDatabase(context).query(tableName(entity), null, selection, selectionArgs,
                null, null, orderBy)) {
            while (cursor.moveToNext()) {
                // newInstance needs an accessible no-argument constructor; a failure here surfaces
                // as the IllegalStateException below.
                T row = entity.newInstance();
                for (Field field : fields(entity)) {
                    // Each field needs a column of the same name in the result, because the
                    // returned index is used directly.
                    int index = cursor.getColumnIndex(field.getName());
                    // SQL NULL leaves the field at its Java default, which is null for the boxed
                    // and array types the entities use.
                    if (cursor.isNull(index)) continue;
                    Class<?> type = field.getType();
                    if (type == byte[].class) {
                        field.set(row, cursor.getBlob(index));
                    } else if (type == String.class) {
                        field.set(row, cursor.getString(index));
                    } else if (type == Double.class) {
                        field.set(row, cursor.getDouble(index));
                    } else {
                        // Other field types are read as int, matching the INTEGER columns made for
                        // Integer fields.
                        field.set(row, cursor.getInt(index));
                    }
                }
                result.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /**
     * テーブルの内容を rows（列名 → 値）で置き換える。画像の列の値は URL で、その内容を保存する。
     * リストはカンマ区切りにする。
     */
    public static void replaceAll(Context context, Class<?> entity, List<Map<String, Object>> rows) throws IOException {
        SQLiteDatabase db = getDatabase(context);
        // The delete and all inserts run in one transaction. If a download or an insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, so the old rows stay.
        db.beginTransaction();
        try {
            db.delete(tableName(entity), null, null);
            for (Map<String, Object> row : rows) {
                ContentValues values = new ContentValues();
                for (Field field : fields(entity)) {
                    // A key missing from the row map also yields null, so absent columns are
                    // stored as NULL.
                    Object value = row.get(field.getName());
                    if (value == null) {
                        values.putNull(field.getName());
                    } else if (field.getType() == byte[].class) {
                        // For image fields the value is a URL, and the downloaded bytes are what
                        // gets stored; this network read happens while the transaction is open.
                        values.put(field.getName(), ImageUtil.readBytes(String.valueOf(value)));
                    } else if (value instanceof List) {
                        // A list such as [b1, b2] becomes the text b1,b2, the comma-separated form
                        // that SpotTable.beacon is later split on.
                        values.put(field.getName(), TextUtils.join(",", (List<?>) value));
                    } else {
                        // Everything else is stored as text. SQLite column affinity then converts
                        // it, for example 3 into the integer 3 in an INTEGER column and 35.6 into
                        // a real in a REAL column.
                        values.put(field.getName(), String.valueOf(value));
                    }
                }
                // insertOrThrow raises SQLException on failure instead of returning -1, which
                // abandons the transaction.
                db.insertOrThrow(tableName(entity), null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
