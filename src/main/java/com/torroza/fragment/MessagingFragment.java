/*
 * Shows a chat screen with a horizontal strip of conversation partners and the messages exchanged
 * with the selected one, backed by REST calls made through RBRestClient. On creation it loads the
 * signed-in user's token from the local Database, fetches the partner list, selects its first
 * entry and fetches that conversation. The search box filters the partner list in place and
 * reselects the first match. Sending and deleting each call the server, then refresh or trim the
 * shown conversation. The shared state is the selected partner in selectedUserData and
 * reciever_id, which every send and fetch reads.
 */
package com.torroza.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torroza.Core.CoreFragment;
import com.torroza.MainActivity;
import com.torroza.R;
import com.torroza.RBRestClient;
import com.torroza.Retrofit.CommunityFeedList;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.Message;
import com.torroza.Retrofit.MessageData;
import com.torroza.Retrofit.MessageList;
import com.torroza.Retrofit.MessageListData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.MessageAdapter;
import com.torroza.adapter.MessageListAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagingFragment extends CoreFragment {


    /**
     * Kept across calls to onCreateView so the inflated layout and its listeners are built once
     * and reused when the fragment's view is recreated.
     */
    private View rootView;
    ImageView ivsend;
    EditText textMsg;
    private AlertDialog progressDialog;
    private Activity activity;
    RecyclerView recyclerView, recyclerView1;
    MessageListAdapter messageuseradapter;
    MessageAdapter messageadapter;
    /**
     * Full partner list as returned by the server; the search filter reads from it but never
     * changes it.
     */
    private ArrayList<MessageListData> userlistDataArrayList = new ArrayList<>();
    /**
     * Filtered partner list that the partner adapter displays; it is cleared and refilled in place
     * so the adapter, holding this same list object, sees each change.
     */
    private ArrayList<MessageListData> tempuserlistDataArrayList = new ArrayList<>();
    private ArrayList<MessageData> messageDataArrayList = new ArrayList<>();
    private MainActivity mactivity;

    LoginData objUser;
    String edittextmsg = "";
    /**
     * Empty means no partner has been chosen yet, which blocks sending; message() sets it before
     * each conversation request.
     */
    String reciever_id = "";
    MessageListData selectedUserData;
    TextView actbar_title;
    TextView title_right;
    Button rightBtn;
    EditText txt_search;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call the layout is inflated and init wires it up, which also sets
        // mactivity; the lookups below depend on that having happened.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_message, container, false);
            init(rootView);
        } else {
            // A view can have only one parent, so the kept view is detached from its old container
            // before being returned to be attached again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }


        // These views live in the host activity's action bar, not in this layout, and are hidden
        // while this screen is shown.
        actbar_title =  mactivity.findViewById(R.id.actBar_title);
        title_right =  mactivity.findViewById(R.id.title_right);
        rightBtn =  mactivity.findViewById(R.id.rightBtn);
        actbar_title.setText("Recent messages");
        actbar_title.setVisibility(View.GONE);
        title_right.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);

        return rootView;
    }

    private void init(View view) {
        activity = getActivity();
        mactivity = (MainActivity) getActivity();
        // The stored user's token is passed to every request below, so it is read once here; the
        // database is opened only for this read.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();
        // Not cancelable, so the user cannot dismiss it while a request it covers is still
        // running.
        progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
        progressDialog.setCancelable(false);


        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView1 = view.findViewById(R.id.recyclerView1);
        ivsend = view.findViewById(R.id.ivsend);
        textMsg = view.findViewById(R.id.textMsg);
        txt_search = view.findViewById(R.id.txt_search);

        txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tempuserlistDataArrayList.clear();
                for (int j = 0; j < userlistDataArrayList.size(); j++) {
                    String customer_first_name = userlistDataArrayList.get(j).getYurt90w_client_first_name();
                    if (customer_first_name.toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                        tempuserlistDataArrayList.add(userlistDataArrayList.get(j));
                    }
                }
                // Before the partner list has loaded there is no adapter, so only the list is
                // updated.
                if (messageuseradapter != null) {
                    messageuseradapter.notifyDataSetChanged();
                }
                // Each keystroke selects the first match and starts a new conversation request;
                // the stale-response check in message() keeps only the latest one.
                if (tempuserlistDataArrayList.size() > 0) {
                    selectedUserData = tempuserlistDataArrayList.get(0);
                    message(selectedUserData);
                    setBackground(0);
                } else {
                    // With no match, the conversation is emptied so no messages from a partner
                    // outside the filter stay on screen.
                    messageDataArrayList.clear();
                    if (messageadapter != null) {
                        messageadapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ivsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UtilityMethods.isInternetAvailable(activity)) {
                    // Text is trimmed, so input of only spaces becomes empty and nothing is sent,
                    // though the keyboard is still hidden.
                    edittextmsg = textMsg.getText().toString().trim();
                    if (!reciever_id.equals("") && !edittextmsg.equals("")) {
                        // The field is cleared before the request, while the text itself travels
                        // to post_message through edittextmsg.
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


        if (UtilityMethods.isInternetAvailable(activity))
            messageList();
        else{
            UtilityMethods.showToastTastyFailure("No network connection",activity);
        }

        textMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        txt_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
    }


    /*
     *
     *
     * Get Messages List
     *
     *
     * */
    public boolean messageList() {
        // Returns true whether or not a request was sent; the result of the call arrives later in
        // the callback.
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            Call<Object> call = RBRestClient.getClient().message_list("", objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {

                        Gson gson = new Gson();
                        String jsonCartList = gson.toJson(response.body());
                        MessageList cartlistdata = gson.fromJson(jsonCartList, MessageList.class);

                        // A status of "S" marks success in the response body; any other status
                        // shows the server's message as a failure toast.
                        if (cartlistdata.getStatus().equals("S")) {

                            userlistDataArrayList = cartlistdata.getMessagelistData();
                            // The displayed list is a copy, so later filtering empties the copy
                            // without losing partners from the full list.
                            tempuserlistDataArrayList = new ArrayList<>(userlistDataArrayList);
                            if (tempuserlistDataArrayList.size() > 0) {
                                LinearLayoutManager mLayoutManager
                                        = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                messageuseradapter = new MessageListAdapter(activity, MessagingFragment.this, tempuserlistDataArrayList);
                                recyclerView.setAdapter(messageuseradapter);
                                // After a load the first partner is selected, highlighted and its
                                // conversation fetched, the same steps the search filter takes.
                                selectedUserData = tempuserlistDataArrayList.get(0);
                                message(selectedUserData);
                                setBackground(0);
                            }

                        } else {
                            UtilityMethods.showToastTastyFailure(cartlistdata.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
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

    /*
     *
     *
     * Post Messages
     *
     *
     * */

    public boolean post_message() {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            // Uses the receiver and text stored by the send button's handler rather than reading
            // the views again.
            Call<Object> call = RBRestClient.getClient().post_message(reciever_id, edittextmsg, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {

                        Gson gson = new Gson();
                        String jsonCartList = gson.toJson(response.body());
                        Message cartlistdata = gson.fromJson(jsonCartList, Message.class);

                        if (cartlistdata.getStatus().equals("S")) {
                            textMsg.setText("");
                            edittextmsg = "";
                            // On success the whole conversation for the selected partner is
                            // fetched again so the sent message appears from the server's copy.
                            message(selectedUserData);

                        } else {
                            UtilityMethods.showToastTastyFailure(cartlistdata.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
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

    /*
     *
     * Select a user and load their messages
     *
     *
     * */

    public void getUserMessages(MessageListData data) {
        // Only the selection and the shown conversation change here; the highlight in the partner
        // strip is left to setBackground.
        selectedUserData = data;
        message(selectedUserData);
    }

    /*
     *
     *
     * Get MESSAGE
     *
     *
     * */

    public boolean message(MessageListData data) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            Log.e("Internet   ", "Available.....");
            reciever_id = data.getYurt90w_client_id();
            // The receiver is captured per request because reciever_id is a field that a later
            // selection can overwrite before this response arrives.
            final String requestedId = reciever_id;
            Call<Object> call = RBRestClient.getClient().message(reciever_id, objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // A response for a receiver other than the current one is outdated.
                    if (!requestedId.equals(reciever_id)) {
                        return;
                    }
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {

                        Gson gson = new Gson();
                        String jsonCartList = gson.toJson(response.body());
                        Message cartlistdata = gson.fromJson(jsonCartList, Message.class);

                        if (cartlistdata.getStatus().equals("S")) {

                            messageDataArrayList = cartlistdata.getMessageData();
                            // The adapter is rebuilt for every result, so an empty result clears
                            // the rows shown.
                            RecyclerView.LayoutManager mLayoutManager =
                                    new LinearLayoutManager(activity);
                            recyclerView1.setLayoutManager(mLayoutManager);
                            recyclerView1.setItemAnimator(new DefaultItemAnimator());
                            // Adapter and layout manager are created fresh for every result
                            // instead of updating the existing adapter.
                            messageadapter = new MessageAdapter(activity, MessagingFragment.this, messageDataArrayList);
                            recyclerView1.setAdapter(messageadapter);
                            if (messageDataArrayList.size() > 0) {
                                // Scrolls to the last row so the end of the conversation is in
                                // view after each load.
                                recyclerView1.scrollToPosition(recyclerView1.getAdapter().getItemCount() - 1);
                            }
                        } else {
                            UtilityMethods.showToastTastyFailure(cartlistdata.getMessage(), activity);
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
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

    /*
     *
     *
     * MESSAGES DELETE
     *
     *
     * */

    public boolean delete_msg(final int position, MessageData messageData) {
        if (UtilityMethods.isInternetAvailable(activity)) {
            progressDialog.show();
            Log.e("Internet   ", "Available.....");

            // The message is deleted on the server by its id; the local list is only changed once
            // the server reports success.
            Call<Object> call = RBRestClient.getClient().delete_message(messageData.getYurt90w_message_id(), objUser.getToken());
            Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    int statusCode = response.code();
                    if (statusCode == 200) {

                        Gson gson = new Gson();
                        String jsonCartList = gson.toJson(response.body());
                        // The response is read as CommunityFeedList only to get its status and
                        // message fields.
                        CommunityFeedList cartlistdata = gson.fromJson(jsonCartList, CommunityFeedList.class);

                        if (cartlistdata.getStatus().equals("S")) {
                            UtilityMethods.showToastTastySuccess(cartlistdata.getMessage(), activity);
                            // position must still index the same message in messageDataArrayList;
                            // for example deleting row 2 of 5 leaves 4 rows, with rows 3 and 4
                            // shifting to 2 and 3.
                            messageDataArrayList.remove(position);
                            messageadapter.notifyDataSetChanged();
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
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

    /**
     * Marks exactly one partner as selected with "Y" and all others "N" in the filtered list;
     * callers pass 0 only after checking the list is not empty, and the partner adapter must
     * exist.
     */
    public void setBackground(int position) {
        for (int x = 0; x < tempuserlistDataArrayList.size(); x++) {
            tempuserlistDataArrayList.get(x).setIsSelected("N");
        }
        tempuserlistDataArrayList.get(position).setIsSelected("Y");
        messageuseradapter.notifyDataSetChanged();
    }

    /**
     * Uses the given view's window token, so any view in the same window closes the soft keyboard.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
