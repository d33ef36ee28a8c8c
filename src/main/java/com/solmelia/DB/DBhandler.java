/*
 * Keeps one shared read-write SQLiteDatabase handle, handed out by getInstance, and runs the
 * notification table's writes and reads on it. Inserts go through a compiled six-parameter
 * statement inside a transaction. Reads query a whole table or filter on the notification id, and
 * copy each row's six text columns into NotificationModel objects. Every method except getInstance
 * uses the db field opened in the constructor, so none of them may be called after DBclose has
 * closed it.
 */
package com.solmelia.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.solmelia.model.NotificationModel;
import com.solmelia.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one read-write handle on the Solmelia.sqlite file in the app cache directory; the file must
 * already exist there, because the open flags do not create it.
 */
public class DBhandler {
	private SQLiteDatabase db;
	/**
	 * Cached instance: it is created on the first getInstance call and then returned unchanged,
	 * even when a later call passes a different Context.
	 */
	static DBhandler dBhandler=null;
	public DBhandler(Context context) {
		// The path is built from the application context's cache directory, so every Context
		// passed in resolves to the same file, for example <cacheDir>/Solmelia.sqlite.
		db = SQLiteDatabase.openDatabase(context.getApplicationContext()
				.getCacheDir().getAbsolutePath() + "/" + Constant.DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);
	}
	
	public void DBclose() {
		db.close();
	}
	public static DBhandler getInstance(Context context){
		if(dBhandler==null){
			dBhandler=new DBhandler(context);
		}
		return dBhandler;
	}
	
	/**
	 * Writes one notification row. VALUES names no columns, so the table's column order must match
	 * the bind order: id, message, title, date, isView, type. A row that clashes with an existing
	 * key is replaced instead of making the insert fail.
	 */
	public void DBInsertOrReplaceIntoNotification(NotificationModel obj,String TableName) {
		// The table name is joined into the SQL text because SQLite cannot bind identifiers as
		// parameters; only the six values use placeholders.
		String sql = "INSERT OR REPLACE INTO " + TableName + " VALUES (?,?,?,?,?,?);";
		SQLiteStatement statement = db.compileStatement(sql);
		db.beginTransaction();
		try {
			// Every field is bound with bindString, so a null field in obj throws before anything is
			// written; the transaction is still ended and the statement closed.
			statement.clearBindings();
			statement.bindString(1, obj.id);
			statement.bindString(2, obj.message);
			statement.bindString(3, obj.title);
			statement.bindString(4, obj.date);
			statement.bindString(5, obj.isView);
			statement.bindString(6, obj.type);
			statement.execute();
			// Only this mark makes endTransaction commit the row; if execute throws,
			// endTransaction rolls the transaction back instead.
			db.setTransactionSuccessful();
			// getPageSize reports the database page size in bytes, not the number of stored rows
			// or the file size.
			Log.i("TAG", "Notification db size="+db.getPageSize());
			System.out.println("Notification Successfully saved in DB *****");
		} finally {
			db.endTransaction();
			statement.close();
		}

	}
	
	/**
	 * Reads every row of the given table in SQLite's natural order, since no ORDER BY is passed.
	 * An empty table yields an empty list, not null.
	 */
	public List<NotificationModel> getNotificationList(String DB_TableName)
	{
		List<NotificationModel> new_return_List = new ArrayList<NotificationModel>();
		Cursor cursor = db.query(DB_TableName, null, null, null, null, null, null);
		NotificationModel obj;
		if (cursor.moveToFirst()) {
			do {
				obj = new NotificationModel();
				// Columns are looked up by name, so the queried table must have columns named id,
				// message, title, date, isView and type.
				obj.id=cursor.getString(cursor.getColumnIndex("id"));
				obj.message=cursor.getString(cursor.getColumnIndex("message"));
				obj.title=cursor.getString(cursor.getColumnIndex("title"));
				obj.date=cursor.getString(cursor.getColumnIndex("date"));
				obj.isView=cursor.getString(cursor.getColumnIndex("isView"));
				obj.type=cursor.getString(cursor.getColumnIndex("type"));
				new_return_List.add(obj);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return new_return_List;
	}
	
	/**
	 * Uses the same row mapping as getNotificationList. The selection is qualified as
	 * Notification.id, so the query only runs when the named table is Notification. A null id
	 * becomes the text "null" through String.valueOf and is matched literally.
	 */
	public List<NotificationModel> getNotificationListById(String DB_TableName ,String id)
	{
		String Id = "Notification.id";
		String selection = Id + "=?";
		Log.i("TAG","Inside get multiple Notifications");
		List<NotificationModel> new_return_List = new ArrayList<NotificationModel>();
		Cursor cursor = db.query(DB_TableName, null, selection, new String[] { String.valueOf(id) }, null, null, null);
		NotificationModel obj;
		System.out.println("Total Notification : "+cursor.getCount());
		if (cursor.moveToFirst()) {
			do {
				obj = new NotificationModel();
				obj.id=cursor.getString(cursor.getColumnIndex("id"));
				obj.message=cursor.getString(cursor.getColumnIndex("message"));
				obj.title=cursor.getString(cursor.getColumnIndex("title"));
				obj.date=cursor.getString(cursor.getColumnIndex("date"));
				obj.isView=cursor.getString(cursor.getColumnIndex("isView"));
				obj.type=cursor.getString(cursor.getColumnIndex("type"));
				new_return_List.add(obj);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return new_return_List;
	}
	
	/**
	 * Counts rows by loading the full SELECT * result of the Notification table, whatever table
	 * names the other methods were given.
	 */
	public int getCountOfNotifications()
	{
		String Qry = "SELECT * FROM Notification";
		Cursor cursor = db.rawQuery(Qry, null);
		int Count = cursor.getCount();
		cursor.close();
		return Count;
	}
	
	/**
	 * A null where clause makes delete remove every row while keeping the table itself.
	 */
	public void deleteAllRecords(String tableNm) {
		db.delete(tableNm, null, null);
		
	}
	
	
	
}
