/*
 * Base activity that app screens extend to get a shared header and footer, a settings popup,
 * logout and account deletion, and a notification badge. onCreate only hides the title bar and
 * caches the application object. Each onResume updates the badge, records this screen with the
 * application, looks up the header and footer views, wires their navigation taps and loads the
 * footer avatar. The local Database user record is the shared state: the avatar, badge, settings
 * routing and delete request all read it, and both logout and a successful delete clear it and
 * restart at LoginActivity in a fresh task. The switch and newActivity helpers start other screens
 * with slide animations.
 */
package com.torroza.Core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torroza.AddMyWorkActivity;
import com.torroza.ChangePasswordActivity;
import com.torroza.EducationNewActivity;
import com.torroza.LoginActivity;
import com.torroza.MessagingActivity;
import com.torroza.NotificationActivity;
import com.torroza.ProfileActivity;
import com.torroza.ProfileSettingActivity;
import com.torroza.ProfileSettingBrandActivity;
import com.torroza.ProfileSettingSalonActivity;
import com.torroza.R;
import com.torroza.RBRestClient;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.SuccessData;
import com.torroza.ShopActivity;
import com.torroza.SplashActivity;
import com.torroza.UserSearchActivity;
import com.torroza.Utils.UtilityMethods;
import com.torroza.database.Database;

import me.leolin.shortcutbadger.ShortcutBadger;
import me.shaohui.bottomdialog.BottomDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Parent for screens that share the header and footer; the views must exist in the subclass layout
 * under the ids looked up in onResume.
 */
public class CoreActivity extends AppCompatActivity {

    /**
     * Header and footer image views, bound again on every onResume rather than in onCreate, so a
     * layout set during the subclass's onCreate is already in place when they are looked up.
     */
    ImageView actBar_imgDrawer, actBar_Logo, actBar_imgChat, actBar_imgSearch, imgFooterUserPic,imgFooterSearch,imgFooterLike,imgFooterShop;
    LinearLayout footerMenuLL, footerProfilLL, footerSearchLL, footerShopLL, footerPlayLL, footerChatLL, footerSettingLL,footerPlusLL,footerLikeLL;
    /**
     * Spinner shown while the delete-account request runs; the network callbacks dismiss it.
     */
    AlertDialog progressDialog;
    /**
     * Bottom menu whose buttons initSettingMenu wires; each of those buttons dismisses it, so it
     * must be assigned before any of them is tapped.
     */
    BottomDialog mProfileSettingMenu;
    /**
     * Reference to this screen, used as the dialog context inside anonymous listeners, where this
     * would mean the listener.
     */
    CoreActivity activity;
    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is added, so a subclass has to set
        // its layout after calling super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        // The cast only works when the manifest names MyApplication as the application class;
        // otherwise it throws ClassCastException when the screen starts.
        application = (MyApplication)this.getApplicationContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the views below are bound because refreshBadge looks up its own badge views.
        refreshBadge();
        // Records this screen with the application object each time it comes to the front, so the
        // latest visible screen is the one registered.
        application.setCurrentActivity(this);

