/*
 * Shows one image, given as an "image_url" intent extra, full screen in a zoomable view. Picasso
 * downloads the bitmap into a Target whose callbacks show the dialog while loading and hide it
 * when the load ends. The back icon closes the screen.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.torroza.Core.CoreActivity;

public class ImageActivity extends CoreActivity {

    private ImageActivity activity;
    private AlertDialog progressDialog;
    ImageView imgBack;
    ZoomageView featuredImage;
    String image_url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        activity=this;
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        try
        {
            Bundle extras = getIntent().getExtras();
            // With no extras, the exception is swallowed and image_url stays "", so no load is
            // started and the view stays blank.
            image_url = extras.getString("image_url");
        }catch (Exception ignored){

        }

        System.out.println("image_url"+image_url);

        imgBack = findViewById(R.id.imgBack);
        featuredImage = findViewById(R.id.featured_image);

        if (!image_url.equals("")) {

            // onPrepareLoad shows the dialog before the fetch starts. Both the loaded and the
            // failed callback dismiss it, so it closes whatever the outcome.
            final Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    progressDialog.dismiss();
                    // The bitmap is set on the ZoomageView, which gives the image pinch and zoom
                    // handling.
                    featuredImage.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    progressDialog.dismiss();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    progressDialog.show();
                }
            };

            Picasso.with(activity)
                    .load(image_url)
                    .into(target);

            // keeps a strong reference so the target is not garbage collected mid-load
            featuredImage.setTag(target);


        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the normal back handling, so the screen closes as if the system back key
                // were pressed.
                onBackPressed();
            }
        });


    }
}
