/*
 * Feeds a RecyclerView of notifications, where a null entry in the list stands for a loading row
 * with an indeterminate spinner. getItemViewType picks the row kind, onCreateViewHolder inflates
 * the matching layout and onBindViewHolder fills it. Item rows show a date header only where it
 * changes from the row above, plus a sender image, a verified mark and an unread bell. Delete,
 * after a confirmation dialog, and row taps are passed back to the hosting NotificationActivity
 * with the bound position and item.
 */
package com.torroza.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Picasso;
import com.torroza.NotificationActivity;
import com.torroza.R;
import com.torroza.Retrofit.NotificationListData;

import java.util.ArrayList;

public class NotificationListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The caller owns this list. getItemCount treats a null list as empty, and null elements are
     * loading placeholders.
     */
    private ArrayList<NotificationListData> items;
    private Context mContext;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    Typeface faceRegular,faceBold;

    @Override
    public void onClick(View view) {
    }


    public NotificationListAdapter(Context mContext,ArrayList<NotificationListData> items) {
        this.items = items;
        this.mContext = mContext;

        // Both fonts are read from assets once, when the adapter is built, rather than on each
        // bind.
        faceRegular = Typeface.createFromAsset(mContext.getAssets(),"font/Roboto-Regular.ttf");
        faceBold = Typeface.createFromAsset(mContext.getAssets(),"font/Roboto-Bold.ttf");
    }

    @Override
    public int getItemViewType(int pos) {
        // A null element marks the loading row, so the list may mix data and nulls. Any non-null
        // element is a normal notification.
        return items.get(pos) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only if viewType is neither constant, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_ITEM) {
            View v1 = inflater.inflate(R.layout.notification_list_view_row, parent, false);
            viewHolder = new IntrestetedResultViewHolder(v1);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v1 = inflater.inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(v1);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof IntrestetedResultViewHolder) {
            final IntrestetedResultViewHolder vh1 = (IntrestetedResultViewHolder) holder;
            final NotificationListData notificationListData = items.get(position);
            // The first row is compared against an empty string, so it shows its header unless
            // that header is itself empty. With headers Today, today, Yesterday, rows 0 and 2 show
            // a header and row 1 hides it, because the comparison ignores case.
            String postList_header = (position>0)? items.get(position-1).getNotification_header() : "";
            if(!(notificationListData.getNotification_header().equalsIgnoreCase(postList_header))){
                vh1.txtHeaderDate.setText(notificationListData.getNotification_header());
                vh1.txtHeaderDate.setVisibility(View.VISIBLE);
            }else {
                // The header is cleared and hidden explicitly because a recycled holder may still
                // show one from an earlier bind.
                vh1.txtHeaderDate.setText("");
                vh1.txtHeaderDate.setVisibility(View.GONE);
            }
            vh1.txtname.setText(notificationListData.getYurt90w_client_name());
            vh1.txtmsg.setText(notificationListData.getNotification_msg());

            if(notificationListData.getYurt90w_client_image() != null && !notificationListData.getYurt90w_client_image().equals("")){
                Picasso.with(mContext)
                        .load(notificationListData.getYurt90w_client_image())
                        .into(vh1.imgUser);
            }else {
                // Cancelling first stops a pending load, started for a previous item in this
                // recycled view, from replacing the placeholder later.
                Picasso.with(mContext).cancelRequest(vh1.imgUser);
                vh1.imgUser.setImageResource(R.drawable.user_image);
            }

            // The mark is reset before the check so a recycled view does not keep it from a
            // previously bound verified user. Only the exact string 1 shows it.
            vh1.imgVerify.setVisibility(View.GONE);
            if(notificationListData.getVerified_user().equals("1")){
                vh1.imgVerify.setVisibility(View.VISIBLE);
            }

            // A read status of exactly 0 shows the unread bell, and any other value hides it. The
            // status must be non-null, since equals is called on it.
            if (notificationListData.getNotification_fsereadstatus().equals("0")){
                vh1.imgBell.setVisibility(View.VISIBLE);
            }else {
                vh1.imgBell.setVisibility(View.GONE);
            }

            // A new listener is set on every bind and replaces the previous one, so the captured
            // position and item belong to the current binding.
            vh1.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setTitleText("FSE Now");
                    sweetAlertDialog.setContentText("Are you sure you want to delete?");
                    sweetAlertDialog.setCancelText("Cancel");
                    sweetAlertDialog.setConfirmText("OK");
                    sweetAlertDialog.showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                // Confirming hands the bound position and item to the host's
                                // delete_notification and then dismisses the dialog. mContext must
                                // be a NotificationActivity or the cast throws ClassCastException.
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    ((NotificationActivity) mContext).delete_notification(position,notificationListData);
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                    // The content view is looked up after show(), once the dialog has built its
                    // layout. It is then restyled with no padding and 14sp text.
                    TextView text = sweetAlertDialog.findViewById(R.id.content_text);
                    text.setPadding(0, 0, 0, 0);
                    text.setTextSize(14f);
                }
            });

            // Tapping the row body reports the same position and item to the host's
            // readNotification. This also requires mContext to be a NotificationActivity.
            vh1.mainLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((NotificationActivity) mContext).readNotification(position,notificationListData);
                }
            });


        }else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Loading rows carry no data, so the only setup is making the spinner run
            // indefinitely.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the views of one notification row, looked up once per inflated view so that binding
     * needs no findViewById.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainLL;
        ImageView imgUser,imgVerify,imgDelete,imgBell;
        TextView txtname,txtmsg,txtHeaderDate;

        public IntrestetedResultViewHolder(View itemView) {
            super(itemView);

            mainLL = itemView.findViewById(R.id.mainLL);
            imgUser = itemView.findViewById(R.id.imgUser);
            imgVerify = itemView.findViewById(R.id.imgVerify);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            imgBell = itemView.findViewById(R.id.imgBell);
            txtname = itemView.findViewById(R.id.txtname);
            txtmsg = itemView.findViewById(R.id.txtmsg);
            txtHeaderDate = itemView.findViewById(R.id.txtHeaderDate);

        }
    }


    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

}
