/*
 * Drives a chat screen with two parts: a horizontal strip of conversation partners fetched from
 * the server, and the message thread of whichever partner is selected. The screen supports text
 * and image sending, swipe-to-delete, and per-partner delete, block and report actions. onCreate
 * loads the stored login, whose token goes with every request, and an optional stylistId extra.
 * messageList then fills the strip and opens one partner through getUserMessages, which calls
 * message to load that thread. The field reciever_id names the open thread and is shared by
 * sending, image upload and the stale-reply check, while selectedUserData holds the same partner's
 * record for the header and the settings dialog. Images travel from camera or gallery to the crop
 * screen, then onActivityResult shrinks them into bytedoc for post_image; every server reply is
 * accepted only on HTTP 200 with status "S".
 */
package com.torroza;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.CommunityFeedList;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.Message;
import com.torroza.Retrofit.MessageData;
import com.torroza.Retrofit.MessageList;
import com.torroza.Retrofit.MessageListData;
import com.torroza.Retrofit.SuccessData;
import com.torroza.Utils.SwipeToDeleteCallback;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.MessageAdapter;
import com.torroza.adapter.MessageListAdapter;
import com.torroza.database.Database;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds all screen state in fields, because the Retrofit callbacks and view listeners below read
 * and replace it long after onCreate returns.
 */
public class MessagingActivity extends CoreActivity {

    /**
     * Self reference used as the Context inside anonymous listeners and callbacks, where this
     * would name the inner class instead of the activity.
     */
    private MessagingActivity activity;

