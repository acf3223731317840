/*
 * Reads and writes rows of the BANNER table in the shared database opened through MainDbHelper,
 * and each query or write opens its own connection and closes it before returning. Every row
 * carries a type column. The no-argument methods fix type to 1, and getSecondaryBanner reads type
 * 2. Reads map the columns by position 0 to 4 onto a Banner, so they depend on the column order in
 * the table definition.
 */
package com.solveria.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solveria.android.bean.Banner;
import com.solveria.android.db.MainDbHelper;

import java.util.ArrayList;
import java.util.List;

public class BannerDao {
	
	MainDbHelper helper;
	//表名
	private static final String bannerTable = "BANNER";
	
	public BannerDao(Context context){
		helper = new MainDbHelper(context);
	}
	
	public int countBanners(){
		int type = 1;
		return countBannersOfType(type);
	}
	
	/**
	 * Counts by stepping through every matching row instead of using SELECT COUNT, so three rows
	 * of the given type give 3 and no rows give 0.
	 */
	public int countBannersOfType(int type){
		int count = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		// The type is passed as a string bind argument; SQLite's integer affinity on the type
		// column still lets it match stored integers.
		Cursor cursor = db.rawQuery("SELECT * FROM BANNER WHERE type = ?", new String[]{String.valueOf(type)});
		while(cursor.moveToNext()){
			count ++;
		}
		cursor.close();
		db.close();
		return count;
	}
		
	/**
	 * 获取默认类型的所有Banner
	 * @return Banner对象的列表
	 */
	public List<Banner> getBanners(){
		int type = 1;
		return getBanners(type);
	}
	
	public List<Banner> getBanners(int type){
		List<Banner> list = new ArrayList<Banner>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM BANNER WHERE type = ?", new String[]{String.valueOf(type)});
		while(cursor.moveToNext()){
			Banner info = new Banner();
			// Indexes follow the CREATE TABLE order bannerID, picPath, detail, link, sort; the
			// type column at index 5 is not read back.
			info.setBannerID(cursor.getInt(0));
			info.setPicPath(cursor.getString(1));
			info.setDetail(cursor.getString(2));
			info.setLink(cursor.getString(3));
			info.setSort(cursor.getInt(4));
            list.add(info);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Returns only the first type-2 row, and with no ORDER BY, which row comes first is not fixed.
	 * When none exists, the result is a fresh Banner with default fields, not null.
	 */
	public Banner getSecondaryBanner(){
		Banner banner = new Banner();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM BANNER WHERE type = 2", null);
		if(cursor.moveToNext()){
			banner.setBannerID(cursor.getInt(0));
			banner.setPicPath(cursor.getString(1));
			banner.setDetail(cursor.getString(2));
			banner.setLink(cursor.getString(3));
			banner.setSort(cursor.getInt(4));
		}
		cursor.close();
		db.close();
		return  banner;
	}

	/**
	 * 根据类型删除所有banner
	 */
	public void deleteBanners(int type){
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(bannerTable, "type = ?", new String[]{String.valueOf(type)});
		db.close();
	}
	
	/**
	 * 保存banner信息，使用默认type
	 * @param bannerInfo banner对象，包含bannerID，picPath，detail，link和sort属性
	 */
	public void addBanner(Banner bannerInfo){
		int type = 1;
		addBanner(bannerInfo, type);
	}
	
	/**
	 * Inserts without looking for an existing bannerID, and the table has no key, so saving the
	 * same banner twice stores two rows. Replacing the set for a type needs deleteBanners(type)
	 * first.
	 */
	public void addBanner(Banner bannerInfo, int type){
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("bannerID", bannerInfo.getBannerID());
		values.put("picPath", bannerInfo.getPicPath());
		values.put("detail", bannerInfo.getDetail());
		values.put("link", bannerInfo.getLink());
		values.put("sort", bannerInfo.getSort());
		values.put("type", type);
		db.insert(bannerTable, null, values);
		db.close();
	}

}
