package com.white.border.photo.entity;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.litepal.LitePal;

import java.util.ArrayList;

/**
 * A picture kept in the editor's album, stored in the app database. findAll lists the most
 * recently added or re-added picture first.
 */
public class AlbumModel {
    private String path;

    public AlbumModel() {
    }

    private AlbumModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    private static SQLiteDatabase database() {
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS album_model (path TEXT PRIMARY KEY NOT NULL, seq INTEGER NOT NULL)");
        return db;
    }

    /**
     * Stores the path, or moves an already stored path to the front. Returns the new row's model, or
     * null for an empty path, an already stored path or when the write fails.
     */
    public static AlbumModel insertOrUpdate(String path) {
        if (TextUtils.isEmpty(path)) return null;
        try {
            SQLiteDatabase db = database();
            boolean stored = DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM album_model WHERE path = ?", new String[]{path}) > 0;
            db.execSQL("INSERT OR REPLACE INTO album_model (path, seq) VALUES (?, (SELECT IFNULL(MAX(seq), 0) + 1 FROM album_model))",
                    new Object[]{path});
            return stored ? null : new AlbumModel(path);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ArrayList<AlbumModel> findAll() {
        ArrayList<AlbumModel> list = new ArrayList<>();
        try (Cursor cursor = database().rawQuery("SELECT path FROM album_model ORDER BY seq DESC", null)) {
            while (cursor.moveToNext()) list.add(new AlbumModel(cursor.getString(0)));
        }
        return list;
    }
}
