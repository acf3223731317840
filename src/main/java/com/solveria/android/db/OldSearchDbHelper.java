/*
 * Keeps a search history of num and com pairs with a date in its own file, data2.db, apart from
 * MainDbHelper's database. The class acts as both helper and accessor, and each method opens a
 * connection from itself and closes it. saveSearch keeps one row per num. getRecentSearches
 * returns up to three rows, newest date first. hasSearches reports whether any row exists.
 */
package com.solveria.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solveria.android.bean.OldSearch;

import java.util.ArrayList;
import java.util.List;

public class OldSearchDbHelper extends SQLiteOpenHelper{

    public OldSearchDbHelper(Context context){
        // Fixed at version 1 with an empty onUpgrade, so the table shape can only change for new
        // installs.
        super(context,"data2.db",null,1);
    }

	@Override
	public void onCreate(SQLiteDatabase sdb) {
        sdb.execSQL("create table if not exists oldsearch(num char , com char, date char);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * 返回最近三个查询记录
	 */
	public List<OldSearch> getRecentSearches(){
		// Capacity 3 matches the LIMIT below; fewer rows simply give a shorter list.
		List<OldSearch> list = new ArrayList<OldSearch>(3);			
		SQLiteDatabase db = getReadableDatabase();
		// date sorts as text, so recency holds only for a format that orders correctly as a
		// string.
		Cursor cursor = db.rawQuery("select num,com from oldsearch order by date desc limit 3", null);
		while(cursor.moveToNext()){
			OldSearch oldsearch = new OldSearch();
			oldsearch.setNum(cursor.getString(0));
			oldsearch.setCom(cursor.getString(1));
			list.add(oldsearch);
		}
		
		//关闭连接
		cursor.close();
		db.close();		
		return list;
	}
	
	/**
	 * 保存搜索记录，已存在的单号则更新
	 * @param num 单号
	 * @param com 公司名
	 * @param date 当前日期
	 * @return 新插入返回true，更新已有记录返回false
	 */
	public boolean saveSearch(String num,String com,String date){
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("num", num);
		values.put("com", com);
		values.put("date", date);
		// An empty column array makes the query select all columns; only whether a matching row
		// exists is used.
		Cursor cursor = db.query("oldsearch", new String[]{}, "num=?", new String[]{num}, null, null, null,null);
		// A repeated num overwrites com and date, which moves it back to the top of
		// getRecentSearches and returns false; for example, searching the same num twice leaves
		// one row.
		if(cursor.moveToNext()){
			db.update("oldsearch", values, "num=?", new String[]{num});
			cursor.close();
			db.close();
			return false;
		}else{
			db.insert("oldsearch", null, values);
			cursor.close();
			db.close();
			return true;
		}									
	}
	
	/**
	 * 是否本地有搜索历史
	 */
	public boolean hasSearches(){
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select num from oldsearch", null);
		// Only the first row is checked, and the connection is closed before the cursor in both
		// branches.
		if(cursor.moveToNext()){
			db.close();
			cursor.close();
			return true;
		}else{
			db.close();
			cursor.close();
			return false;
		}
	}
}
