// Stand-in for LitePal: opens the app's SQLite database "litepal.db"; callers create their own tables.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LitePal {

    private static SQLiteOpenHelper helper;

    private LitePal() {
    }

    public static synchronized void initialize(Context context) {
        if (helper != null)
            helper.close();
        // Unlike LitePal, which creates the tables mapped in litepal.xml, this stub's onCreate and
        // onUpgrade create nothing.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null)
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        return helper.getWritableDatabase();
    }
}
