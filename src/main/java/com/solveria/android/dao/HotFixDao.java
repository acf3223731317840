/*
 * Records the file paths of downloaded patches in the HOTFIX table and lists the paths stored for
 * the running app's version code. saveHotFix copies fields from the response's data object
 * together with the given path. getHotFixPaths filters by CommonUtils.getVersionCode(context), so
 * rows saved under any other version code are left out. The stored context exists for that version
 * lookup.
 */
package com.solveria.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.bean.GetHotFixInfoOutput;
import com.solveria.android.db.MainDbHelper;

import java.util.ArrayList;
import java.util.List;

public class HotFixDao {

    //表名
    private static final String hotFixTable = "HOTFIX";

    MainDbHelper helper;

    Context context;

    public HotFixDao(Context context){
        helper = new MainDbHelper(context);
        this.context = context;
    }

    public List<String> getHotFixPaths(){
        SQLiteDatabase db = helper.getReadableDatabase();
        List<String> pathList = new ArrayList<>();
        // The current version code is turned into a string bind argument, so only rows whose
        // versionCode equals it are returned; an empty list means nothing was saved for this
        // version.
        Cursor cursor = db.rawQuery("SELECT path FROM HOTFIX WHERE versionCode = ? ", new String[]{String.valueOf(CommonUtils.getVersionCode(context))});
        while(cursor.moveToNext()){
            pathList.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return pathList;
    }

    public void saveHotFix(GetHotFixInfoOutput info, String path){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // info.getData() is called for each column, so a response without data fails here before
        // anything is written.
        values.put("id", info.getData().getId());
        values.put("channel", info.getData().getChannel());
        values.put("locations",info.getData().getLocations());
        values.put("path", path);
        values.put("versionContent", info.getData().getVersionContent());
        values.put("versionCode", info.getData().getVersionCode());
        values.put("versionName", info.getData().getVersionName());
        // id is the table's primary key, so inserting an id that already exists does not replace
        // the row; SQLiteDatabase.insert returns -1 instead and the earlier path stays.
        db.insert(hotFixTable,null,values);
        db.close();
    }

}
