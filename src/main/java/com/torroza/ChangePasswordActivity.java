/*
 * Lets the signed-in user change their password. onCreate reads the stored user record from the
 * local Database, mainly for its token, and wires the views. The submit button checks the three
 * fields in order and only calls changepassword when all checks pass and a network is available.
 * changepassword sends old, new and confirm values with the token through the REST client
 * asynchronously. On a 200 reply with status "S" it saves the new password locally, clears the
 * fields and shows a success dialog with the server's message; other replies and network failures
 * end in a failure toast.
 */
package com.torroza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.Login;
import com.torroza.Retrofit.LoginData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.database.Database;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends CoreActivity {
    /**
     * Holds this instance so the anonymous listeners and Retrofit callbacks can pass it as the
     * Context.
     */
    private ChangePasswordActivity activity;
    ImageView imgBackTriangle, backarrow;
    Button btnsubmit;
    TextView actBar_title;
    private AlertDialog progressDialog;
    EditText txtoldpassword, txtpassword, txtconfirmpassword;
    LoginData objUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        activity = ChangePasswordActivity.this;
        // The dialog cannot be cancelled by the user, so every callback path in changepassword
        // must dismiss it or the screen stays blocked.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        Database db = new Database(activity);
        db.open();
        // objUser is read once here and supplies the token for changepassword, so a token stored
        // later is not seen until onCreate runs again.
        objUser = db.retrieveUserRes();
        db.close();
        imgBackTriangle = findViewById(R.id.imgBackTriangle);
        backarrow = findViewById(R.id.backarrow);
        actBar_title = findViewById(R.id.actBar_title);
        actBar_title.setText("Change Password");
        // Only imgBackTriangle acts as a back control on this screen; its click goes through
        // onBackPressed.
        backarrow.setVisibility(View.GONE);
        txtoldpassword = findViewById(R.id.txtoldpassword);
        txtpassword = findViewById(R.id.txtpassword);
        txtconfirmpassword = findViewById(R.id.txtconfirmpassword);
        btnsubmit = findViewById(R.id.btnsubmit);

        imgBackTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each of the three fields hides the soft keyboard when it loses focus, using that field's
        // window token.
        txtoldpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        txtpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        txtconfirmpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and the first failure shows its warning and stops. For
                // example, a new password "abc12" passes the empty check but fails the length
                // check (5 < 6). All values are trimmed first, so "secret1 " and "secret1" count
                // as matching.
                if (txtoldpassword.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Old Password", activity);
                } else if (txtpassword.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter New Password", activity);
                } else if (txtpassword.getText().toString().trim().length() < 6) {
                    UtilityMethods.showToastTastyWarning("Please Enter Atleast 6 Digits Password", activity);
                } else if (txtconfirmpassword.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Confirm Password", activity);
                } else if (!txtconfirmpassword.getText().toString().trim().equals(txtpassword.getText().toString().trim())) {
                    UtilityMethods.showToastTastyWarning("Password and confirm password does not match", activity);
                } else {
                    // The request is only built when a connection is reported; otherwise the user
                    // gets a failure toast and nothing is sent.
                    if (UtilityMethods.isInternetAvailable(activity)) {
                        changepassword();
                    } else {
                        UtilityMethods.showToastTastyFailure("No network connection", activity);
                    }
                }
            }
        });
    }

    /**
     * Always returns true; the real outcome arrives later in the Callback on the main thread.
     * Field values are read again at call time, trimmed the same way as in validation.
     */
    public boolean changepassword() {
        Log.e("Button", "    Clicked...");

        if (UtilityMethods.isInternetAvailable(activity)) {
            // Shown before enqueue and dismissed in onResponse and in onFailure.
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().changepassword(txtoldpassword.getText().toString().trim(), txtpassword.getText().toString().trim(), txtconfirmpassword.getText().toString().trim(), objUser.getToken());
            Log.e("TAG", "MY\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    // Only a 200 reply is parsed; any other HTTP code shows the generic failure
                    // toast.
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        // The body arrives as a generic Object, so it is serialized back to JSON
                        // and parsed as Login to get a typed status and message.
                        Login res = new Gson().fromJson(new Gson().toJson(response.body()), Login.class);
                        if (res.getStatus().equals("S")) {
                            // A fresh LoginData with only the password set is handed to
                            // updatePassword. This local variable shadows the field, so the field
                            // objUser and its token stay untouched.
                            LoginData objUser = new LoginData();
                            objUser.setPassword(txtpassword.getText().toString().trim());
                            Database db = new Database(activity);
                            db.open();
                            db.updatePassword(objUser);
                            db.close();
                            // Clearing all three fields means a second submit fails validation at
                            // the first check until the user types again.
                            txtoldpassword.setText("");
                            txtpassword.setText("");
                            txtconfirmpassword.setText("");
                            new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("FSE Now")
                                    .setContentText(res.getMessage())
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            // The server answered 200 but did not report "S", so its own message
                            // is shown instead of the generic text.
                            UtilityMethods.showToastTastyFailure(res.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                        UtilityMethods.showToastTastyFailure("Password could not be changed. Please try again", activity);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                    UtilityMethods.showToastTastyFailure("Password could not be changed. Please try again", activity);
                }
            });
        }
        return true;
    }

    /**
     * Works for any view in this window, because hiding uses the window token rather than the view
     * itself.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
