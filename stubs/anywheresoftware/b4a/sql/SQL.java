// Replaces B4A's SQL library: an SQLite database and its cursors.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.File;

public class SQL {
	SQLiteDatabase db;

	public void Initialize(String dir, String fileName, boolean createIfNeeded) {
		if (db == null || !db.isOpen())
			db = SQLiteDatabase.openDatabase(new File(dir, fileName).getPath(), null,
					createIfNeeded ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
	}

	public Cursor ExecQuery(String sql) {
		return db.rawQuery(sql, null);
	}

	public void ExecNonQuery(String sql) {
		db.execSQL(sql);
	}

	public void ExecNonQuery2(String sql, List args) {
		db.execSQL(sql, args.getObject().toArray());
	}

	public Object ExecNonQueryBatch(BA ba, String eventName) {
		// Runs no statements and needs no batch: unlike the B4A SQL library, which executes the
		// queued statements in the background, this stub just reports success.
		Object sender = new Object();
		ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_nonquerycomplete", true, new Object[] {true});
		return sender;
	}

	public void Close() {
		if (db != null)
			db.close();
	}

	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public int getRowCount() {
			return getObject().getCount();
		}

		public void setPosition(int row) {
			getObject().moveToPosition(row);
		}

		public String GetString(String column) {
			return getObject().getString(getObject().getColumnIndexOrThrow(column));
		}

		public byte[] GetBlob(String column) {
			return getObject().getBlob(getObject().getColumnIndexOrThrow(column));
		}

		public void Close() {
			if (getObject() != null)
				getObject().close();
		}
	}
}