    ImageView backarrow,ivsend,imgUpload,imgFooterChat,imgFooterSetting,selected_userPic,selected_userOption;
    EditText textMsg;
    TextView actBar_title,txt_search,selected_userName;
    RecyclerView recyclerView,recyclerView1;
    LinearLayout rlbottom;
    /**
     * One blocking spinner shared by all requests; onCreate makes it non-cancelable, so each
     * request path closes it on success, on a non-200 reply and on failure.
     */
    private AlertDialog progressDialog;
    MessageAdapter messageadapter;
    MessageListAdapter messageuseradapter;
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick; the
     * crop step comes back under the crop library's own code.
     */
    private static final int REQUEST_CAMERA = 101, SELECT_FILE = 102;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Full partner list from the last messageList response; the search filter reads it and never
     * changes it.
     */
    private ArrayList<MessageListData> userlistDataArrayList = new ArrayList<>();
    /**
     * Partners currently shown in the strip. The strip adapter is built on this list, so filtering
     * clears and refills it in place instead of replacing it, and setBackground indexes into it.
     */
    private ArrayList<MessageListData> tempuserlistDataArrayList = new ArrayList<>();
    /**
     * Thread of the open conversation: message replaces it together with a new adapter, post_image
     * appends to it and delete_msg removes from it.
     */
    private ArrayList<MessageData> messageDataArrayList = new ArrayList<>();
    /**
     * Trimmed text captured by the send button and read by post_message, so the input box can be
     * cleared before the request goes out.
     */
    String edittextmsg = "";
    /**
     * Client id of the open conversation, empty until the first thread is requested. Text and
     * image sends are skipped while it is empty, and message's callback compares against it to
     * drop stale replies.
     */
    String reciever_id = "";
    /**
     * Optional partner to open first, also sent with the list request; left empty when the
     * launching intent carries no extras.
     */
    String stylistId = "";
    /**
     * JPEG bytes of the last cropped image waiting to be uploaded; set to null after a successful
     * upload.
     */
    public byte[] bytedoc;
    /**
     * Absolute path of the file the camera app was asked to write, read back in onActivityResult.
     */
    String pictureImagePath = "";
    /**
     * Stored login record read in onCreate; its token is sent with every request, so it must be
     * present before any of them runs.
     */
    LoginData objUser;
    /**
     * Partner record behind the open thread. The header, the block toggle, delete-chat and report
     * all read it, so a thread must have been opened through getUserMessages first.
     */
    MessageListData selectedUserData;
    BottomDialog mUploadMenu;
    RelativeLayout selected_userLL;
    /**
     * Swipe helper currently attached to the thread list, kept so a reload can detach it before
     * attaching a new one.
     */
    private ItemTouchHelper messageTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_messaging);

        activity = this;

        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);

        // The login record is read once from the local database and the connection is closed
        // straight away.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();

        // getExtras() is null when the activity starts without extras; the catch then leaves
        // stylistId empty, which messageList treats as "open the first partner", as it does a null
        // value.
        try {
            stylistId = getIntent().getExtras().getString("stylistId");
        } catch (Exception e) {
        }

        backarrow = findViewById(R.id.backarrow);
        actBar_title = findViewById(R.id.actBar_title);
        actBar_title.setText("Recent messages");
        // The back arrow is hidden on this screen, so the title bar shows only the heading.
        backarrow.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView1 = findViewById(R.id.recyclerView1);
        ivsend = findViewById(R.id.ivsend);
        imgUpload = findViewById(R.id.imgUpload);
        textMsg = findViewById(R.id.textMsg);
        txt_search = findViewById(R.id.txt_search);
        rlbottom = findViewById(R.id.rlbottom);
        selected_userLL = findViewById(R.id.selected_userLL);
        selected_userPic = findViewById(R.id.selected_userPic);
        selected_userName = findViewById(R.id.selected_userName);
        selected_userOption = findViewById(R.id.selected_userOption);
        // The options icon opens the chat settings dialog, which reads selectedUserData.
        selected_userOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initChatSettingDialog();
            }
        });

        txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Rebuilds the visible strip from the full list on every keystroke: a partner
                // stays when the first name starts with the trimmed, lower-cased query. Typing "
                // An" keeps Anna and andre but drops Dan, and an empty query keeps everyone
                // because every string starts with the empty string.
                tempuserlistDataArrayList.clear();
                for(int i=0;i<userlistDataArrayList.size();i++){

                    if(userlistDataArrayList.get(i).getYurt90w_client_first_name().toLowerCase().startsWith(s.toString().trim().toLowerCase())){

                        tempuserlistDataArrayList.add(userlistDataArrayList.get(i));
                    }

                }
                if (messageuseradapter != null) {
                    messageuseradapter.notifyDataSetChanged();
                }

                // The first remaining partner is opened and highlighted so the thread follows the
                // filter; with no match the header is hidden and the thread list emptied.
                if(tempuserlistDataArrayList.size() > 0){

                    getUserMessages(tempuserlistDataArrayList.get(0));
                    setBackground(0);
                }else{

                    selected_userLL.setVisibility(View.GONE);
                    messageDataArrayList.clear();
                    if (messageadapter != null) {
                        messageadapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UtilityMethods.isInternetAvailable(activity)) {

                    // The text is captured into edittextmsg before the box is cleared because
                    // post_message reads the field, not the view. Nothing is sent until a
                    // conversation is open and the trimmed text is non-empty; the keyboard is
                    // hidden either way.
                    edittextmsg = textMsg.getText().toString().trim();
                    if (!reciever_id.equals("") && !edittextmsg.equals("")) {

                        textMsg.setText("");
                        post_message();
                    }

                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textMsg.getWindowToken(), 0);
                } else {
                    UtilityMethods.showToastTastyFailure("No network connection", activity);
                }
            }
        });

        imgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectImage();
            }
        });

        // Losing focus on either input hides the soft keyboard for that view.
        textMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if(!hasFocus){

                    hideKeyboard(view);
                }
            }
        });

        txt_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if(!hasFocus){

                    hideKeyboard(view);
                }
            }
        });

        // Tapping the search field also opens a separate user search screen.
        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity,MessageUserSearchActivity.class);
                startActivity(intent);

            }
        });

        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        // messageList repeats the connection check itself; this outer check adds the failure
        // toast.
        if (UtilityMethods.isInternetAvailable(activity)) {
            messageList();
        } else {
            UtilityMethods.showToastTastyFailure("No network connection", activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //MESSAGE LIST
    public boolean messageList() {

        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            // Sends the stylist id and token to the list endpoint. The call is enqueued, so the
            // callbacks below run later and the method returns true at once whatever the outcome.
            Call<Object> call = RBRestClient.getClient().message_list(stylistId, objUser.getToken());

            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int code = response.code();
                    if (code == 200) {

                        // The endpoint is typed as Object, so Gson writes the body back to JSON
                        // text and reads it again as the typed model.
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        MessageList objFeed = gson.fromJson(json, MessageList.class);
                        if (objFeed.getStatus().equals("S")) {

                            //// User List
                            userlistDataArrayList = objFeed.getMessagelistData();

                            // The shown list starts as a copy so that filtering can clear it
                            // without touching the full list; the new adapter below is bound to
                            // this copy.
                            tempuserlistDataArrayList = new ArrayList<>(userlistDataArrayList);

                            // With an empty list no adapter is bound and no thread is opened.
                            if(tempuserlistDataArrayList.size() > 0){

                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());

                                messageuseradapter = new MessageListAdapter(activity, tempuserlistDataArrayList);
                                recyclerView.setAdapter(messageuseradapter);

                                if(TextUtils.isEmpty(stylistId)){
                                    getUserMessages(tempuserlistDataArrayList.get(0));
                                    setBackground(0);
                                 }
                                 else {
                                    // With a stylistId, the partner whose client id equals it is
                                    // opened. The loop does not stop at the first hit, so the last
                                    // match wins, and with no match position stays 0. For ids 4,
                                    // 7, 9 and stylistId 7, index 1 opens and is highlighted.
                                    int position = 0;
                                    for (int i = 0; i < tempuserlistDataArrayList.size(); i++) {

                                        if (stylistId.equals(tempuserlistDataArrayList.get(i).getYurt90w_client_id())) {
                                            position = i;
                                        }
                                    }

                                    getUserMessages(tempuserlistDataArrayList.get(position));
                                    setBackground(position);
                               }

                              }

                        } else {

                            UtilityMethods.showToastTastyFailure(objFeed.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        // Non-200 replies are only logged.
                        Log.e("APICALL ELSE", "    " + String.valueOf(code));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }



        return true;
    }

    //POST MESSAGE
    public void post_message() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().post_message(reciever_id,edittextmsg,objUser.getToken());

            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int code = response.code();
                    if (code == 200) {

                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        Message objFeed = gson.fromJson(json, Message.class);
                        if (objFeed.getStatus().equals("S")) {

                            textMsg.setText("");
                            edittextmsg = "";
                            message(selectedUserData);


                        } else {

                            UtilityMethods.showToastTastyFailure(objFeed.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(code));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }

    }

    //POST IMAGE
    public void post_image() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            RBRestClient.RBApiInterface apiServices = RBRestClient.getClient();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date currentDateTime = new Date();
            String dateStr = dateFormat.format(currentDateTime);
            MultipartBody.Part imageToUpload = null;
            // With no pending bytes the image part stays null and the request is built without it.
            if(bytedoc != null){
                imageToUpload = MultipartBody.Part.createFormData("message_image", dateStr
                        + "_photo1.jpg", RequestBody.create(MediaType.parse("image/*"), bytedoc));
            }

            RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), reciever_id);
            RequestBody key = RequestBody.create(MediaType.parse("text/plain"), objUser.getToken());
            Call<Object> call = (Call<Object>) apiServices.post_image_message(user_id,imageToUpload, key);

            Log.e("TAG", "MY\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int code = response.code();
                    if (code == 200) {

                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        Message objFeed = gson.fromJson(json, Message.class);
                        if (objFeed.getStatus().equals("S")) {

                            // Unlike text sends, the returned messages are appended to the current
                            // thread. This needs messageadapter to exist, which means a thread
                            // must have loaded earlier.
                            bytedoc = null;
                            ArrayList<MessageData> mesagesArrayList = objFeed.getMessageData();
                            for (int i = 0; i < mesagesArrayList.size(); i++) {
                                messageDataArrayList.add(mesagesArrayList.get(i));
                            }
                            messageadapter.notifyDataSetChanged();
                            // Scrolling to the last adapter position keeps the newest message in
                            // view; with three messages it scrolls to index 2.
                            if(messageDataArrayList.size() > 0){
                                recyclerView1.scrollToPosition(recyclerView1.getAdapter().getItemCount() - 1);
                            }

                        } else {

                            UtilityMethods.showToastTastyFailure(objFeed.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(code));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }

    }

    /**
     * Makes a partner the open conversation: it stores the record, starts loading the thread, then
     * fills the header. The block-status check runs after message returns, so on this path its
     * choice of input-bar visibility is the one left on screen.
     */
    public void getUserMessages(MessageListData objMessageList){
        selectedUserData = objMessageList;
        message(selectedUserData);
        if(!TextUtils.isEmpty(selectedUserData.getYurt90w_client_image())){
            Picasso.with(activity).load(selectedUserData.getYurt90w_client_image()).into(selected_userPic);
        }else{
            // Cancelling first stops a still-pending load for the previous partner from replacing
            // the placeholder afterwards.
            Picasso.with(activity).cancelRequest(selected_userPic);
            selected_userPic.setImageResource(R.drawable.user_image);
        }
        selected_userName.setText(selectedUserData.getYurt90w_client_first_name());
        selected_userLL.setVisibility(View.VISIBLE);
        // A block status of "1" shows the input bar and any other value hides it; blockUserApi
        // flips this same value.
        if(selectedUserData.getYurt90w_message_block_status().equalsIgnoreCase("1")){
            rlbottom.setVisibility(View.VISIBLE);
        }else{
            rlbottom.setVisibility(View.GONE);
        }
    }

    //MESSAGE
    public boolean message(MessageListData objMessageList) {

        // reciever_id is set before the request, so sends and the stale check below already refer
        // to the new partner. Client id "1" hides the input bar.
        reciever_id = objMessageList.getYurt90w_client_id();
        if(reciever_id.equals("1")){
            rlbottom.setVisibility(View.GONE);
        }else{
            rlbottom.setVisibility(View.VISIBLE);
        }

        if (UtilityMethods.isInternetAvailable(activity)) {

            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().message(reciever_id,objUser.getToken());
            // The id is captured per request. When the user switches partners quickly, a reply
            // arriving after reciever_id has moved on is dropped, so it cannot overwrite the newer
            // thread.
            final String requestedId = reciever_id;

            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // Dismissed before the stale check so the shared spinner is cleared even when
                    // this reply is discarded.
                    progressDialog.dismiss();
                    if (!requestedId.equals(reciever_id)) {
                        return;
                    }

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int code = response.code();
                    if (code == 200) {

                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        Message objFeed = gson.fromJson(json, Message.class);
                        if (objFeed.getStatus().equals("S")) {

                            // The field is replaced by the server's list and a new adapter is
                            // bound to it. References to the earlier list or adapter no longer
                            // reach the screen.
                            messageDataArrayList = objFeed.getMessageData();
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                            recyclerView1.setLayoutManager(layoutManager);
                            recyclerView1.setItemAnimator(new DefaultItemAnimator());

                            messageadapter = new MessageAdapter(activity, messageDataArrayList);
                            recyclerView1.setAdapter(messageadapter);

                            if(messageDataArrayList.size() > 0){
                                recyclerView1.scrollToPosition(recyclerView1.getAdapter().getItemCount() - 1);

                            }

                            // A swipe asks for confirmation instead of removing the row at once;
                            // the row stays in the data list until the server confirms the delete.
                            SwipeToDeleteCallback swipeHandler = new SwipeToDeleteCallback(activity) {
                                @Override
                                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                                    // The position is read when the swipe happens. The confirm
                                    // handler checks it against the list size again because the
                                    // list may have been replaced or shortened while the dialog
                                    // was open.
                                    final int pos = viewHolder.getAdapterPosition();

                                    SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                                    pDialog.setTitleText("FSE Now")
                                            .setContentText("Are you sure you want to delete?")
                                            .setCancelText("Cancel")
                                            .setConfirmText("OK")
                                            .showCancelButton(true)
                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {

                                                    // Cancel only redraws, which brings the swiped row
                                                    // back into place.
                                                    messageadapter.notifyDataSetChanged();
                                                    sDialog.dismiss();
                                                }
                                            })
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {

                                                    if(pos < messageDataArrayList.size()){
                                                        delete_msg(pos,messageDataArrayList.get(pos));
                                                    }
                                                    sDialog.dismiss();
                                                }
                                            }).show();

                                    // The content text view exists only once the dialog is shown,
                                    // so its padding and size are set after show().
                                    TextView text = pDialog.findViewById(R.id.content_text);
                                    text.setPadding(0, 0, 0, 0);
                                    text.setTextSize(14);

                                }
                            };
                            // Detaching the previous helper first keeps a single swipe handler on
                            // the list; otherwise every reload would add another one and a single
                            // swipe would raise several dialogs.
                            if (messageTouchHelper != null) {
                                messageTouchHelper.attachToRecyclerView(null);
                            }
                            ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeHandler);
                            itemTouchhelper.attachToRecyclerView(recyclerView1);
                            messageTouchHelper = itemTouchhelper;

                        } else {

                            UtilityMethods.showToastTastyFailure(objFeed.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(code));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }

        return true;
    }

    //DELETE MESSAGES
    public boolean delete_msg(int position,MessageData objMessageData) {

        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().delete_message(objMessageData.getYurt90w_message_id(),objUser.getToken());

            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();

                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

                    int code = response.code();
                    if (code == 200) {

                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        // Only the status and message fields of the parsed reply are read.
                        CommunityFeedList objFeed = gson.fromJson(json, CommunityFeedList.class);
                        if (objFeed.getStatus().equals("S")) {
                            UtilityMethods.showToastTastySuccess(objFeed.getMessage(), activity);
                            messageDataArrayList.remove(position);
                            messageadapter.notifyDataSetChanged();

                        } else {
                            UtilityMethods.showToastTastyFailure(objFeed.getMessage(), activity);
                            messageadapter.notifyDataSetChanged();
                        }
                    } else {
                        progressDialog.dismiss();
                        messageadapter.notifyDataSetChanged();
                        Log.e("APICALL ELSE", "    " + String.valueOf(code));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    messageadapter.notifyDataSetChanged();
                    Log.e("TAG", "onFailure: " + t.toString());
                }
            });
        }



        return true;
    }

    /**
     * Deletes the whole conversation with the selected partner. On S it empties the thread locally
     * but keeps the partner in the strip; a non-200 reply just closes the spinner.
     */
    public void deleteChatApi() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            Call<Object> call = RBRestClient.getClient().api_delete_chat(selectedUserData.getYurt90w_client_id(),objUser.getToken());

            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    int code = response.code();
                    if (code == 200) {

                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        SuccessData objData = gson.fromJson(json, SuccessData.class);
                        if (objData.getStatus().equals("S")) {

                           UtilityMethods.showToastTastySuccess(objData.getMessage(), activity);
                            messageDataArrayList.clear();
                            messageadapter.notifyDataSetChanged();
                        }
                        else {

                            UtilityMethods.showToastTastyFailure(objData.getMessage(), activity);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        }


    }

    /**
     * Toggles blocking for the selected partner. The value sent is the opposite of the current
     * block status: "1" sends "0", and anything else sends "1".
     */
    public void blockUserApi() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
            String status = "1";
            if(selectedUserData.getYurt90w_message_block_status().equalsIgnoreCase("1")){
                status = "0";
            }
            Call<Object> call = RBRestClient.getClient().api_block_message(selectedUserData.getYurt90w_client_id()
                    ,status,objUser.getToken());

            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    int code = response.code();
                    if (code == 200) {

                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        SuccessData objData = gson.fromJson(json, SuccessData.class);
                        if (objData.getStatus().equals("S")) {

                            // On success the local record is flipped to match and the input bar
                            // follows it: "1" becomes "0", the bar hides and "User blocked" shows,
                            // and the reverse shows the bar. selectedUserData is the same object
                            // held in the strip's list, so redrawing the strip picks up the
                            // change.
                            String message = "";
                            if(selectedUserData.getYurt90w_message_block_status().equalsIgnoreCase("1")){
                                selectedUserData.setYurt90w_message_block_status("0");
                                rlbottom.setVisibility(View.GONE);
                                message = "User blocked";
                            }else{
                                selectedUserData.setYurt90w_message_block_status("1");
                                rlbottom.setVisibility(View.VISIBLE);
                                message = "User unblocked";

                            }
                            UtilityMethods.showToastTastySuccess(message, activity);
                            if (messageuseradapter != null) {
                                messageuseradapter.notifyDataSetChanged();
                            }

                        }
                        else {

                            UtilityMethods.showToastTastyFailure(objData.getMessage(), activity);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        }


    }

    /**
     * Reports the selected partner; success shows a toast and changes no local state.
     */
    public void reportUserApi() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");
             Call<Object> call = RBRestClient.getClient().api_report_stylist(selectedUserData.getYurt90w_client_id()
                    ,objUser.getToken());

            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    int code = response.code();
                    if (code == 200) {

                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        SuccessData objData = gson.fromJson(json, SuccessData.class);
                        if (objData.getStatus().equals("S")) {

                            String message = "User reported";
                            UtilityMethods.showToastTastySuccess(message, activity);

                        }
                        else {

                            UtilityMethods.showToastTastyFailure(objData.getMessage(), activity);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        }


    }

    /**
     * Highlights one partner by setting isSelected to "Y" on it and "N" on every other shown
     * entry, then redraws the strip. position must index tempuserlistDataArrayList and the strip
     * adapter must exist. Every caller here passes 0 or a found index after the list proved
     * non-empty.
     */
    public void setBackground(int position) {

        for (int i = 0; i < tempuserlistDataArrayList.size(); i++) {
            tempuserlistDataArrayList.get(i).setIsSelected("N");
        }
        tempuserlistDataArrayList.get(position).setIsSelected("Y");
        messageuseradapter.notifyDataSetChanged();
    }

    /**
     * Hides the soft keyboard using the window token of the given view.
     */
    public void hideKeyboard(View v){

        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Opens the camera/gallery chooser only when camera and storage-write permissions are both
     * granted; otherwise it requests both and returns without showing the chooser.
     */
    public void selectImage(){

        if (!checkPermission()) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);

        } else {

            initUploadDialog();
        }

    }

    private boolean checkPermission() {
        int result3 = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int result2 = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Both permissions must be granted; missing either one makes this false.
        return result3 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows a centred, full-width chooser. Each choice dismisses it and starts an activity for
     * result, which comes back through onActivityResult.
     */
    private void initUploadDialog() {

        final Dialog finalDialog = new Dialog(activity);
        finalDialog.setCanceledOnTouchOutside(false);
        finalDialog.setCancelable(false);
        finalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        finalDialog.setContentView(R.layout.popup_image_chooser);
        finalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        finalDialog.show();

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // get window from dialog and set height & width
        Window window = finalDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        Button btnCamera = finalDialog.findViewById(R.id.btnCamera);
        Button btnGallery = finalDialog.findViewById(R.id.btnGallery);
        ImageView ivCloseButton = finalDialog.findViewById(R.id.closebtn);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finalDialog.dismiss();

                // The capture target is a timestamped .jpg in the public Pictures directory. Its
                // path is kept in pictureImagePath because the camera app may return no data when
                // EXTRA_OUTPUT is set, so onActivityResult must find the file itself.
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String filename = timeStampFormat.format(new Date()) + ".jpg";
                File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                pictureImagePath = storageDirectory.getAbsolutePath() + "/" + filename;

                File file3 = new File(pictureImagePath);
                Uri outputFileUri3;
                if (Build.VERSION.SDK_INT >= 24) {
                    outputFileUri3 = FileProvider.getUriForFile(activity, "com.torroza.provider", file3);
                } else {
                    outputFileUri3 = Uri.fromFile(file3);
                }

                Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent3.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri3);
                startActivityForResult(intent3, REQUEST_CAMERA);
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();

                // The gallery pick returns the chosen image's content Uri in the result data.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, SELECT_FILE);

            }
        });

        ivCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });

        // Turning cancelability on after setup lets the back button or an outside tap close the
        // chooser.
        finalDialog.setCancelable(true);
        finalDialog.setCanceledOnTouchOutside(true);


    }

    /**
     * Wires the same camera, gallery and cancel actions to the buttons of a given view. Each one
     * dismisses mUploadMenu, so that dialog must be assigned before any button is tapped.
     */
    private void initUploadMenu(View view) {

        Button btnCamera = view.findViewById(R.id.btnCamera);
        Button btnGallery = view.findViewById(R.id.btnGallery);
        Button btnCancel = view.findViewById(R.id.btncancel);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mUploadMenu.dismiss();
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String filename = timeStampFormat.format(new Date()) + ".jpg";
                File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                pictureImagePath = storageDirectory.getAbsolutePath() + "/" + filename;
                File file3 = new File(pictureImagePath);
                Uri outputFileUri3;
                if (Build.VERSION.SDK_INT >= 24) {
                    outputFileUri3 = FileProvider.getUriForFile(activity, "com.torroza.provider", file3);
                } else {
                    outputFileUri3 = Uri.fromFile(file3);
                }
                Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent3.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri3);

                startActivityForResult(intent3, REQUEST_CAMERA);
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mUploadMenu.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, SELECT_FILE);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mUploadMenu.dismiss();
            }
        });
    }

    /**
     * Shows delete-chat, block and report actions for the selected partner; each action dismisses
     * the dialog before it runs.
     */
    private void initChatSettingDialog() {
        final Dialog finalDialog = new Dialog(activity);
        finalDialog.setCanceledOnTouchOutside(false);
        finalDialog.setCancelable(false);
        finalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        finalDialog.setContentView(R.layout.popup_chat_setting);
        finalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        finalDialog.show();


        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // get window from dialog and set height & width
        Window window = finalDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        Button btnDeleteChat = finalDialog.findViewById(R.id.btnDeleteChat);
        Button btnBlockUser = finalDialog.findViewById(R.id.btnBlockUser);
        Button btnReport = finalDialog.findViewById(R.id.btnReport);
        ImageView ivCloseButton = finalDialog.findViewById(R.id.closebtn);

        // The label follows blockUserApi's toggle: status "1" offers to block, and anything else
        // offers to unblock.
        if(selectedUserData.getYurt90w_message_block_status().equalsIgnoreCase("1")){
            btnBlockUser.setText("BLOCK USER");
        }else{
            btnBlockUser.setText("UNBLOCK USER");
        }

        btnDeleteChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                showDeleteChatAlert();
            }
        });

        btnBlockUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                blockUserApi();

            }
        });

        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                reportUserApi();
            }
        });

        ivCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });

        finalDialog.setCancelable(true);
        finalDialog.setCanceledOnTouchOutside(true);


    }

    /**
     * Asks for confirmation before deleting the whole chat; only the confirm button reaches
     * deleteChatApi, and only with a connection.
     */
    public void showDeleteChatAlert() {

        SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("FSE Now")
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
                        if (UtilityMethods.isInternetAvailable(activity)) {
                            deleteChatApi();
                        } else {
                            UtilityMethods.showToastTastyDefault("No network connection", activity);
                        }
                        sDialog.dismiss();
                    }
                })
                .show();

        // The message text is restyled once the dialog is on screen.
        TextView text = pDialog.findViewById(R.id.content_text);
        text.setPadding(0, 0, 0, 0);
        text.setTextSize(14);
    }


    /**
     * Runs the image path. A camera or gallery result goes to the crop screen, and the crop result
     * is scaled, compressed and uploaded. Results other than OK are ignored at every step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CAMERA) {
                File imgFile = new File(pictureImagePath);
                // The camera app can report OK without writing the file, so the file's existence
                // is checked before cropping.
                if (imgFile.exists()) {
                    Uri outputFileUri3;
                    if (Build.VERSION.SDK_INT >= 24) {
                        outputFileUri3 = FileProvider.getUriForFile(activity, "com.torroza.provider", imgFile);
                    } else {
                        outputFileUri3 = Uri.fromFile(imgFile);
                    }

                    System.out.println("path" + outputFileUri3);
                    System.out.println("pictureImagePath" + pictureImagePath);
                    // The crop screen is locked to a fixed aspect ratio with guidelines shown, and
                    // its result returns under CropImage's request code.
                    CropImage.activity(outputFileUri3)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setFixAspectRatio(true)
                            .start(activity);

                }else{
                    System.out.println("File doesn't exists.");
                }


            } else if (requestCode == SELECT_FILE) {

                Uri selectedImageUri = data.getData();

                CropImage.activity(selectedImageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(true)
                        .start(activity);


            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);

                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), resultUri);
                        System.out.println("User Image" + bitmap );

                        // Every upload is scaled to 450 by 450 pixels whatever the crop size, then
                        // JPEG-compressed at quality 60; for example, a 900 by 900 crop is halved
                        // on each side.
                        bitmap = Bitmap.createScaledBitmap(bitmap, 450, 450, true);

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                        bytedoc = stream.toByteArray();

                        // The upload starts at once only while a conversation is open; otherwise
                        // the bytes wait in bytedoc.
                        if (!reciever_id.equals("") && bytedoc != null) {

                            post_image();
                        }

                    } catch (Exception e) {
                        // A failed decode or scale is only printed, so no upload starts.
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            }
        }

    }

}
