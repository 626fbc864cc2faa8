/*
 * Wraps the app's local SQLite database and forwards user and sign-up operations to UserDbManager
 * and SignUpDbManager, passing each the one SQLiteDatabase handle held here. Callers construct it
 * with a Context, call open() before anything else, and call close() when done, because every
 * method reads db or dbHelper, which stay null until open(). The nested helper builds both tables
 * on first creation and seeds the sign-up row. It rebuilds everything when the version changes.
 */
package com.torroza.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.SignUp;

public class Database {
    private static final String TAG = "DatabaseHelper";
    private static final String DATABASE_NAME = "torroza";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops and
     * recreates both tables, so stored login and sign-up data is lost.
     */
    private static final int DATABASE_VERSION = 6;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;
    private static Context mContext = null;

    public Database(Context context) {
        mContext = context;
    }

    /**
     * Creates the helper and opens a writable handle; the helper runs onCreate or onUpgrade at
     * this point when needed. Returns this so calls can be chained, e.g. new Database(ctx).open().
     */
    public Database open() throws SQLException
    {
        dbHelper = new DatabaseHelper(mContext);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close()
    {
        dbHelper.close();
    }

    /**
     * True when at least one row matched; a null condition deletes every row in the table.
     */
    public boolean deleteRecord(String table,String condition){
        return db.delete(table, condition, null) > 0;
    }

    public int delete(String table,String condition,String arg[]){
        return  db.delete(table,condition,arg);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db){
            //we call creation of tables here method
            UserDbManager.createTable(db);
            SignUpDbManager.createTable(db);
            // Seeds one sign-up row so that the later step updates, which carry no WHERE clause,
            // have a row to change.
            SignUpDbManager.insertSignUp(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
            UserDbManager.dropTable(db);
            SignUpDbManager.dropTable(db);
            onCreate(db);
        }
    }
    // Table User
    public String checkUserExists(){
        return UserDbManager.checkUserExists(db);
    }

    /**
     * Returns true whatever the insert result is.
     */
    public boolean insertUserDetail(LoginData user){
        UserDbManager.insertUserDetail(db, user);
        return true;
    }

    public LoginData retrieveUserRes(){
        return UserDbManager.retrieveUserRes(db);
    }

    public void updatePassword(LoginData loginData){
        UserDbManager.updatePassword(db,loginData);
    }

    public void updateUserDetail(LoginData userData){
        UserDbManager.updateUserDetail(db, userData);
    }


    // Table Sign Up
    public boolean updateSignUpStep1(SignUp signUp){
        SignUpDbManager.updateSignUpStep1(db, signUp);
        return true;
    }

    public boolean updateSignUpStep2(SignUp signUp){
        SignUpDbManager.updateSignUpStep2(db, signUp);
        return true;
    }

    public boolean updateSignUpStep3(SignUp signUp){
        SignUpDbManager.updateSignUpStep3(db, signUp);
        return true;
    }

    public boolean updateSignUpStep4(SignUp signUp){
        SignUpDbManager.updateSignUpStep4(db, signUp);
        return true;
    }

    public boolean updateSignUpStep5(SignUp signUp){
        SignUpDbManager.updateSignUpStep5(db, signUp);
        return true;
    }

    public boolean updateSignUpStep6(SignUp signUp){
        SignUpDbManager.updateSignUpStep6(db, signUp);
        return true;
    }

    public boolean updateSignUpBrand(SignUp signUp){
        SignUpDbManager.updateSignUpBrand(db, signUp);
        return true;
    }

    public boolean updateSignUpSalon(SignUp signUp){
        SignUpDbManager.updateSignUpSalon(db, signUp);
        return true;
    }

    public boolean clearSignUpPassword(){
        SignUpDbManager.clearPassword(db);
        return true;
    }

    public SignUp retrieveSignData(){
        return SignUpDbManager.retrieveSignData(db);
    }

    public boolean updateNotificationCount(LoginData loginData){
        UserDbManager.updateNotificationCount(db, loginData);
        return true;
    }
}
