/*
 * Shows a searchable, paged list of users to message, loaded from a REST call that takes the
 * trimmed query, a paging cursor and the stored user's token. A search keyboard action, the clear
 * icon, and scrolling to the last row all lead into getMessageUser. The flags isLoading and
 * showLoading and the cursor last_id are set by these triggers before each call and read in its
 * callback. currentCall holds the latest request, so replies to older requests are dropped. While
 * a later page loads, a null entry sits at the end of the list; the callback or clearLoadingRow
 * removes it.
 */
package com.torroza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.MessageList;
import com.torroza.Retrofit.MessageListData;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.MessageUserSearchAdapter;
import com.torroza.database.Database;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageUserSearchActivity extends CoreActivity {
	private MessageUserSearchActivity activity;
	LinearLayout relnodata;
	EditText txt_search;
	ImageView cross_icon;
	RecyclerView recyclerView;
	MessageUserSearchAdapter userSearchadapter;
	TextView actBar_title;
	ImageView backarrow,imgFooterChat;
	private AlertDialog progressDialog;
	LoginData objUser;
	private ArrayList<MessageListData> userDataArrayList = new ArrayList<>();
	/**
	 * Paging cursor sent with each request. "0" asks for the first page, which replaces the list;
	 * after each successful page it becomes the server's lastkey.
	 */
	private String last_id= "0";
	/**
	 * Set while a request is pending so that scrolling cannot start a second one; clearLoadingRow
	 * and the 200 branch reset it.
	 */
	boolean isLoading = false;
	/**
	 * True for searches and resets, which show the modal dialog; false for scroll paging, which
	 * uses the null row instead.
	 */
	boolean showLoading = true;
	/**
	 * Only callbacks whose call is this one are acted on.
	 */
	private Call<Object> currentCall;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_user_search);
		activity = this;

		// The stored user record supplies the token that every request sends.
		Database db=new Database(activity);
		db.open();
		objUser = db.retrieveUserRes();
		db.close();

		progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
		progressDialog.setCancelable(false);

		txt_search = findViewById(R.id.txt_search);
		cross_icon = findViewById(R.id.cross_icon);
		relnodata = findViewById(R.id.relnodata);
		recyclerView = findViewById(R.id.recyclerView);
		backarrow = findViewById(R.id.backarrow);
		actBar_title = findViewById(R.id.actBar_title);

		actBar_title.setText("Search User");
		backarrow.setVisibility(View.GONE);

		backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

		txt_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String newvalue = s.toString();
				// The icon shows only while the field has text; typing alone starts no search.
				if (s.length() == 0)
					cross_icon.setVisibility(View.GONE);
				else
					cross_icon.setVisibility(View.VISIBLE);
			}
		});

		txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A new search resets the cursor to "0", so its results replace the list rather
				// than being appended.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					isLoading = true;
					showLoading = true;
					last_id = "0";
					getMessageUser();
					return true;
				}
				return false;
			}
		});

		cross_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cross_icon.setVisibility(View.GONE);
				// Setting the text to empty also triggers afterTextChanged, and the request then
				// runs with an empty query from the first page.
				txt_search.setText("");
				isLoading = true;
				showLoading = true;
				last_id = "0";
				getMessageUser();
			}
		});

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				// Paging fires only when the user scrolls down to the last row and no request is in
				// flight. isLoading stops repeated scroll events from starting duplicate calls; dy
				// keeps the layout pass after each page from asking again without end.
				if (dy > 0 && !isLoading && linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() == userDataArrayList.size() - 1)
				{
					isLoading = true ;
					showLoading = false;
					// The null entry marks a loading row at the end of the list until the response
					// or clearLoadingRow removes it.
					userDataArrayList.add(null);
					userSearchadapter.notifyItemInserted(userDataArrayList.size()-1);
					getMessageUser();
				}
			}
		});

		getMessageUser();
	}

	public boolean getMessageUser() {

		if (UtilityMethods.isInternetAvailable(activity)) {

			if (showLoading)
				progressDialog.show();

			Log.e("Internet   ","Available.....");
			// The query is trimmed before sending; last_id and the token travel with it.
			Call<Object> cl = RBRestClient.getClient().api_search_messageuser(txt_search.getText().toString().trim(), last_id,objUser.getToken());
			currentCall = cl;

			Log.e("TAG", "MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER " + cl.request().url());
			cl.enqueue(new Callback<Object>() {
				@Override
				public void onResponse(Call<Object> call, Response<Object> response) {

					// Suppose "a" is searched, then "ab": currentCall is now the "ab" call, so a
					// late reply for "a" is ignored.
					if (call != currentCall)
						return;

					if (progressDialog.isShowing())
						progressDialog.dismiss();

					Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));

					int statusCode = response.code();
					if (statusCode == 200) {
						// The body arrives as a generic Object, so it is turned back into JSON and
						// parsed as MessageList.
						MessageList objdata = new Gson().fromJson(new Gson().toJson(response.body()), MessageList.class);

						// Drop the loading placeholder appended while scrolling
						if (userDataArrayList.size() > 0
							&& userDataArrayList.get(userDataArrayList.size() - 1) == null)
						{
							// After removal, size equals the old last index. For example, with 11
							// entries and null at 10, size becomes 10 and position 10 is reported
							// removed.
							userDataArrayList.remove(userDataArrayList.size() - 1);
							userSearchadapter.notifyItemRemoved(userDataArrayList.size());
						}

						if (last_id.equals("0"))
							userDataArrayList.clear();

						// With a status other than "S", nothing is appended. On a first page the
						// list was just cleared, so the empty view shows.
						if (objdata.getStatus().equals("S"))
						{
							ArrayList<MessageListData> objproductList = objdata.getMessagelistData();
							for (int i = 0; i < objproductList.size(); i++)
							{
								userDataArrayList.add(objproductList.get(i));
							}

							// A first page builds a new layout manager and adapter over the same
							// list; later pages only notify the existing adapter.
							if (last_id.equals("0"))
							{
								LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity);
								recyclerView.setLayoutManager(layoutManager1);
								recyclerView.setItemAnimator(new DefaultItemAnimator());
								userSearchadapter = new MessageUserSearchAdapter(activity, userDataArrayList);
								recyclerView.setAdapter(userSearchadapter);
							} else
								userSearchadapter.notifyDataSetChanged();

							last_id = objdata.getLastkey();
						}

						// A 200 response clears isLoading here; other outcomes clear it below.
						isLoading = false;
						// Switches between the no-data view and the list, based on the final list
						// size.
						if (userDataArrayList.size() == 0) {
							relnodata.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
						} else {
							relnodata.setVisibility(View.GONE);
							recyclerView.setVisibility(View.VISIBLE);
						}

					} else {
						if (progressDialog.isShowing())
							progressDialog.dismiss();

						Log.e("APICALL ELSE", "    " + String.valueOf(statusCode));
						// On a non-200 reply the rows already loaded stay; only the loading row
						// and the flag are reset, so scrolling can try again.
						clearLoadingRow();
						return;
					}

				}
				@Override
				public void onFailure(Call<Object> call, Throwable t)
				{
					if (call != currentCall)
						return;

					if (progressDialog.isShowing())
						progressDialog.dismiss();

					Log.e("TAG", "onFailure: " + t.toString());
					clearLoadingRow();
					return;
				}
			});
		} else
			clearLoadingRow();
		return true;
	}

	/**
	 * Removes the trailing null loading row, if present, and always clears isLoading so that
	 * paging can start again.
	 */
	private void clearLoadingRow() {
		if (userDataArrayList.size() > 0
			&& userDataArrayList.get(userDataArrayList.size() - 1) == null)
		{
			userDataArrayList.remove(userDataArrayList.size() - 1);
			userSearchadapter.notifyItemRemoved(userDataArrayList.size());
		}
		isLoading = false;
	}
}
