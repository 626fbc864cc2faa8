/*
 * Lets the signed-in user change their password. The view is inflated once and reused. The user
 * record read from the local database supplies the token for the request. The submit button checks
 * the three fields in a fixed order, then `changepassword` sends them with that token over
 * Retrofit. A success status writes the new password back to the local database and clears the
 * form. Fields set in `init` (activity, dialog, user, inputs) are shared with every listener and
 * callback, so `init` must run before any of them fire.
 */
package com.torroza.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.torroza.Core.CoreFragment;
import com.torroza.MainActivity;
import com.torroza.R;
import com.torroza.RBRestClient;
import com.torroza.Retrofit.Login;
import com.torroza.Retrofit.LoginData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.database.Database;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends CoreFragment {
    private View rootView;
    private Activity activity;
    private MainActivity mactivity;
    EditText txtoldpassword,txtpassword,txtconfirmpassword;
    Button btnsubmit;
    LoginData objUser;
    /**
     * Built as a non-cancelable `ProgressDialog`, so the user cannot dismiss it while a request is
     * in flight; every response path dismisses it.
     */
    private AlertDialog progressDialog;
    TextView actbar_title,title_right;
    Button rightBtn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cached `rootView` means `init` runs only on the first creation. On later calls the
        // old view is detached from its previous parent, because a view can have only one parent
        // and re-adding it would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_change_password,container,false);
            init(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every creation: it looks up the host activity's action bar views and hides the
        // title, right-hand text and right button while this screen is shown.
        actbar_title = mactivity.findViewById(R.id.actBar_title);
        title_right = mactivity.findViewById(R.id.title_right);
        rightBtn = mactivity.findViewById(R.id.rightBtn);
        actbar_title.setText("Change Password");
        actbar_title.setVisibility(View.GONE);
        title_right.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
        return rootView;
    }


    private void init(View view){

        activity = (Activity) getActivity();

        mactivity = (MainActivity)getActivity();
        progressDialog = new ProgressDialog(activity,R.style.CustomDialog);
        progressDialog.setCancelable(false);

        // The stored user is read once, between `open` and `close`. Its token is what
        // authenticates the request in `changepassword`.
        Database objDatabase = new Database(activity);
        objDatabase.open();

        objUser = objDatabase.retrieveUserRes();

        objDatabase.close();

        txtoldpassword = view.findViewById(R.id.txtoldpassword);
        txtpassword = view.findViewById(R.id.txtpassword);
        txtconfirmpassword = view.findViewById(R.id.txtconfirmpassword);
        btnsubmit = view.findViewById(R.id.btnsubmit);

        // Each field hides the soft keyboard when it loses focus, using that field's own window
        // token.
        txtoldpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });

        txtpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });

        txtconfirmpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, which shows a warning.
                // Example: a new password "abc12" trims to length 5, so it fails the `<6` check
                // and the confirm field is never examined. Values are trimmed before comparing, so
                // " secret1 " and "secret1" count as matching.
                if(txtoldpassword.getText().toString().trim().equals("")){
                    UtilityMethods.showToastTastyWarning("Please Enter Old Password", activity);
                }else
                if(txtpassword.getText().toString().trim().equals("")){
                    UtilityMethods.showToastTastyWarning("Please Enter New Password", activity);
                }else
                if(txtpassword.getText().toString().trim().length()<6){
                    UtilityMethods.showToastTastyWarning("Please Enter Atleast 6 Digits Password", activity);
                }else
                if(txtconfirmpassword.getText().toString().trim().equals("")){
                    UtilityMethods.showToastTastyWarning("Please Enter Confirm Password", activity);
                }else
                if(!txtconfirmpassword.getText().toString().trim().equals(txtpassword.getText().toString().trim())){
                    UtilityMethods.showToastTastyWarning("Password and confirm password does not match", activity);
                }else
                if (UtilityMethods.isInternetAvailable(activity)) {
                    changepassword();
                } else {
                    UtilityMethods.showToastTastyFailure("No network connection", activity);
                }

            }
        });

    }


    /**
     * Always returns true, whether or not a request was sent.
     */
    public boolean changepassword() {
        Log.e("Button","    Clicked...");
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ","Available.....");

            // Sends the same trimmed values that passed validation, plus the stored token.
            Call<Object> call = RBRestClient.getClient().changepassword(
                    txtoldpassword.getText().toString().trim(),
                    txtpassword.getText().toString().trim(),
                    txtconfirmpassword.getText().toString().trim(),
                    objUser.getToken());
            // Retrofit on Android delivers these callbacks on the main thread, which is why they
            // can touch views and dialogs directly.
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    // Only HTTP 200 has its body parsed. Every other code gets a generic failure
                    // toast.
                    int code = response.code();
                    switch (code) {
                        case 200:
                            // The body arrives as a generic `Object` (Gson maps). It is turned
                            // back into JSON and parsed as `Login` to read its status and message.
                            Login rest = new Gson().fromJson(new Gson().toJson(response.body()),Login.class);

                            // Status "S" is the success case. Any other status shows the server's
                            // message as a failure toast.
                            if(rest.getStatus().equals("S")){

                                // A fresh `LoginData` carrying only the new password is passed to
                                // `updatePassword`.
                                LoginData objloguser = new LoginData();

                                objloguser.setPassword(txtpassword.getText().toString().trim());

                                Database objdatabase = new Database(activity);

                                objdatabase.open();
                                objdatabase.updatePassword(objloguser);
                                objdatabase.close();

                                // The inputs are cleared only after the local copy is updated, so
                                // a failed request leaves the user's typing in place.
                                txtoldpassword.setText("");
                                txtpassword.setText("");
                                txtconfirmpassword.setText("");

                                // Shows the server's message; the OK button only closes the
                                // dialog.
                                new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("FSE Now")
                                        .setContentText(rest.getMessage())
                                        .setConfirmText("OK")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        })
                                        .show();
                            }else{
                                UtilityMethods.showToastTastyFailure(rest.getMessage(), activity);
                            }
                            break;
                        default:
                            progressDialog.dismiss();
                            Log.e("APICALL ELSE","    " + code);
                            UtilityMethods.showToastTastyFailure("Unable to change password, please try again", activity);
                    }
                }
                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Network or conversion failures reach here instead of `onResponse`; the
                    // spinner is closed and a generic message is shown.
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString() );
                    UtilityMethods.showToastTastyFailure("Unable to change password, please try again", activity);
                }
            });
        }
        return true;
    }

    public void hideKeyboard(View view) {
        // Relies on `activity` set in `init`, so it is only usable after the view was first
        // created.
        InputMethodManager inputMethodManager =(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
