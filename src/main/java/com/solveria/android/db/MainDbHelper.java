/*
 * Opens data.db at schema version 3 and defines the HOTFIX, BANNER and usermessage tables that
 * BannerDao, HotFixDao and MessageDao use. A new database file gets all three tables in onCreate.
 * An older file gets only the tables its version lacks through onUpgrade. IF NOT EXISTS makes each
 * statement harmless when its table is already there. Column changes reach existing installs only
 * through onUpgrade, because onCreate runs once per file.
 */
package com.solveria.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MainDbHelper extends SQLiteOpenHelper{
	
	/**
	 * 数据库存储的版本号
	 */
	protected final static int databaseVersion = 3;
	/**
	 * 数据库存储的名称
	 */
	protected final static String databaseName = "data.db";
	
	/**
	 * 构造函数，打开或创建数据库文件
	 */
	public MainDbHelper(Context context) {
		// SQLiteOpenHelper compares the file's stored version with 3 on first open. It calls
		// onCreate for a new file and onUpgrade for a lower version, and by default it throws when
		// the stored version is higher.
		super(context, databaseName, null, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the primary key, which is why HotFixDao's insert of a repeated id is refused;
		// fileName is not written by HotFixDao.
		db.execSQL("CREATE TABLE IF NOT EXISTS HOTFIX(id INTEGER NOT NULL,channel CHAR,path CHAR,locations CHAR,versionContent CHAR,versionName CHAR,versionCode INTEGER,fileName CHAR,PRIMARY KEY(id))");
        db.execSQL("CREATE TABLE IF NOT EXISTS BANNER(bannerID INTEGER, picPath CHAR, detail CHAR, link CHAR, sort INTEGER, type INTEGER);");
        db.execSQL("create table if not exists usermessage(phone char not null " +
                ", title char " +
                ",content text" +
                ", date char" +
                ",isRead integer);");
	}

	// 按旧版本补建缺少的表：版本2新增BANNER，版本3新增HOTFIX
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Branches match exact (old, new) pairs, and this helper always asks for version 3. So a
        // file at version 1 takes the third branch, and one at version 2 takes the second.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS BANNER(bannerID INTEGER, picPath CHAR, detail CHAR, link CHAR, sort INTEGER, type INTEGER);");
        }
		if (oldVersion == 2 && newVersion == 3) {
			db.execSQL("CREATE TABLE IF NOT EXISTS HOTFIX(id INTEGER NOT NULL,channel CHAR,path CHAR,locations CHAR,versionContent CHAR,versionName CHAR,versionCode INTEGER,fileName CHAR,PRIMARY KEY(id))");
		}
		// A jump from 1 straight to 3 needs both tables, since neither pairwise branch above
		// matches it.
		if (oldVersion == 1 && newVersion == 3) {
			db.execSQL("CREATE TABLE IF NOT EXISTS BANNER(bannerID INTEGER, picPath CHAR, detail CHAR, link CHAR, sort INTEGER, type INTEGER);");
			db.execSQL("CREATE TABLE IF NOT EXISTS HOTFIX(id INTEGER NOT NULL,channel CHAR,path CHAR,locations CHAR,versionContent CHAR,versionName CHAR,versionCode INTEGER,fileName CHAR,PRIMARY KEY(id))");
		}
	}

}
