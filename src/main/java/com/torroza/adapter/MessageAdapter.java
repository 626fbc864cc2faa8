/*
 * Displays one chat conversation in a RecyclerView, drawing each message as a right-hand bubble
 * when the logged-in member sent it and a left-hand bubble otherwise. Both constructors read the
 * logged-in user once from the local Database, and getItemViewType compares each message's sender
 * with that member id. Every row inflates the same layout, and onBindViewHolder makes its own
 * comparison to show one side and hide the other. Each side switches between a text bubble and an
 * image bubble depending on whether the message carries an image URL. Taps open a profile, a
 * full-size image, or a delete confirmation whose result goes back to the hosting
 * MessagingActivity or MessagingFragment.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Picasso;
import com.torroza.ImageActivity;
import com.torroza.MessagingActivity;
import com.torroza.ProfileActivity;
import com.torroza.R;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.MessageData;
import com.torroza.UserDetailActivity;
import com.torroza.database.Database;
import com.torroza.fragment.MessagingFragment;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * View type codes from getItemViewType. onCreateViewHolder ignores them, so their only effect
     * is to keep RecyclerView from recycling a holder between the two kinds.
     */
    private final int VIEW_TYPE_MY = 1;
    private final int VIEW_TYPE_OTHER = 2;
    private Context mContext;
    /**
     * Set only by the three-argument constructor. The delete confirmation casts it to
     * MessagingFragment when mContext is not a MessagingActivity.
     */
    private Fragment mFragment;

    private ArrayList<MessageData> items = new ArrayList<>();

    /**
     * Logged-in user read once at construction. getItemViewType compares each message sender with
     * its member id.
     */
    private LoginData objUserinfo;

    /**
     * Holds both the left and right halves of message_view_row, each with a text bubble and an
     * image bubble. Binding shows exactly one half and one bubble.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {

        ImageView leftuserPic, rightUserPic, rightUserImageMsg, leftUserImageMsg, deleteMsg;
        TextView leftUserName, leftuserTime, leftusermsg, rightUserMsg, rightUserTime, rightUserName, leftUserImageTime, rightUserImageTime;
        LinearLayout leftUserLL, rightTextMsgLL, rightImageMsgLL, leftTextMsgLL, leftImageMsgLL;
        RelativeLayout rightUserLL;

        LoginData objUser;

        public IntrestetedResultViewHolder(View view) {
            super(view);

            deleteMsg = view.findViewById(R.id.deleteMsg);

            leftuserPic = view.findViewById(R.id.leftuserPic);
            rightUserPic = view.findViewById(R.id.rightUserPic);

            rightUserImageMsg = view.findViewById(R.id.rightUserImageMsg);
            leftUserImageMsg = view.findViewById(R.id.leftUserImageMsg);

            leftUserName = view.findViewById(R.id.leftUserName);
            leftuserTime = view.findViewById(R.id.leftuserTime);
            leftUserImageTime = view.findViewById(R.id.leftUserImageTime);
            leftusermsg = view.findViewById(R.id.leftusermsg);
            rightUserMsg = view.findViewById(R.id.rightUserMsg);
            rightUserTime = view.findViewById(R.id.rightUserTime);
            rightUserImageTime = view.findViewById(R.id.rightUserImageTime);
            rightUserName = view.findViewById(R.id.rightUserName);

            leftUserLL = view.findViewById(R.id.leftUserLL);
            rightUserLL = view.findViewById(R.id.rightUserLL);

            rightTextMsgLL = view.findViewById(R.id.rightTextMsgLL);
            rightImageMsgLL = view.findViewById(R.id.rightImageMsgLL);

            leftTextMsgLL = view.findViewById(R.id.leftTextMsgLL);
            leftImageMsgLL = view.findViewById(R.id.leftImageMsgLL);

        }
    }

    /**
     * Used when the host is a MessagingActivity passed as mContext. The list is kept by reference,
     * so the caller's later changes show after a notify call.
     */
    public MessageAdapter(Context mContext, ArrayList<MessageData> items) {
        this.items = items;
        this.mContext = mContext;

        Database db = new Database(mContext);
        db.open();
        objUserinfo = db.retrieveUserRes();
        db.close();
    }

    /**
     * Used from a fragment host. mFragment receives delete requests when mContext is not a
     * MessagingActivity.
     */
    public MessageAdapter(Context mContext, Fragment mFragment, ArrayList<MessageData> items) {
        this.items = items;
        this.mContext = mContext;
        this.mFragment = mFragment;

        Database db = new Database(mContext);
        db.open();
        objUserinfo = db.retrieveUserRes();
        db.close();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a message from member "42" while the logged-in member is "42" gives
        // VIEW_TYPE_MY, and any other sender gives VIEW_TYPE_OTHER.
        if (items.get(position).getYurt90w_message_from().equals(objUserinfo.getMemberid())) { // Login user message
            return VIEW_TYPE_MY;
        } else {
            return VIEW_TYPE_OTHER;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same row layout serves both view types because it contains both halves.
        // onBindViewHolder picks the visible one.
        View view = (View) LayoutInflater.from(parent.getContext()).inflate(R.layout.message_view_row, parent, false);
        return new IntrestetedResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final IntrestetedResultViewHolder itemHolder = (IntrestetedResultViewHolder) holder;
        final MessageData messageData = items.get(position);

        // The logged-in user is read again on every bind and stored on the holder. This copy, not
        // objUserinfo, decides which side is shown.
        Database db = new Database(mContext);
        db.open();
        itemHolder.objUser = db.retrieveUserRes();
        db.close();

        // String.matches treats the member id as a pattern that must match the whole sender id. A
        // match puts the message on the right as the logged-in member's own.
        if (items.get(position).getYurt90w_message_from().toString().matches(itemHolder.objUser.getMemberid())) {

            // Both halves get an explicit visibility because a recycled holder keeps whatever the
            // previous message set.
            itemHolder.leftUserLL.setVisibility(View.GONE);
            itemHolder.rightUserLL.setVisibility(View.VISIBLE);

            // An empty or null image URL means a text message. Otherwise only the image bubble
            // shows.
            if (TextUtils.isEmpty(messageData.getYurt90w_message_image())) {
                itemHolder.rightTextMsgLL.setVisibility(View.VISIBLE);
                itemHolder.rightImageMsgLL.setVisibility(View.GONE);
            } else {
                itemHolder.rightTextMsgLL.setVisibility(View.GONE);
                itemHolder.rightImageMsgLL.setVisibility(View.VISIBLE);
            }

            // The message text is parsed as HTML, so markup in it renders as styling rather than
            // raw tags. Both time labels are filled because either bubble may be the one shown.
            itemHolder.rightUserMsg.setText(Html.fromHtml(messageData.getYurt90w_message_text()));
            itemHolder.rightUserName.setText(messageData.getName());
            itemHolder.rightUserTime.setText(messageData.getYurt90w_message_date());
            itemHolder.rightUserImageTime.setText(messageData.getYurt90w_message_date());

            // An empty avatar URL shows the placeholder, since Picasso rejects an empty path.
            if (!messageData.getImage().equals("")) {
                Picasso.with(mContext).load(messageData.getImage()).into(itemHolder.rightUserPic);
            } else {
                Picasso.with(mContext).load(R.drawable.user_image).into(itemHolder.rightUserPic);
            }

            // The hidden image view still gets the dummy_img placeholder for text messages, so a
            // recycled row never keeps a previous message's picture.
            if (!TextUtils.isEmpty(messageData.getYurt90w_message_image())) {
                Picasso.with(mContext).load(messageData.getYurt90w_message_image()).into(itemHolder.rightUserImageMsg);
            } else {
                Picasso.with(mContext).load(R.drawable.dummy_img).into(itemHolder.rightUserImageMsg);
            }

        } else {
            // Mirror of the right-hand branch, for messages from anyone else.
            itemHolder.leftUserLL.setVisibility(View.VISIBLE);
            itemHolder.rightUserLL.setVisibility(View.GONE);

            if (TextUtils.isEmpty(messageData.getYurt90w_message_image())) {
                itemHolder.leftTextMsgLL.setVisibility(View.VISIBLE);
                itemHolder.leftImageMsgLL.setVisibility(View.GONE);
            } else {
                itemHolder.leftTextMsgLL.setVisibility(View.GONE);
                itemHolder.leftImageMsgLL.setVisibility(View.VISIBLE);
            }

            itemHolder.leftusermsg.setText(Html.fromHtml(messageData.getYurt90w_message_text()));
            itemHolder.leftUserName.setText(messageData.getName());
            itemHolder.leftuserTime.setText(messageData.getYurt90w_message_date());
            itemHolder.leftUserImageTime.setText(messageData.getYurt90w_message_date());

            if (!messageData.getImage().equals("")) {
                Picasso.with(mContext).load(messageData.getImage()).into(itemHolder.leftuserPic);
            } else {
                Picasso.with(mContext).load(R.drawable.user_image).into(itemHolder.leftuserPic);
            }

            if (!TextUtils.isEmpty(messageData.getYurt90w_message_image())) {
                Picasso.with(mContext).load(messageData.getYurt90w_message_image()).into(itemHolder.leftUserImageMsg);
            } else {
                Picasso.with(mContext).load(R.drawable.dummy_img).into(itemHolder.leftUserImageMsg);
            }

        }

        // Listeners are set on every bind and capture this bind's position and message, replacing
        // those from the holder's earlier use.
        itemHolder.deleteMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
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
                            // Confirm hands the captured position and message to the host's
                            // delete_msg. That host is the activity when mContext is a
                            // MessagingActivity, and otherwise the fragment given to the
                            // three-argument constructor.
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                //Delete message
                                if (mContext instanceof MessagingActivity) {
                                    ((MessagingActivity) mContext).delete_msg(position, messageData);
                                } else {
                                    ((MessagingFragment) mFragment).delete_msg(position, messageData);
                                }
                                sDialog.dismiss();
                            }
                        })
                        .show();

                // Once the dialog is shown, its message text view loses its padding and is set to
                // 14sp.
                TextView tvDialog = pDialog.findViewById(R.id.content_text);
                tvDialog.setPadding(0, 0, 0, 0);
                tvDialog.setTextSize(14);
            }
        });

        // Tapping the other person's avatar opens UserDetailActivity with the sender id as the
        // "userId" extra.
        itemHolder.leftuserPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserDetailActivity.class);
                Bundle args = new Bundle();
                args.putString("userId", messageData.getYurt90w_message_from());
                intent.putExtras(args);
                mContext.startActivity(intent);
            }
        });

        // The right avatar is the logged-in member's own, so tapping it opens ProfileActivity with
        // no extras.
        itemHolder.rightUserPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProfileActivity.class);
                mContext.startActivity(intent);
            }
        });

        // Either image bubble opens ImageActivity with the message's image URL in the "image_url"
        // extra.
        itemHolder.rightUserImageMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ImageActivity.class);
                Bundle args = new Bundle();
                args.putString("image_url", messageData.getYurt90w_message_image());
                intent.putExtras(args);
                mContext.startActivity(intent);
            }
        });

        itemHolder.leftUserImageMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ImageActivity.class);
                Bundle args = new Bundle();
                args.putString("image_url", messageData.getYurt90w_message_image());
                intent.putExtras(args);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {

    }
}
