/*
 * Shows a two-button confirmation dialog built from the custom_confirm_dialog layout. Setters
 * store text and listeners and return this, so a caller chains them and then calls
 * showConfirmAlert. That method builds and shows the Dialog, stores it in a field, and wires both
 * buttons to this object. onClick passes this object to the matching listener so the listener can
 * call dismiss. Pressing a button never closes the dialog by itself; only dismiss, or a touch
 * outside the dialog, closes it.
 */
package com.torroza.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torroza.R;

public class CustomAlertDialog implements View.OnClickListener {

    private String mTitleText;
    private String mContentText;
    private String mCancelText;
    private String mConfirmText;
    private OnCustomAlertClickListener mCancelClickListener;
    private OnCustomAlertClickListener mConfirmClickListener;
    /**
     * This is null until showConfirmAlert runs, so dismiss must only be called after it.
     */
    private Dialog finalDialog;


    public CustomAlertDialog setTitleText(String mTitleText) {
        this.mTitleText = mTitleText;
        return this;
    }

    public CustomAlertDialog setContentText(String mContentText) {
        this.mContentText = mContentText;
        return this;
    }

    public CustomAlertDialog setCancelText(String mCancelText) {
        this.mCancelText = mCancelText;
        return this;
    }

    public CustomAlertDialog setConfirmText(String mConfirmText) {
        this.mConfirmText = mConfirmText;
        return this;
    }

    public CustomAlertDialog setCancelClickListener(OnCustomAlertClickListener mCancelClickListener) {
        this.mCancelClickListener = mCancelClickListener;
        return this;
    }

    public CustomAlertDialog setConfirmClickListener(OnCustomAlertClickListener mConfirmClickListener) {
        this.mConfirmClickListener = mConfirmClickListener;
        return this;
    }


    /**
     * Each call creates a new Dialog and overwrites the stored reference, so dismiss then closes
     * only the most recently shown one.
     */
    public void showConfirmAlert(Context mContext) {

        final Dialog finalDialog = new Dialog(mContext);
        finalDialog.setCanceledOnTouchOutside(true);
        finalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        finalDialog.setContentView(R.layout.custom_confirm_dialog);
        // A transparent window background lets the layout's own drawable set the visible shape.
        finalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // show() comes before setLayout because window layout attributes set earlier can be
        // replaced when the dialog is attached.
        finalDialog.show();

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        Window window = finalDialog.getWindow();
        // The dialog fills the screen width and takes only the height its content needs.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        TextView titleText = finalDialog.findViewById(R.id.title_text);

        TextView messageTextview = finalDialog.findViewById(R.id.content_text);

        Button noBtn = finalDialog.findViewById(R.id.cancel_button);
        Button yesBtn = finalDialog.findViewById(R.id.confirm_button);
        // Both buttons share this object as listener, and onClick tells them apart by view id.
        noBtn.setOnClickListener(this);
        yesBtn.setOnClickListener(this);

        // Keeps the local dialog reachable so dismiss() can close it.
        CustomAlertDialog.this.finalDialog = finalDialog;

        titleText.setText(mTitleText);
        messageTextview.setText(mContentText);
        // A null or empty label keeps the button text defined in the layout.
        if (!TextUtils.isEmpty(mCancelText))
            noBtn.setText(mCancelText);

        if (!TextUtils.isEmpty(mConfirmText))
            yesBtn.setText(mConfirmText);

        // A null or empty title hides the view with GONE, so it takes no space.
        if (TextUtils.isEmpty(mTitleText))
            titleText.setVisibility(View.GONE);

        if (TextUtils.isEmpty(mContentText))
            messageTextview.setVisibility(View.GONE);
    }

    public void dismiss() {
        finalDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // If the listener for the pressed button is null, the click does nothing and the dialog
        // stays open.
        if (v.getId() == R.id.cancel_button) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(CustomAlertDialog.this);
            }
        } else if (v.getId() == R.id.confirm_button) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(CustomAlertDialog.this);
            }
        }
    }

    /**
     * The callback receives the dialog wrapper so the handler can call dismiss() itself.
     */
    public interface OnCustomAlertClickListener {
        void onClick(CustomAlertDialog customAlertDialog);
    }
}
