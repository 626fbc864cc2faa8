/*
 * Keeps the state of a multi-step sign-up in a single SQLite row so entries survive between
 * screens. The owning open helper creates the table and seeds it with one mostly empty row. After
 * that, each step method writes only the columns that step collects, and retrieveSignData reads
 * the row back into a SignUp. None of the updates carry a WHERE clause, so each one changes every
 * row in the table, which with the seeded single row means that row. clearPassword sets the
 * password column to SQL NULL.
 */
package com.torroza.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torroza.Retrofit.SignUp;

public class SignUpDbManager {
    private static final String TAG = "SignUpDbManager";
    public static final String TABLE_SIGNUP = "signup";

    // Creation of database Table
    private static final String CREATE_TABLE_SIGNUP = "create table "+ TABLE_SIGNUP +" ( id integer primary key autoincrement NOT NULL  UNIQUE,prof_type NVARCHAR,service NVARCHAR,hair_shape NVARCHAR,gender_type NVARCHAR,firstname NVARCHAR,lastname NVARCHAR,email NVARCHAR,phone NVARCHAR,password NVARCHAR,company_name NVARCHAR,company_address NVARCHAR,address_lat NVARCHAR,address_long NVARCHAR,company_desc NVARCHAR,website_url NVARCHAR,instagram_url NVARCHAR,facebook_url NVARCHAR,twitter_url);";

    /* create table*/
    public static void createTable(SQLiteDatabase db){
        // Every data column is declared NVARCHAR except twitter_url, which has no declared type.
        // Values such as the coordinates are therefore read back as strings.
        db.execSQL(CREATE_TABLE_SIGNUP);
    }

    /* drop table*/
    public static void dropTable(SQLiteDatabase db){
        // IF EXISTS lets this run even when the table was never created, so onUpgrade can call it
        // unconditionally.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SIGNUP);
    }

    /**
     * Inserts the row that all step updates rely on. prof_type is given an empty string because
     * SQLiteDatabase.insert cannot add a row from empty ContentValues without a null-column hack.
     * Every other column starts null. Returns the new row id, or -1 on failure.
     */
    public static long insertSignUp(SQLiteDatabase db) throws SQLException{
        Log.d(TAG, "inserting signup");

        ContentValues cv = new ContentValues();

        cv.put("prof_type","");

        return db.insert(TABLE_SIGNUP, null, cv);
    }

    /**
     * Writes the first step's choice. Like every update here it has no WHERE clause, so the
     * returned count is 1 while only the seeded row exists and 0 if the table is empty.
     */
    public static long updateSignUpStep1(SQLiteDatabase db, SignUp signUp) throws SQLException{
        Log.d(TAG, "updating value");

        ContentValues cv = new ContentValues();

        cv.put("prof_type",signUp.getProf_type());

        return db.update(TABLE_SIGNUP, cv, null, null);
    }

    public static long updateSignUpStep2(SQLiteDatabase db, SignUp signUp) throws SQLException{
        Log.d(TAG, "updating value");

        ContentValues cv = new ContentValues();

        cv.put("service",signUp.getService());

        return db.update(TABLE_SIGNUP, cv, null, null);
    }

    public static long updateSignUpStep3(SQLiteDatabase db, SignUp signUp) throws SQLException{
        Log.d(TAG, "updating value");

        ContentValues cv = new ContentValues();

        cv.put("hair_shape",signUp.getHair_shape());

        return db.update(TABLE_SIGNUP, cv, null, null);
    }

    public static long updateSignUpStep4(SQLiteDatabase db, SignUp signUp) throws SQLException{
        Log.d(TAG, "updating value");

        ContentValues cv = new ContentValues();

        cv.put("gender_type",signUp.getGender_type());

        return db.update(TABLE_SIGNUP, cv, null, null);
    }

    /**
     * Stores the personal details, including the password exactly as the SignUp object holds it;
     * the password stays until clearPassword nulls it.
     */
    public static long updateSignUpStep5(SQLiteDatabase db, SignUp signUp) throws SQLException{
        Log.d(TAG, "updating value");

        ContentValues cv = new ContentValues();

        cv.put("firstname",signUp.getFirstname());
        cv.put("lastname",signUp.getLastname());
        cv.put("email",signUp.getEmail());
        cv.put("phone",signUp.getPhone());
        cv.put("password",signUp.getPassword());

        return db.update(TABLE_SIGNUP, cv, null, null);
    }

