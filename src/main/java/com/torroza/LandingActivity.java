/*
 * Entry screen that shows three formatted lines of text and sends the user to sign up, log in or
 * reset a password. Each button starts its activity without finishing this one, so pressing back
 * returns here.
 */
package com.torroza;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class LandingActivity extends AppCompatActivity {


    private LandingActivity activity;
    Button signUpButton, btnLogin, btnForgotPassword;
    TextView txt_line1, txt_line2, txt_line3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        activity = this;

        signUpButton = findViewById(R.id.signUpButton);
        btnLogin = findViewById(R.id.btnLogin);
        btnForgotPassword = findViewById(R.id.btnForgotPassword);
        txt_line1 = findViewById(R.id.txt_line1);
        txt_line2 = findViewById(R.id.txt_line2);
        txt_line3 = findViewById(R.id.txt_line3);
        // The string resources contain HTML markup. Html.fromHtml turns it into styled text
        // instead of showing the tags literally.
        txt_line1.setText(Html.fromHtml(getString(R.string.share_with_other)));
        txt_line2.setText(Html.fromHtml(getString(R.string.save_your_favorite)));
        txt_line3.setText(Html.fromHtml(getString(R.string.watch_full_classes)));

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SignUpFristActivity is the sign-up screen opened by this button. A new instance
                // starts on each tap.
                Intent intent = new Intent(activity, SignUpFristActivity.class);
                startActivity(intent);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            }
        });

        btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });

    }
}
