/*
 * Stores messages per user in the usermessage table, keyed by a phone string, and keeps read state
 * in isRead, where 1 means unread and 0 means read. saveMessage, countUnreadMessages and
 * markMessagesRead all rely on that meaning of the values. Each method opens its own connection
 * from MainDbHelper and closes it before returning, so calls can be made in any order.
 */
package com.solveria.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solveria.android.bean.Messages;
import com.solveria.android.db.MainDbHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {

	// 数据库存储的版本号
	protected final static int databaseVersion = 1;
	// 数据库存储的名称
	protected final static String databaseName = "data.db";
	// 数据库表名
	private static final String tableName = "usermessage";

	private MainDbHelper helper;

	public MessageDao(Context context) {
		helper = new MainDbHelper(context);
	}

	/**
	 * 根据用户的手机号返回未读取的消息数量
	 */
	public int countUnreadMessages(String phone) {
		// Counts by stepping over each unread row for the phone, so a user with no stored messages
		// gives 0.
		int count = 0;
		SQLiteDatabase rdb = helper.getReadableDatabase();
		Cursor cursor = rdb
				.rawQuery(
						"select * from usermessage where isRead = 1 and phone = ?",
						new String[] { phone });
		while (cursor.moveToNext()) {
			count++;
		}
		cursor.close();
		rdb.close();
		return count;
	}

	/**
	 * 获取本地存储的指定用户的消息总数
	 */
	public int countMessages(String phone) {
		int count = 0;
		SQLiteDatabase rdb = helper.getReadableDatabase();
		Cursor cursor = rdb.rawQuery(
				"select * from usermessage where phone = ?",
				new String[] { phone });
		while (cursor.moveToNext()) {
			count++;
		}
		cursor.close();
		rdb.close();
		return count;
	}

	/**
	 * 保存新消息，标记为未读
	 */
	public boolean saveMessage(String title, String content, String phone,
			String date) {
		// isRead is written as the text "1"; the column's integer affinity stores it as 1, which
		// is what the unread query compares against.
		SQLiteDatabase wdb = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("content", content);
		values.put("date", date);
		values.put("isRead", "1");
		values.put("phone", phone);
		wdb.insert(tableName, null, values);
		wdb.close();
		// The result is true whether or not the insert succeeded, because the value returned by
		// insert is not checked.
		return true;
	}

	/**
	 * 返回指定用户的消息列表
	 */
	public List<Messages> getMessages(String phone) {
		List<Messages> list = new ArrayList<Messages>();
		SQLiteDatabase rdb = helper.getReadableDatabase();
		Cursor cursor = rdb
				.rawQuery(
						"select title,content,date from usermessage where phone = ? order by date desc",
						new String[] { phone });
		while (cursor.moveToNext()) {
			Messages message = new Messages();
			message.setTitle(cursor.getString(0));
			message.setContent(cursor.getString(1));
			message.setDate(cursor.getString(2));
			list.add(message);
		}
		cursor.close();
		rdb.close();
		return list;
	}

	/**
	 * 将指定用户的消息标记为已读
	 */
	public boolean markMessagesRead(String phone) {
		SQLiteDatabase wdb = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("isRead", 0);
		// Sets every row of that phone to read at once; a phone with no rows changes nothing, and
		// the method still returns true.
		wdb.update(tableName, values, "phone=?", new String[] { phone });
		wdb.close();
		return true;
	}

	/**
	 * 删除指定用户的所有消息
	 */
	public boolean deleteMessages(String phone) {
		SQLiteDatabase wdb = helper.getWritableDatabase();
		wdb.delete(tableName, "phone=?", new String[] { phone });
		wdb.close();
		return true;
	}
}