    /**
     * Writes the company profile, location and social links in one update, so a null getter result
     * overwrites an earlier value with null.
     */
    public static long updateSignUpStep6(SQLiteDatabase db, SignUp signUp) throws SQLException{
        Log.d(TAG, "updating value");

        ContentValues cv = new ContentValues();

        cv.put("company_name",signUp.getCompany_name());
        cv.put("company_address",signUp.getCompany_address());
        cv.put("address_lat",signUp.getAddress_lat());
        cv.put("address_long",signUp.getAddress_long());
        cv.put("company_desc",signUp.getCompany_desc());
        cv.put("website_url",signUp.getWebsite_url());
        cv.put("instagram_url",signUp.getInstagram_url());
        cv.put("facebook_url",signUp.getFacebook_url());
        cv.put("twitter_url",signUp.getTwitter_url());

        return db.update(TABLE_SIGNUP, cv, null, null);
    }

    /**
     * Covers fields from steps 5 and 6 in one update, leaving phone and the instagram, facebook
     * and twitter columns untouched.
     */
    public static long updateSignUpBrand(SQLiteDatabase db, SignUp signUp) throws SQLException{
        Log.d(TAG, "updating value");

        ContentValues cv = new ContentValues();

        cv.put("firstname",signUp.getFirstname());
        cv.put("lastname",signUp.getLastname());
        cv.put("company_name",signUp.getCompany_name());
        cv.put("email",signUp.getEmail());
        cv.put("password",signUp.getPassword());
        cv.put("company_address",signUp.getCompany_address());
        cv.put("address_lat",signUp.getAddress_lat());
        cv.put("address_long",signUp.getAddress_long());
        cv.put("website_url",signUp.getWebsite_url());
        cv.put("company_desc",signUp.getCompany_desc());

        return db.update(TABLE_SIGNUP, cv, null, null);
    }

    /**
     * Only company name, email and password change; all other columns keep what earlier steps
     * wrote.
     */
    public static long updateSignUpSalon(SQLiteDatabase db, SignUp signUp) throws SQLException{
        Log.d(TAG, "updating value");

        ContentValues cv = new ContentValues();

        cv.put("company_name",signUp.getCompany_name());
        cv.put("email",signUp.getEmail());
        cv.put("password",signUp.getPassword());

        return db.update(TABLE_SIGNUP, cv, null, null);
    }

    public static long clearPassword(SQLiteDatabase db) throws SQLException{
        Log.d(TAG, "clearing password");

        ContentValues cv = new ContentValues();

        // putNull stores SQL NULL, so retrieveSignData later returns null for the password rather
        // than an empty string.
        cv.putNull("password");

        return db.update(TABLE_SIGNUP, cv, null, null);
    }

    public static SignUp retrieveSignData(SQLiteDatabase db) throws SQLException {

        Log.d(TAG, "retrieving sign up value data");

        SignUp signUp = new SignUp();
        // "where 1" is always true, so every row is returned; only the first is read.
        Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_SIGNUP + " where 1 ", null);
        // With no row, the fields of the returned SignUp are left as its constructor set them.
        if (cur != null && cur.getCount() > 0) {

            cur.moveToFirst();

            signUp.setProf_type(cur.getString(cur
                    .getColumnIndex("prof_type")));

            signUp.setService(cur.getString(cur
                    .getColumnIndex("service")));

            signUp.setHair_shape(cur.getString(cur
                    .getColumnIndex("hair_shape")));

            signUp.setGender_type(cur.getString(cur
                    .getColumnIndex("gender_type")));

            signUp.setFirstname(cur.getString(cur
                    .getColumnIndex("firstname")));

            signUp.setLastname(cur.getString(cur
                    .getColumnIndex("lastname")));

            signUp.setEmail(cur.getString(cur
                    .getColumnIndex("email")));

            signUp.setPhone(cur.getString(cur
                    .getColumnIndex("phone")));

            signUp.setPassword(cur.getString(cur
                    .getColumnIndex("password")));

            signUp.setCompany_name(cur.getString(cur
                    .getColumnIndex("company_name")));

            signUp.setCompany_address(cur.getString(cur
                    .getColumnIndex("company_address")));

            signUp.setAddress_lat(cur.getString(cur
                    .getColumnIndex("address_lat")));

            signUp.setAddress_long(cur.getString(cur
                    .getColumnIndex("address_long")));

            signUp.setCompany_desc(cur.getString(cur
                    .getColumnIndex("company_desc")));

            signUp.setWebsite_url(cur.getString(cur
                    .getColumnIndex("website_url")));

            signUp.setInstagram_url(cur.getString(cur
                    .getColumnIndex("instagram_url")));

            signUp.setFacebook_url(cur.getString(cur
                    .getColumnIndex("facebook_url")));

            signUp.setTwitter_url(cur.getString(cur
                    .getColumnIndex("twitter_url")));
        }
        cur.close();
        return signUp;
    }
}
