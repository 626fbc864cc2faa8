/*
 * Lists tags as rows, each with a name and a delete icon, and hands deletion back to the upload
 * screen that hosts the list. Tapping the icon calls removeTag on UploadFeedVideoActivity or
 * UploadFeedImageActivity with the row's position and its tag. The adapter never changes items
 * itself, so any removal happens in the host's code.
 */
package com.torroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torroza.R;
import com.torroza.Retrofit.TagData;
import com.torroza.UploadFeedImageActivity;
import com.torroza.UploadFeedVideoActivity;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TagData> items;

    public TagAdapter(Context con, List<TagData> list) {
        items = list;
        mContext = con;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rowitem = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.tag_view_row, parent, false);
        rowitem = new IntrestetedResultViewHolder(itemView);

        return rowitem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final IntrestetedResultViewHolder itemHolder = (IntrestetedResultViewHolder) holder;
        final TagData tagData = items.get(position);
        itemHolder.tagName.setText(tagData.getName());
        // The position passed on is the one from this bind, not one looked up at tap time.
        itemHolder.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context is neither upload activity, the tap does nothing.
                if (mContext instanceof UploadFeedVideoActivity) {
                    ((UploadFeedVideoActivity) mContext).removeTag(position, tagData);
                } else if (mContext instanceof UploadFeedImageActivity) {
                    ((UploadFeedImageActivity) mContext).removeTag(position, tagData);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list must not be null.
        return items.size();
    }

    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        TextView tagName;
        ImageView imgDel;

        public IntrestetedResultViewHolder(View v) {
            super(v);
            tagName = v.findViewById(R.id.tagName);
            imgDel = v.findViewById(R.id.imgDel);
        }
    }
}
