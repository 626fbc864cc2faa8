/*
 * Collects the first sign-up step for this account type, checks it, and stores it in the local
 * Database before opening SignUpSixActivity. The mobile field gets a text watcher that rewrites
 * the digits as the user types, and the password field has a show/hide toggle. Only name, email
 * and password are checked. The phone is saved in its formatted form, and the license number field
 * is bound but never read.
 */
package com.torroza;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.torroza.Retrofit.SignUp;
import com.torroza.Utils.UtilityMethods;
import com.torroza.database.Database;

public class SignUpFiveActivity extends AppCompatActivity {

    private SignUpFiveActivity activity;

    Button btnNext;
    EditText txtfname, txtlname, txtemail, txtmobile;
    EditText licenseNumber, txtpassword;
    ImageView eye_img;
    LinearLayout pwd_hide_Btn;
    /**
     * pwdFlag is true while the password is shown as plain text and starts false.
     */
    private boolean pwdFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_five);

        this.activity = this;

        btnNext = findViewById(R.id.btnNext);
        txtfname = findViewById(R.id.txtfname);
        txtlname = findViewById(R.id.txtlname);
        txtemail = findViewById(R.id.txtemail);
        txtmobile = findViewById(R.id.txtmobile);
        licenseNumber = findViewById(R.id.licenseNumber);
        txtpassword = findViewById(R.id.txtpassword);
        pwd_hide_Btn = findViewById(R.id.pwd_hide_Btn);
        eye_img = findViewById(R.id.eye_img);

        // All three callbacks are overridden without calling super, so only the formatting in this
        // anonymous class reaches the field.
        txtmobile.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {


            private boolean backspacingFlag = false;
            private boolean editedFlag = false;
            // These fields persist between callbacks on this one watcher. beforeTextChanged sets
            // them and afterTextChanged reads them.
            private int cursorComplement;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This counts the characters after the cursor, so the cursor can be put back the
                // same distance from the end once the text is rewritten.
                cursorComplement = s.length() - txtmobile.getSelectionStart();
                // Replacing more characters than are inserted counts as a deletion. In that case
                // no formatting is applied, so the user can delete through the punctuation.
                if (count > after) {
                    backspacingFlag = true;
                } else {
                    backspacingFlag = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                String phone = string.replaceAll("[^\\d]", "");
                // setText below triggers this watcher again. editedFlag makes that nested pass
                // skip its formatting and reset the flag, which stops an endless loop.
                if (!editedFlag) {
                    if (phone.length() >= 6 && !backspacingFlag) {
                        editedFlag = true;
                        // Digits are regrouped from scratch each time. For example, "1234567"
                        // becomes "(123) 456-7", and extra digits stay in the last group, so
                        // "12345678901" becomes "(123) 456-78901".
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + "-" + phone.substring(6);
                        txtmobile.setText(ans);
                        txtmobile.setSelection(txtmobile.getText().length() - cursorComplement);
                    } else if (phone.length() >= 3 && !backspacingFlag) {
                        editedFlag = true;
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3);
                        txtmobile.setText(ans);
                        txtmobile.setSelection(txtmobile.getText().length() - cursorComplement);
                    }
                } else {
                    editedFlag = false;
                }
            }
        });

        pwd_hide_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle does nothing while the password is blank or only whitespace.
                if (!TextUtils.isEmpty(txtpassword.getText().toString().trim())) {
                    if (pwdFlag) {
                        pwdFlag = false;
                        txtpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        eye_img.setImageResource(R.drawable.hide_eye);
                    } else {
                        pwdFlag = true;
                        txtpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        eye_img.setImageResource(R.drawable.view_eye);
                    }
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and stop at the first failure. Mobile and license number are
                // not checked, so either may be empty.
                if (txtfname.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter First Name", activity);
                } else if (txtlname.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Last Name", activity);
                } else if (txtemail.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Email", activity);
                } else if (!Patterns.EMAIL_ADDRESS.matcher(txtemail.getText().toString().trim()).matches()) {
                    UtilityMethods.showToastTastyWarning("Please Enter Valid Email", activity);
                } else if (txtpassword.getText().toString().trim().equals("")) {
                    UtilityMethods.showToastTastyWarning("Please Enter Password", activity);
                } else if (txtpassword.getText().toString().trim().length() < 6) {
                    // The length check uses the trimmed password, but the untrimmed text is saved
                    // below.
                    UtilityMethods.showToastTastyWarning("Please Enter Atleast 6 Digit Password", activity);
                } else {
                    // A connection is required before the step is saved and the next screen opens,
                    // even though nothing is sent from this screen.
                    if (UtilityMethods.isInternetAvailable(activity)) {

                        SignUp signupobj = new SignUp();
                        signupobj.setFirstname(txtfname.getText().toString());
                        signupobj.setLastname(txtlname.getText().toString());
                        signupobj.setEmail(txtemail.getText().toString().trim());
                        // The phone is stored as shown in the field, with the parentheses, space
                        // and dash added by the watcher.
                        signupobj.setPhone(txtmobile.getText().toString());
                        signupobj.setPassword(txtpassword.getText().toString());

                        Database db = new Database(activity);
                        db.open();

                        // updateSignUpStep5 writes this step into the local sign-up record, and
                        // later screens add to it.
                        db.updateSignUpStep5(signupobj);
                        db.close();
                        Intent intent = new Intent(activity, SignUpSixActivity.class);
                        // finish() is not called, so Back from the next screen returns to this
                        // form with its fields still filled.
                        startActivity(intent);
                    } else {
                        UtilityMethods.showToastTastyFailure("No network connection", activity);
                    }
                }
            }
        });

    }

}
