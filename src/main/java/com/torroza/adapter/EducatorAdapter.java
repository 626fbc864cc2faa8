/*
 * Lists educators by name and picture; tapping the picture area opens EducatorVideosActivity with
 * the educator's client id as "user_id" and name as "title". The constructor reads the stored user
 * record from the local Database once, opening and closing it around that single read. Every row
 * uses the same layout and holder, so there are no loading rows and the list must not contain null
 * entries.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.EducatorVideosActivity;
import com.torroza.R;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.StylistData;
import com.torroza.database.Database;

import java.util.ArrayList;

public class EducatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private ArrayList<StylistData> items;
    private Context mContext;
    private LoginData objUser;
    public EducatorAdapter(Context mContext, ArrayList<StylistData> items)
    {
        this.items=items;
        this.mContext = mContext;

        // The user record is read synchronously on the constructing thread and kept in objUser;
        // later changes to the stored user are not seen by this adapter instance.
        Database database=new Database(mContext);
        database.open();
        objUser=database.retrieveUserRes();
        database.close();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is ignored, and every row inflates the same educator layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.educator_view_row, parent, false);
        IntrestetedResultViewHolder resultHolder = new IntrestetedResultViewHolder(v);
        return resultHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {

        // This cast always succeeds, since onCreateViewHolder only ever creates this holder type.
        IntrestetedResultViewHolder resultHolder = (IntrestetedResultViewHolder) holder;

        // Entries must be non-null; a null entry throws as soon as its name is read.
        final StylistData stylistData=items.get(position);
        resultHolder.userName.setText(stylistData.getClient_name());

        // A null or empty image URL skips the load and shows the placeholder.
        if (!TextUtils.isEmpty(stylistData.getClient_image())) {
            Picasso.with(mContext).load(stylistData.getClient_image())
                    .into(resultHolder.userPic);
        } else {
            Picasso.with(mContext).cancelRequest(resultHolder.userPic);
            resultHolder.userPic.setImageResource(R.drawable.user_image);
        }

        // The verification badge is hidden on every bind, so a recycled row never keeps a badge
        // from an earlier educator.
        resultHolder.imgVerify.setVisibility(View.GONE);
        stylistData.getVerified_user().equals("1");

        // The listener is set anew on every bind and captures this row's educator, so a reused row
        // always opens the educator it currently shows.
        resultHolder.userPicLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, EducatorVideosActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("user_id",stylistData.getClient_id());
                bundle.putString("title",stylistData.getClient_name());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly with no null check.
        return items.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds an educator row's picture, badge, name and the two containers, found once when the
     * holder is created.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder
    {
        TextView userName;
        ImageView userPic,imgVerify;
        LinearLayout userPicLL,userBacLL;

        public IntrestetedResultViewHolder(View view)
        {
            super(view);
            userPic = view.findViewById(R.id.userPic);
            imgVerify = view.findViewById(R.id.imgVerify);

            userName = view.findViewById(R.id.userName);
            userPicLL = view.findViewById(R.id.userPicLL);
            userBacLL = view.findViewById(R.id.userBacLL);

        }
    }

}
