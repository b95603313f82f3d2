/*
 * Keeps two SQLite tables in telecine.db: user with user_id and status, and active_status with the
 * plan fields. Callers delete before inserting to keep one row per table, and the readers take one
 * row each: getUserData the oldest by id, getActiveStatusData the newest. Each method opens the
 * database itself, so callers just create a helper and call it.
 */
package com.tv.telecine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tv.telecine.model.ActiveStatus;
import com.tv.telecine.model.User;

/**
 * Local store of the signed-in user and of the user's plan, one row each.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "telecine.db";
    /**
     * Raising this runs onUpgrade, which drops both tables and loses the stored user and plan.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_USER = "user";
    private static final String TABLE_ACTIVE_STATUS = "active_status";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, which is what lets the readers order rows by id.
        db.execSQL("CREATE TABLE " + TABLE_USER + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, status TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_ACTIVE_STATUS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, status TEXT,"
                + " package_title TEXT, expire_date TEXT, codigo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards data instead of migrating it; with no user afterwards, MainActivity
        // sends to sign-in.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVE_STATUS);
        onCreate(db);
    }

    public void insertUserData(User user) {
        // insert adds a row even when one exists; call deleteUserData first to keep a single row.
        getWritableDatabase().insert(TABLE_USER, null, userValues(user));
    }

    /**
     * Rewrites the row of the user whose id is userId.
     */
    public void updateUserData(User user, long userId) {
        // userId is matched as text against user_id, so 7 becomes "7".
        getWritableDatabase().update(TABLE_USER, userValues(user), "user_id = ?", new String[]{String.valueOf(userId)});
    }

    public void deleteUserData() {
        getWritableDatabase().delete(TABLE_USER, null, null);
    }

    public int getUserDataCount() {
        // Counts every row in user, whatever its contents.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_USER);
    }

    /**
     * The stored user, or null when nobody has signed in.
     */
    public User getUserData() {
        // Ordering by id with limit "1" returns the first-inserted row; columns are read by index
        // in the order listed, status then user_id, matching User's constructor.
        try (Cursor c = getReadableDatabase().query(TABLE_USER, new String[]{"status", "user_id"},
                null, null, null, null, "id", "1")) {
            return c.moveToFirst() ? new User(c.getString(0), c.getString(1)) : null;
        }
    }

    public void insertActiveStatusData(ActiveStatus status) {
        ContentValues values = new ContentValues();
        values.put("status", status.getStatus());
        values.put("package_title", status.getPackageTitle());
        values.put("expire_date", status.getExpireDate());
        values.put("codigo", status.getCodigo());
        getWritableDatabase().insert(TABLE_ACTIVE_STATUS, null, values);
    }

    public void deleteAllActiveStatusData() {
        getWritableDatabase().delete(TABLE_ACTIVE_STATUS, null, null);
    }

    /**
     * The stored plan, or null when none is stored.
     */
    public ActiveStatus getActiveStatusData() {
        // id DESC returns the last-inserted plan when several rows exist.
        try (Cursor c = getReadableDatabase().query(TABLE_ACTIVE_STATUS,
                new String[]{"status", "package_title", "expire_date", "codigo"}, null, null, null, null, "id DESC", "1")) {
            return c.moveToFirst() ? new ActiveStatus(c.getString(0), c.getString(1), c.getString(2), c.getString(3)) : null;
        }
    }

    /**
     * Shared by insert and update so both write the same two columns.
     */
    private static ContentValues userValues(User user) {
        ContentValues values = new ContentValues();
        values.put("user_id", user.getUserId());
        values.put("status", user.getStatus());
        return values;
    }
}
