/*
 * Creates the app's local SQLite file at schema version 1 and hands Database a writable handle to
 * it.
 */
package data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** One table, param, holding one row of settings. */
public class DatabaseHelper extends SQLiteOpenHelper {
	public DatabaseHelper(Context context) {
		super(context, "crypto.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE param (user_id TEXT, sort INTEGER, text_zoom INTEGER, rated INTEGER)");
		// The default row has no user ID yet, sort on, text zoom 100 and not rated. getUserId
		// fills in the ID later.
		db.execSQL("INSERT INTO param VALUES (NULL, 1, 100, 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	public SQLiteDatabase open() {
		return getWritableDatabase();
	}
}
