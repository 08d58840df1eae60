/*
 * Reads and writes the single row of the param table as app settings. Every getter reads the row
 * again, and each setter updates one of its columns. getUserId makes a random UUID on first use
 * and stores it, so later calls return the same ID.
 */
package data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import info.quavono.objet.Param;

import java.util.UUID;

public class Database {
	final SQLiteDatabase db;

	public Database(SQLiteDatabase db) {
		this.db = db;
	}

	public Param getParam() {
		Cursor cursor = db.rawQuery("SELECT user_id, sort, rated FROM param", null);
		// The row is assumed to exist, as DatabaseHelper.onCreate inserts it.
		cursor.moveToFirst();
		Param param = new Param();
		param.USER_ID = cursor.getString(0);
		// The flag is stored as an INTEGER, and only 1 counts as true.
		param.SORT = cursor.getInt(1) == 1;
		param.RATED = cursor.getInt(2) == 1;
		cursor.close();
		return param;
	}

	public boolean getSortMode() {
		return getParam().SORT;
	}

	public void setSortMode(boolean sort) {
		set("sort", sort ? 1 : 0);
	}

	public String getUserId(Context context) {
		String id = getParam().USER_ID;
		if (id == null) {
			id = UUID.randomUUID().toString();
			set("user_id", id);
		}
		return id;
	}

	public void setTextZoom(int zoom) {
		set("text_zoom", zoom);
	}

	public void setRated() {
		set("rated", 1);
	}

	public void close() {
		db.close();
	}

	void set(String column, Object value) {
		// The UPDATE has no WHERE clause, so it sets the column in every row of the table, which
		// holds the one row.
		db.execSQL("UPDATE param SET " + column + " = ?", new Object[] { value });
	}
}
