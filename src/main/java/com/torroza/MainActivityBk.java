/*
 * Hosts the signed-in screens. A left navigation drawer swaps fragments into content_frame, and
 * Back either pops a fragment or needs a second press within three seconds to exit. The stored
 * user is read from the local Database in onCreate and again each time the drawer opens, so the
 * header shows the current name and picture. A missing picture triggers a prompt that leads to
 * ProfileSettingFragment. getprofile fetches the profile with the stored token and opens messaging
 * only for an active subscription; otherwise it shows a warning. The list built by
 * addSlideMenuDrawerItem and the position switch in DrawerItemClickListener must keep the same
 * order.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torroza.Core.CoreActivity;
import com.torroza.Core.CoreFragment;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.Profile;
import com.torroza.Retrofit.ProfileData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.NavDrawerItem;
import com.torroza.adapter.NavDrawerListAdapter;
import com.torroza.database.Database;
import com.torroza.fragment.ChangePasswordFragment;
import com.torroza.fragment.CommunityFragment;
import com.torroza.fragment.EducationFragment;
import com.torroza.fragment.MessagingFragment;
import com.torroza.fragment.ProfileSettingFragment;
import com.torroza.fragment.ReviewFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivityBk extends CoreActivity {

    ImageView userPic;
    private TextView txtClientName;
    private NavDrawerListAdapter adapterDrawer;
    ImageView actbar_cartimg;
    private AlertDialog progressDialog;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * Filled by addSlideMenuDrawerItem. Its indexes are the positions handled by
     * DrawerItemClickListener.
     */
    private ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
    private MainActivityBk activity;
    private TextView actbar_title;
    /**
     * Loaded from the Database in onCreate and reloaded in onDrawerOpened. getprofile reads its
     * token.
     */
    LoginData objUser;
    private TextView fullname;
    LinearLayout namelL;
    Toolbar toolbar;
    String pagename = "";
    /**
     * Set from the launching intent's extras. It stays empty when there are none.
     */
    String PAGENAME = "";
    String referenceid = "";
    /**
     * Set by getprofile only when the reply has status "S".
     */
    ProfileData objProfile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_bk);

        activity = this;

        // Read before the views are set up, because the profile-picture prompt further down
        // depends on this record.
        Database database = new Database(MainActivityBk.this);
        database.open();
        objUser = database.retrieveUserRes();
        database.close();

        ImageView imgDrawer = findViewById(R.id.actBar_imgDrawer);

        actbar_title = findViewById(R.id.actBar_title);

        // Cannot be cancelled. It is shown during getprofile and closed only by that call's
        // callbacks.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        actbar_title.setVisibility(View.GONE);

        userPic = findViewById(R.id.userPic);
        fullname= findViewById(R.id.fullname);
        namelL= findViewById(R.id.namelL);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);

        addSlideMenuDrawerItem();

        adapterDrawer = new NavDrawerListAdapter(activity, navDrawerItems);
        mDrawerList.setAdapter(adapterDrawer);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        imgDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the menu icon only opens the drawer. When the drawer is already visible,
                // the tap does nothing.
                if (mDrawerLayout.isDrawerVisible(Gravity.LEFT)) {
                    // already open
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });


        // getExtras returns null when the intent has no extras. The resulting NullPointerException
        // is caught here, leaving PAGENAME and referenceid at their empty initial values.
        try {

            Bundle b = getIntent().getExtras();
            PAGENAME = b.getString("PAGENAME", "");
            referenceid = b.getString("referenceid");

        } catch (Exception e) {

        }

        System.out.println("PAGENAME"+PAGENAME);

        // For "push_placeorder" no first fragment is placed, so content_frame shows whatever the
        // layout defines. Any other value, including empty, starts on CommunityFragment.
        if(PAGENAME.equals("push_placeorder"))
        {


        }else {
            switchFragmentWithoutBackStack(new CommunityFragment(), R.id.content_frame);
        }


        // A null picture and an empty one both count as missing. The confirm button opens
        // ProfileSettingFragment and closes the drawer; cancel only dismisses the prompt.
        if(objUser.getMemberprofileimage()==null||objUser.getMemberprofileimage().equals(""))
        {



            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleText("Salon Hub")
                    .setContentText("Please upload your profile picture")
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


                            switchFragmentWithoutBackStack(new ProfileSettingFragment(), R.id.content_frame);
                            mDrawerLayout.closeDrawer(Gravity.LEFT);

                            sDialog.dismiss();

                        }

                    })
                    .show();


            // The content TextView is looked up after show(), once the dialog's layout exists. Its
            // padding is removed and its size set to 14 sp.
            TextView txt = sweetAlertDialog.findViewById(R.id.content_text);

            txt.setPadding(0,0,0,0);
            txt.setTextSize(14);




        }


        // Links the drawer to the hamburger icon. The onDrawerOpened override refreshes the header
        // each time the drawer has fully opened.
        ActionBarDrawerToggle myDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);


                // Reloads the user on every open, so changes written to the stored record since
                // onCreate appear here.
                Database database = new Database(MainActivityBk.this);
                database.open();
                objUser = database.retrieveUserRes();
                database.close();

                // Picasso is called only for a non-empty URL. Otherwise userPic keeps whatever
                // image it already shows.
                if(objUser.getMemberprofileimage()!=null&&!objUser.getMemberprofileimage().equals("")) {

                    Picasso.with(activity).load(objUser.getMemberprofileimage()).into(userPic);
                }

                // Joins the name parts that are present. First "A" and last "B" give "A B"; a null
                // last name gives "A " with a trailing space; both null give an empty string.
                String full_name="";
                if(objUser.getFirstname()!=null)
                {
                    full_name=objUser.getFirstname()+" ";
                }
                if(objUser.getLastname()!=null)
                {
                    full_name=full_name+objUser.getLastname();

                }

                fullname.setText(full_name);
            }

        };
        // Now we set our drawerlistener on our drawerlayout object
        mDrawerLayout.addDrawerListener(myDrawerToggle);

        // This will display the hamburger icon at the top left for drawer.
        myDrawerToggle.syncState();

        userPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragmentWithoutBackStack(new ProfileSettingFragment(), R.id.content_frame);
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        });


    }

    /**
     * Clears the list first, so a second call rebuilds the seven entries instead of appending
     * duplicates. Positions 0 to 6 are Community, Education, Reviews, Messaging, Profile Setting,
     * Change Password and Log out.
     */
    private void addSlideMenuDrawerItem() {

        navDrawerItems.clear();
        NavDrawerItem navDrawerItem = new NavDrawerItem();

        navDrawerItem.setTitle("Community");
        navDrawerItems.add(navDrawerItem);

        navDrawerItem = new NavDrawerItem();
        navDrawerItem.setTitle("Education");
        navDrawerItems.add(navDrawerItem);



        navDrawerItem = new NavDrawerItem();
        navDrawerItem.setTitle("Reviews");
        navDrawerItems.add(navDrawerItem);

        navDrawerItem = new NavDrawerItem();
        navDrawerItem.setTitle("Messaging");
        navDrawerItems.add(navDrawerItem);

        navDrawerItem = new NavDrawerItem();
        navDrawerItem.setTitle("Profile Setting");
        navDrawerItems.add(navDrawerItem);



        navDrawerItem = new NavDrawerItem();
        navDrawerItem.setTitle("Change Password");
        navDrawerItems.add(navDrawerItem);



        navDrawerItem = new NavDrawerItem();
        navDrawerItem.setTitle("Log out");
        navDrawerItems.add(navDrawerItem);
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Marks the tapped row as selected in the adapter and redraws it before the fragment
            // is swapped.
            adapterDrawer.setSelectedItem(position);
            adapterDrawer.notifyDataSetChanged();

            CoreFragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new CommunityFragment();
                    break;
                case 1:
                    fragment = new EducationFragment();
                    break;
                case 2:
                    fragment = new ReviewFragment();
                    break;
                case 3:
                    fragment = new MessagingFragment();
                    break;
                case 4:
                    fragment = new ProfileSettingFragment();
                    break;

                case 5:
                    fragment = new ChangePasswordFragment();
                    break;
                // Log out opens the alert and leaves fragment null, so the else branch below also
                // logs an error for this position.
                case 6:
                    showLogoutAlert(activity);
                    break;

                default:
                    break;
            }

            // Only a created fragment is shown and checked. The drawer stays open when no fragment
            // was made.
            if (fragment != null) {

                switchFragmentWithoutBackStack(fragment, R.id.content_frame);
                mDrawerList.setItemChecked(position, true);
                mDrawerList.setSelection(position);
                mDrawerLayout.closeDrawer(Gravity.LEFT);

            } else {
                Log.e("MainActivity", "Error in creating fragment");
            }
        }
    }


    /**
     * Adds the replacement to the back stack under no name, so onBackPressed can pop it and bring
     * back the previous fragment. Exceptions, such as committing after the state is saved, are
     * printed and swallowed.
     */
    public void switchFragment(CoreFragment fragment, int container_id) {

        try {
            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(container_id, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Replaces the fragment without a back-stack entry, so the stack count does not grow and Back
     * runs the exit logic instead of returning to the previous fragment. All drawer navigation and
     * both profile prompts use this path.
     */
    public void switchFragmentWithoutBackStack(Fragment fragment, int container_id) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction;

            transaction = fragmentManager.beginTransaction();
            transaction.replace(container_id, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            transaction.commit();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True for three seconds after a first Back press on an empty back stack. A second press
     * within that window finishes the activity.
     */
    private Boolean appexit = false;

    @Override
    public void onBackPressed() {

        int count = getSupportFragmentManager().getBackStackEntryCount();
        System.out.println("count>>" + count);
        if (count == 0) {

            if (appexit) {
                finish();
            } else {
                Toast.makeText(activity, "Press Back again to Exit.",
                        Toast.LENGTH_SHORT).show();
                appexit = true;
                // Resets appexit after 3 * 1000 = 3000 ms. Two presses four seconds apart
                // therefore show the toast twice and do not exit.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        appexit = false;
                    }
                }, 3 * 1000);

            }

        } else {
            // Pops a single entry. Only fragments added through switchFragment create entries
            // here.
            getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Always returns true. The outcome is handled in the enqueued callback, and nothing is sent
     * when there is no connection.
     */
    public boolean getprofile() {

        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface apiInterface = RBRestClient.getClient();

            // Uses the token from objUser as it was last loaded from the Database.
            Call<Object> myCall = apiInterface.profiledetail(objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + myCall.request().url());
            myCall.enqueue(new Callback<Object>() {
                           @Override
                           public void onResponse(Call<Object> call, Response<Object> response) {
                               progressDialog.dismiss();
                               Gson gson = new Gson();
                               Log.e("TAG", "response 33: " + gson.toJson(response.body()));
                               int statusCode = response.code();
                               if (statusCode == 200) {
                                   // Uses the same two-step conversion: the generic body is
                                   // written to JSON and parsed into a typed Profile. Any status
                                   // other than "S" does nothing beyond closing the dialog.
                                   Profile profile = new Gson().fromJson(new Gson().toJson(response.body()), Profile.class);
                                   if (profile.getStatus().equals("S")) {

                                       objProfile = profile.getProfileData();


                                         String   paymentid=objProfile.getYurt90w_client_subscription_id();
                                       String   plantype=objProfile.getYurt90w_client_stripe_status();



                                       // Messaging opens only when the subscription id is non-null
                                       // and non-empty and the status equals "active" ignoring
                                       // case, so "Active" passes. An empty id or a status of
                                       // "canceled" shows the upgrade warning instead.
                                       if(paymentid!=null&&!paymentid.equals("")&&plantype.equalsIgnoreCase("active"))
                                       {

                                           switchFragmentWithoutBackStack(new MessagingFragment(), R.id.content_frame);
                                           mDrawerLayout.closeDrawer(Gravity.LEFT);


                                       }else {

                                           SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                                           sweetAlertDialog.setTitleText("Salon Hub")
                                                   .setContentText("You need to upgrade your plan to Featured Plan to access this message panel.")
                                                   .setConfirmText("OK")
                                                   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                       @Override
                                                       public void onClick(SweetAlertDialog sDialog) {
                                                           sDialog.dismiss();
                                                       }
                                                   })

                                                   .show();


                                           // Looked up after show(). It is set to 12 sp and to
                                           // multiple lines so the long warning wraps.
                                           TextView txt = sweetAlertDialog.findViewById(R.id.content_text);

                                           txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                           txt.setSingleLine(false);
                                       }





                                   }


                               } else {
                                   // A non-200 reply is only logged, with no message to the user.
                                   progressDialog.dismiss();
                                   Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
                               }

                           }

                           @Override
                           public void onFailure(Call<Object> call, Throwable t) {
                               // A failure closes the dialog and logs the throwable; the user sees
                               // nothing further.
                               progressDialog.dismiss();
                               Log.e("TAG", "onFailure: " + t.toString());
                           }
                       }

            );
        }

        return true;
    }

    /**
     * Hides the action bar title, which onCreate has already set to GONE once.
     */
    public void hideActionBarMenu() {
        actbar_title.setVisibility(View.GONE);
    }
}
