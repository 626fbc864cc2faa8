/*
 * Stores the logged-in user's details from a LoginData in a local table and reads them back.
 * insertUserDetail adds a row and the update methods change selected columns. retrieveUserRes maps
 * the first row back into LoginData, and checkUserExists reports "Y" or "N" depending on whether a
 * row with a positive id is present. The updates have no WHERE clause, so they change every row in
 * the table.
 */
package com.torroza.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torroza.Retrofit.LoginData;

public class UserDbManager {
    private static final String TAG = "UserDbManager";
    public static final String TABLE_USER = "user";

    // Creation of database Table
    private static final String CREATE_TABLE_USER = "create table "+ TABLE_USER +" ( id integer primary key autoincrement NOT NULL  UNIQUE,userid NVARCHAR,token NVARCHAR,password NVARCHAR,firstname NVARCHAR,lastname NVARCHAR,email NVARCHAR,profilepic NVARCHAR,mobile NVARCHAR,address NVARCHAR,notificationcount NVARCHAR,prof_type NVARCHAR,company_name NVARCHAR);";

    /* create table*/
    public static void createTable(SQLiteDatabase db){
        // userid holds the LoginData member id and profilepic its profile image, as mapped below;
        // notificationcount is stored as text, not an integer.
        db.execSQL(CREATE_TABLE_USER);
    }

    /* drop table*/
    public static void dropTable(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
    }

    /**
     * Maps LoginData onto columns, with memberid going to userid and memberprofileimage to
     * profilepic. address is not set here, so it stays null. Returns the new row id or -1. Each
     * call adds a row, so calling twice leaves two rows, and retrieveUserRes reads only the first
     * one its query returns.
     */
    public static long insertUserDetail(SQLiteDatabase db, LoginData user) throws SQLException{
        Log.d(TAG, "inserting user");

        ContentValues cv = new ContentValues();

        cv.put("userid",user.getMemberid());
        cv.put("token",user.getToken());
        cv.put("password",user.getPassword());
        cv.put("firstname",user.getFirstname());
        cv.put("lastname",user.getLastname());
        cv.put("email",user.getEmail());
        cv.put("profilepic",user.getMemberprofileimage());
        cv.put("mobile",user.getMobile());
        cv.put("notificationcount",user.getNotificationcount());
        cv.put("prof_type",user.getProf_type());
        cv.put("company_name",user.getCompany_name());

        System.out.println("test123 prof insert="+user.getProf_type());

        return db.insert(TABLE_USER, null, cv);
    }

    public static LoginData retrieveUserRes(SQLiteDatabase db) throws SQLException {

        LoginData user = new LoginData();
        Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_USER + " where 1 ", null);
        if (cur != null && cur.getCount() > 0) {

            cur.moveToFirst();

            user.setMemberid(cur.getString(cur
                    .getColumnIndex("userid")));
            user.setToken(cur.getString(cur
                    .getColumnIndex("token")));
            user.setPassword(cur.getString(cur
                    .getColumnIndex("password")));
            user.setFirstname(cur.getString(cur
                    .getColumnIndex("firstname")));
            user.setLastname(cur.getString(cur
                    .getColumnIndex("lastname")));
            user.setEmail(cur.getString(cur
                    .getColumnIndex("email")));
            user.setMemberprofileimage(cur.getString(cur
                    .getColumnIndex("profilepic")));
            user.setMobile(cur.getString(cur
                    .getColumnIndex("mobile")));
            user.setNotificationcount(cur.getString(cur
                    .getColumnIndex("notificationcount")));
            user.setProf_type(cur.getString(cur
                    .getColumnIndex("prof_type")));
            user.setCompany_name(cur.getString(cur
                    .getColumnIndex("company_name")));
        }
        cur.close();

        return user;
    }

    /**
     * Returns a string flag rather than a boolean. Since id is an autoincrement primary key
     * starting at 1, any stored row gives idCount of at least 1 and "Y"; an empty table skips the
     * block and leaves "N".
     */
    public static String checkUserExists(SQLiteDatabase db) throws SQLException{
        Log.d(TAG, "checking user");

        String exists = "N";
        Cursor cur = db.rawQuery("SELECT id FROM " + TABLE_USER + " where 1 ", null);
        if (cur != null && cur.getCount() > 0) {

            cur.moveToFirst();

            int idCount = cur.getInt(cur
                    .getColumnIndex("id"));

            System.out.println("IdCount------->>>>>"+idCount);

            if(idCount > 0){
                exists = "Y";
            }
        }
        if (cur != null) {
            cur.close();
        }

        return exists;
    }

    public static long updatePassword(SQLiteDatabase db, LoginData loginData) throws SQLException{
        Log.d(TAG, "updating password");
        ContentValues cv = new ContentValues();

        cv.put("password",loginData.getPassword());

        return db.update(TABLE_USER, cv, null, null);
    }

    /**
     * Updates profile fields only; token, password, notification count, prof_type and company_name
     * keep their stored values.
     */
    public static long updateUserDetail(SQLiteDatabase db, LoginData user) throws SQLException{
        Log.d(TAG, "updating profile");
        ContentValues cv = new ContentValues();

        cv.put("userid",user.getMemberid());
        cv.put("firstname",user.getFirstname());
        cv.put("lastname",user.getLastname());
        cv.put("email",user.getEmail());
        cv.put("profilepic",user.getMemberprofileimage());
        cv.put("mobile",user.getMobile());

        System.out.println("test 123= "+user.getFirstname());

        return db.update(TABLE_USER, cv, null, null);
    }

    /**
     * Overwrites only the notification count, leaving the rest of the user row as it was inserted
     * or last updated.
     */
    public static long updateNotificationCount(SQLiteDatabase db, LoginData loginData) throws SQLException{
        Log.d(TAG, "updating count");
        ContentValues cv = new ContentValues();

        cv.put("notificationcount",loginData.getNotificationcount());

        return db.update(TABLE_USER, cv, null, null);
    }


}