        // If the layout lacks any of these views, setOnClickListener throws NullPointerException.
        // The empty catch then skips the rest of the wiring and the avatar load without any
        // message.
        try{
            // Holds the runtime subclass name, such as ProfileActivity. Each listener compares
            // against it so that tapping the button for the current screen does nothing.
            final String className = getClass().getSimpleName();

            actBar_imgDrawer = findViewById(R.id.actBar_imgDrawer);
            actBar_Logo = findViewById(R.id.actBar_Logo);
            actBar_imgChat = findViewById(R.id.actBar_imgChat);
            actBar_imgSearch = findViewById(R.id.actBar_imgSearch);

            imgFooterUserPic = findViewById(R.id.imgFooterUserPic);
            footerProfilLL = findViewById(R.id.footerProfilLL);
            footerSearchLL = findViewById(R.id.footerSearchLL);
            footerShopLL = findViewById(R.id.footerShopLL);
            footerPlayLL = findViewById(R.id.footerPlayLL);
            footerPlusLL = findViewById(R.id.footerPlusLL);
            footerLikeLL = findViewById(R.id.footerLikeLL);

            imgFooterSearch = findViewById(R.id.imgFooterSearch);
            imgFooterLike= findViewById(R.id.imgFooterLike);
            imgFooterShop= findViewById(R.id.imgFooterShop);

            actBar_imgDrawer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initSettingDialog();
                }
            });

            actBar_Logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logo and the footer play button both open the same screen.
                    if(!className.equalsIgnoreCase("EducationNewActivity")){
                        Intent newActivity = new Intent(getApplicationContext(), EducationNewActivity.class);
                        // REORDER_TO_FRONT brings an existing instance of the screen forward
                        // instead of stacking a second copy on the back stack.
                        newActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(newActivity);
                        // Called statically right after startActivity, so the education screen
                        // returns to its top whether it was just reordered or newly created.
                        EducationNewActivity.scrollUp();
                    }
                }
            });

            actBar_imgChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No reorder flag here, so each tap from another screen pushes a new messaging
                    // screen onto the stack.
                    if(!className.equalsIgnoreCase("MessagingActivity")){
                        Intent newActivity = new Intent(getApplicationContext(), MessagingActivity.class);
                        startActivity(newActivity);
                    }
                }
            });

            actBar_imgSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header search icon starts a fresh search screen each time. The footer
                    // search below reuses an existing one through the reorder flag.
                    if(!className.equalsIgnoreCase("UserSearchActivity")){
                        Intent newActivity = new Intent(getApplicationContext(), UserSearchActivity.class);
                        startActivity(newActivity);
                    }
                }
            });

            footerProfilLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!className.equalsIgnoreCase("ProfileActivity")){
                        Intent newActivity = new Intent(getApplicationContext(), ProfileActivity.class);
                        newActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(newActivity);
                    }
                }
            });


            footerSearchLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!className.equalsIgnoreCase("UserSearchActivity")){
                        Intent newActivity = new Intent(getApplicationContext(), UserSearchActivity.class);
                        newActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(newActivity);
                    }
                }
            });

            footerShopLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!className.equalsIgnoreCase("ShopActivity")){
                        Intent newActivity = new Intent(getApplicationContext(), ShopActivity.class);
                        newActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(newActivity);
                    }
                }
            });

            footerPlayLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!className.equalsIgnoreCase("EducationNewActivity")){
                        Intent newActivity = new Intent(getApplicationContext(), EducationNewActivity.class);
                        newActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(newActivity);
                        EducationNewActivity.scrollUp();
                    }
                }
            });

            footerPlusLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!className.equalsIgnoreCase("AddMyWorkActivity")){
                        Intent newActivity = new Intent(getApplicationContext(), AddMyWorkActivity.class);
                        newActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(newActivity);
                    }
                }
            });

            footerLikeLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!className.equalsIgnoreCase("NotificationActivity")){
                        Intent newActivity = new Intent(getApplicationContext(), NotificationActivity.class);
                        newActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(newActivity);
                        // Resets the notification list to its top, as scrollUp does for the
                        // education screen.
                        NotificationActivity.scrollUp();
                    }
                }
            });


                // Loads the footer avatar from the stored login record. checkUserExists returns
                // "Y" only when a user row is saved.
                Database db = new Database(getApplicationContext());
                db.open();
                String userStatus = db.checkUserExists();
                if (userStatus.equals("Y")) {
                    LoginData userRes = db.retrieveUserRes();
                    // Null and empty image URLs are skipped, so the avatar view keeps whatever
                    // image the layout gives it.
                    if (userRes.getMemberprofileimage() != null && !userRes.getMemberprofileimage().equals("")) {
                        // Picasso fetches the image in the background and puts it into the view
                        // when it arrives.
                        Picasso.with(getApplicationContext()).load(userRes.getMemberprofileimage()).into(imgFooterUserPic);
                    }

                }
                db.close();

        }catch(Exception e){}
    }


    /**
     * Opens newClass with a right-to-left slide and keeps the caller on the back stack. The splash
     * screen is the one exception and is finished, so back never returns to it.
     */
    public void switchActivity(Activity oldActivity, Class<?> newClass){
        try{
            Intent newActivity = new Intent(oldActivity, newClass);
            oldActivity.startActivity(newActivity);
            if(oldActivity.getClass()==SplashActivity.class){
                oldActivity.finish();
            }
            // overridePendingTransition has to come after startActivity to apply to that
            // transition.
            oldActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as switchActivity, but uses the mirrored left-to-right slide, for moves that should
     * look like going back.
     */
    public void switchLeftActivity(Activity oldActivity, Class<?> newClass){
        try{
            Intent newActivity = new Intent(oldActivity, newClass);
            oldActivity.startActivity(newActivity);
            if(oldActivity.getClass()==SplashActivity.class){
                oldActivity.finish();
            }
            oldActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Passes the bundle's extras to the new screen. Unlike the two-argument form, it never
     * finishes the splash screen.
     */
    public void switchActivity(Activity oldActivity, Class<?> newClass, Bundle b){
        try{
            Intent newActivity = new Intent(oldActivity, newClass);
            newActivity.putExtras(b);
            oldActivity.startActivity(newActivity);
            oldActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Clears the whole task and starts newClass as its new root, then finishes the caller, so back
     * from the new screen leaves the app.
     */
    public void newActivity(Activity oldActivity, Class<?> newClass){
        try{
            Intent newActivity = new Intent(oldActivity, newClass);
            newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // CLEAR_TASK only takes effect together with NEW_TASK, which is why both flags are
            // set.
            newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            newActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            oldActivity.startActivity(newActivity);
            oldActivity.finish();
            oldActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly instead of running the default back handling.
        finish();
    }


    /**
     * Shows a warning dialog with Cancel and OK. OK removes the stored user and restarts at the
     * login screen.
     */
    public void showLogoutAlert(final Context ctx){
        final SweetAlertDialog pDialogLogout = new SweetAlertDialog(ctx, SweetAlertDialog.WARNING_TYPE);
        pDialogLogout.setTitleText("FSE Now")
                .setContentText("Are you sure you want to logout?")
                .setCancelText("Cancel")
                .setConfirmText("OK")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Database db = new Database(ctx);
                        db.open();
                        // A null where clause deletes every row of the user table, so
                        // checkUserExists stops returning "Y" afterward.
                        db.deleteRecord("user", null);
                        db.close();
                        Intent newIntent = new Intent(ctx,LoginActivity.class);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // startActivity and finish act on this screen, not on ctx. The cleared
                        // task also removes every other open screen.
                        startActivity(newIntent);
                        finish();
                        sDialog.dismiss();
                    }
                })
                .show();
        // The dialog's views exist only after show() has built it, so this lookup must stay after
        // show(). It then tightens the message text's padding and size.
        TextView text = pDialogLogout.findViewById(R.id.content_text);
        text.setPadding(0,0,0,0);
        text.setTextSize(14);
    }

    /**
     * Same dialog shape as the logout alert. OK starts the server-side delete only when a
     * connection exists, otherwise it shows a toast. The dialog closes in either case.
     */
    public void showDeleteAccountAlert(final Context ctx){
        final SweetAlertDialog pDialogLogout = new SweetAlertDialog(ctx, SweetAlertDialog.WARNING_TYPE);
        pDialogLogout.setTitleText("FSE Now")
                .setContentText("Are you sure you want to delete?")
                .setCancelText("Cancel")
                .setConfirmText("OK")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        if(UtilityMethods.isInternetAvailable(ctx)) {
                            deleteAccountApi(ctx);
                        } else{
                            UtilityMethods.showToastTastyDefault("No network connection",ctx);
                        }
                        sDialog.dismiss();
                    }
                })
                .show();
        TextView text = pDialogLogout.findViewById(R.id.content_text);
        text.setPadding(0,0,0,0);
        text.setTextSize(14);
    }
    /**
     * Builds the centred settings popup opened by the header drawer icon. It also tints the footer
     * search, like and shop icons by multiplying them with the highlight colour.
     */
    private void initSettingDialog() {

        imgFooterSearch.setColorFilter(ContextCompat.getColor(activity, R.color.colorMenuHighlight), PorterDuff.Mode.MULTIPLY);
        imgFooterLike.setColorFilter(ContextCompat.getColor(activity, R.color.colorMenuHighlight), PorterDuff.Mode.MULTIPLY);
        imgFooterShop.setColorFilter(ContextCompat.getColor(activity, R.color.colorMenuHighlight), PorterDuff.Mode.MULTIPLY);

        final Dialog finalDialog;
        finalDialog = new Dialog(activity);

        finalDialog.setCanceledOnTouchOutside(false);
        // Both cancel settings are turned on again at the end of this method, so in the final
        // state the back key and taps outside close the popup.
        finalDialog.setCancelable(false);

        finalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        finalDialog.setContentView(R.layout.popup_setting);
        // A transparent window background lets the popup layout's own shape show without the
        // default dialog frame.
        finalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        finalDialog.show();

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = finalDialog.getWindow();
        // Full screen width with height fitted to the content; setLayout only takes effect on the
        // window after show().
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        Button btnUpdateProfile = finalDialog.findViewById(R.id.btnUpdateProfile);
        Button btnChangePassword = finalDialog.findViewById(R.id.btnChangePassword);
        Button btnDeleteAccount = finalDialog.findViewById(R.id.btnDeleteAccount);
        Button btnLogout = finalDialog.findViewById(R.id.btnLogout);
        ImageView closebtn = finalDialog.findViewById(R.id.closebtn);

        // Tapping on "Update Profile" will take users to edit page
        btnUpdateProfile.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The popup is dismissed first so it does not stay over the settings screen that
                // opens next.
                finalDialog.dismiss();
                Database db = new Database(getApplicationContext());
                db.open();
                LoginData userRes = db.retrieveUserRes();
                db.close();
                System.out.println("test123 prof="+userRes.getProf_type());
                // The stored profile type picks the settings screen. MANUFACTURER or "4" opens the
                // brand form, SALON or "5" opens the salon form, and anything else opens the
                // general form. The comparison ignores case.
                if(userRes.getProf_type().equalsIgnoreCase("MANUFACTURER") || userRes.getProf_type().equalsIgnoreCase("4")){
                    Intent newActivity = new Intent(getApplicationContext(), ProfileSettingBrandActivity.class);
                    startActivity(newActivity);
                } else if(userRes.getProf_type().equalsIgnoreCase("SALON") || userRes.getProf_type().equalsIgnoreCase("5")){
                    Intent newActivity = new Intent(getApplicationContext(), ProfileSettingSalonActivity.class);
                    startActivity(newActivity);
                }else{
                    Intent newActivity = new Intent(getApplicationContext(), ProfileSettingActivity.class);
                    startActivity(newActivity);
                }
            }
        });

        // Tapping on "Change Password" will take users to change user password
        btnChangePassword.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finalDialog.dismiss();
                Intent newActivity = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                startActivity(newActivity);
            }
        });

        // Tapping on "Delete Account" asks to confirm deleting the account
        btnDeleteAccount.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finalDialog.dismiss();
                // The confirmation dialog uses activity as its context, because this inside the
                // listener refers to the listener.
                showDeleteAccountAlert(activity);
            }
        });

        // Tapping on "Logout" asks to confirm logging out
        btnLogout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finalDialog.dismiss();
                showLogoutAlert(activity);
            }
        });

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });

        finalDialog.setCancelable(true);
        finalDialog.setCanceledOnTouchOutside(true);

    }
    /**
     * Wires the same four actions as the settings popup onto an already inflated view, and adds a
     * cancel button. Every button closes mProfileSettingMenu instead of a local dialog.
     */
    private void initSettingMenu(View view){
        Button btnUpdateProfile = view.findViewById(R.id.btnUpdateProfile);
        Button btnChangePassword = view.findViewById(R.id.btnChangePassword);
        Button btnDeleteAccount = view.findViewById(R.id.btnDeleteAccount);
        Button btnLogout = view.findViewById(R.id.btnLogout);
        Button btnCancel = view.findViewById(R.id.btncancel);

        // Tapping on "Update Profile" will take users to edit page
        btnUpdateProfile.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                mProfileSettingMenu.dismiss();
                Database db = new Database(getApplicationContext());
                db.open();
                LoginData userRes = db.retrieveUserRes();
                db.close();
                System.out.println("test123 prof="+userRes.getProf_type());
                // Same profile-type routing as in the settings popup, for example a stored type of
                // "salon" matches SALON and opens ProfileSettingSalonActivity.
                if(userRes.getProf_type().equalsIgnoreCase("MANUFACTURER") || userRes.getProf_type().equalsIgnoreCase("4")){
                    Intent newActivity = new Intent(getApplicationContext(), ProfileSettingBrandActivity.class);
                    startActivity(newActivity);
                } else if(userRes.getProf_type().equalsIgnoreCase("SALON") || userRes.getProf_type().equalsIgnoreCase("5")){
                    Intent newActivity = new Intent(getApplicationContext(), ProfileSettingSalonActivity.class);
                    startActivity(newActivity);
                }else{
                    Intent newActivity = new Intent(getApplicationContext(), ProfileSettingActivity.class);
                    startActivity(newActivity);
                }
            }
        });

        // Tapping on "Change Password" will take users to change user password
        btnChangePassword.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                mProfileSettingMenu.dismiss();
                Intent newActivity = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                startActivity(newActivity);
            }
        });

        // Tapping on "Delete Account" asks to confirm deleting the account
        btnDeleteAccount.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                mProfileSettingMenu.dismiss();
                showDeleteAccountAlert(activity);
            }
        });

        // Tapping on "Logout" asks to confirm logging out
        btnLogout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                mProfileSettingMenu.dismiss();
                showLogoutAlert(activity);
            }
        });

        // Tapping on "Cancel" will close the popup
        btnCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                mProfileSettingMenu.dismiss();
            }
        });

    }

    /**
     * Shows the stored pending-notification count on the launcher icon and in the footer badge.
     */
    public void refreshBadge() {
        Database db = new Database(getApplicationContext());
        db.open();
        String userStatus = db.checkUserExists();
        // The record is read before the status check and the database is closed before it is used.
        // The fields read below come from this already loaded object.
        LoginData userRes = db.retrieveUserRes();

        db.close();

        if(userStatus.equals("Y")) {
            // Starts at "0" so that a missing or empty count shows as zero.
            String pendingNotificationsCount = "0";

            if (!TextUtils.isEmpty(userRes.getNotificationcount())) {
                pendingNotificationsCount = userRes.getNotificationcount();
            }

            int pendingNotifications = 0;
            try {
                // Parsing through Double also accepts decimal text, for example "3.0" becomes 3.
                // Text that is not a number leaves the count at 0.
                pendingNotifications = (int) Double.parseDouble(pendingNotificationsCount);
            } catch (NumberFormatException e) {
            }

            // Sets the number on the app's launcher icon. A count of 0 clears it.
            ShortcutBadger.applyCount(getApplicationContext(), pendingNotifications);

            final TextView counterView1 = findViewById(R.id.notificationCount);
            final ImageView imgFooterBell = findViewById(R.id.imgFooterBell);
            int finalPendingNotifications = pendingNotifications;
            // Only the count view is checked for null. Screens without a notificationCount view
            // skip the footer update but still get the launcher badge.
            if (null != counterView1) {
                // runOnUiThread runs the update at once when already on the main thread and posts
                // it otherwise, so the views are always changed on the main thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        int counter = finalPendingNotifications;

                        // A count of zero hides both the number and the bell icon. Any other value
                        // shows both, with the text formatted by badgeCounter.
                        if (counter == 0) {
                            counterView1.setVisibility(View.GONE);
                            imgFooterBell.setVisibility(View.GONE);
                        } else {
                            counterView1.setText(UtilityMethods.badgeCounter(counter));
                            counterView1.setVisibility(View.VISIBLE);
                            imgFooterBell.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Public form of the avatar load that onResume does. It uses the imgFooterUserPic bound there,
     * so it must be called after the first onResume.
     */
    public void refreshBottomProfilePic() {
        Database db = new Database(getApplicationContext());
        db.open();
        String userStatus = db.checkUserExists();
        if (userStatus.equals("Y")) {
            LoginData userRes = db.retrieveUserRes();
            if (userRes.getMemberprofileimage() != null && !userRes.getMemberprofileimage().equals("")) {
                Picasso.with(getApplicationContext()).load(userRes.getMemberprofileimage()).into(imgFooterUserPic);
            }
        }
        db.close();
    }


    /**
     * Sends the delete-account request with the stored token while a modal spinner is shown. The
     * outcome either ends the session the same way as logout or shows the server's message.
     */
    public void deleteAccountApi(final Context context){
        runOnUiThread(() -> {
            progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
            progressDialog.setCancelable(false);
            // setCancelable(false) keeps the spinner on screen until a callback dismisses it, so
            // the user cannot start a second request.
            progressDialog.show();

            Database db = new Database(context);
            db.open();
            LoginData userRes = db.retrieveUserRes();
            db.close();
            Call call = RBRestClient.getClient().api_delete_stylist(userRes.getToken());
            // Retrofit on Android delivers these callbacks on the main thread, so they can change
            // the UI and start activities directly.
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    switch (response.code()){
                        case 200:
                            // The body arrives as a generic Object. Turning it back into JSON and
                            // parsing that into SuccessData gives typed access to the status and
                            // message fields.
                            String jsonBody =  new Gson().toJson(response.body());
                            SuccessData failMsg = new Gson().fromJson(jsonBody,SuccessData.class);
                            // Status "S" counts as success. The local user rows are then removed
                            // and the task is restarted at the login screen, as in logout.
                            if(failMsg.getStatus().equals("S")) {
                                Database db = new Database(context);
                                db.open();
                                db.deleteRecord("user", null);
                                db.close();
                                Intent newIntent = new Intent(context, LoginActivity.class);
                                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(newIntent);
                                finish();
                            } else {
                                // On any other status the server's message is shown as a failure
                                // toast and the user stays signed in.
                                UtilityMethods.showToastTastyFailure(failMsg.getMessage(), activity);
                            }
                            break;
                        // Responses other than 200 only close the spinner, with no message to the
                        // user.
                        default:
                            progressDialog.dismiss();
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Network or conversion failures also just close the spinner, leaving the
                    // account and the local record as they were.
                    progressDialog.dismiss();
                }
            });
        });

    }

}
