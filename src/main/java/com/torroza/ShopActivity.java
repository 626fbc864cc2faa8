/*
 * Shows the shop website inside a WebView below the app's top bar and above its footer. onCreate
 * binds the bar and footer icons, tints the shop footer icon white, sets up the WebView with
 * JavaScript and DOM storage on and file access off, and loads SHOP_URL. From then on the nested
 * client decides, for each link, whether it stays in the WebView or goes to another app.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.torroza.Core.CoreActivity;

public class ShopActivity extends CoreActivity {

    private static final String SHOP_URL = "https://shop.example/";

    private ShopActivity activity;
    private AlertDialog progressDialog;
    
    ImageView actBar_Logo, actBar_imgSearch;
    ImageView imgFooterShop;
    ImageView imgFooterSetting;
    WebView myWebView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop);

        activity = this;

        progressDialog = new ProgressDialog(activity,R.style.CustomDialog);
        progressDialog.setCancelable(false);

        actBar_Logo = findViewById(R.id.actBar_Logo);
        actBar_imgSearch = findViewById(R.id.actBar_imgSearch);

        imgFooterShop = findViewById(R.id.imgFooterShop);

        actBar_Logo.setVisibility(View.VISIBLE);
        actBar_imgSearch.setVisibility(View.GONE);

        imgFooterShop.setColorFilter(ContextCompat.getColor(activity, R.color.color_White), PorterDuff.Mode.MULTIPLY);
        myWebView = findViewById(R.id.myWebView);
        // Passing true also clears the disk cache, so each creation of the screen fetches the shop
        // pages again.
        myWebView.clearCache(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setAllowFileAccess(false);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.setWebChromeClient(new WebChromeClient());
        myWebView.setWebViewClient(new MyBrowser());
        myWebView.loadUrl(SHOP_URL);
    }
    
    
    

    @Override
    public void onResume() {
        super.onResume();
        // The white MULTIPLY tint from onCreate is applied again each time the screen returns to
        // the foreground.
        imgFooterShop.setColorFilter(ContextCompat.getColor(activity, R.color.color_White), PorterDuff.Mode.MULTIPLY);
    }
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println("linkurl"+url);
            // Only the shop's own pages load here; a web link to another site opens in the browser.
            Uri uri = Uri.parse(url);
            if (Uri.parse(SHOP_URL).getHost().equals(uri.getHost())) {
                view.loadUrl(url);
            } else if ("https".equals(uri.getScheme()) || "http".equals(uri.getScheme())) {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            // Returning true means the WebView never navigates by itself. A link on another host
            // whose scheme is neither http nor https, such as a mailto: link, goes nowhere.
            return true;

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // This runs after every finished page, including pages loaded through the override
            // above.
            myWebView.setVisibility(android.view.View.VISIBLE);
        }
    }
}
