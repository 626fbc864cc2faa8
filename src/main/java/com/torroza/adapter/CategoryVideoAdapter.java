/*
 * Shows a category's videos as cards, each with a title and a thumbnail, and opens
 * EducationDetasilActivity with the video's id when a card is tapped. Thumbnails load through
 * Picasso from the name held in each CategoryVideosData, and rows without one get a built-in
 * placeholder image. The list given to the constructor is kept as is and read by position on each
 * bind.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torroza.EducationDetasilActivity;
import com.torroza.R;
import com.torroza.Retrofit.CategoryVideosData;

import java.util.ArrayList;

public class CategoryVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
 {
  private ArrayList<CategoryVideosData> items;
  private Context mContext;
  private Fragment mFragment;

	public CategoryVideoAdapter(Context mContext,ArrayList<CategoryVideosData> items)
	{
		this.items = items;
		this.mContext = mContext;
	}

	public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder 
	{
        ImageView sub_cat_img;
		TextView video_title;
		CardView subcat;
        RecyclerView recyclerView;
	  public IntrestetedResultViewHolder(View v) 
	   {
		      super(v);
		      // Each id must exist in category_video_view_row, otherwise the field is null and
		      // binding fails when it is used.
		      sub_cat_img = v.findViewById(R.id.sub_cat_img);
		      video_title = v.findViewById(R.id.video_title);
              subcat = v.findViewById(R.id.subcat);
	   }
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	 {
	  View v = null;
	  v = LayoutInflater.from(parent.getContext())
	  .inflate(R.layout.category_video_view_row, parent, false);
	  return new IntrestetedResultViewHolder(v);
	 }
	 @Override
	 public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
	 {
		 IntrestetedResultViewHolder itemHolder = (IntrestetedResultViewHolder) holder;
		 final CategoryVideosData categoryVideosData = items.get(position);

		 itemHolder.video_title.setText(categoryVideosData.getVideo_title());
		 // An empty thumbnail name skips the load and shows the placeholder. The name
		 // must not be null, because equals is called on it.
		 if(!categoryVideosData.getVideo_thumb_name().equals(""))
		 {
			 Picasso.with(mContext).load(categoryVideosData.getVideo_thumb_name()).into(itemHolder.sub_cat_img);
		 }
		 else
		 {
			 // Cancelling first stops a load still pending from this recycled row's earlier video
			 // from overwriting the placeholder later.
			 Picasso.with(mContext).cancelRequest(itemHolder.sub_cat_img);
			 itemHolder.sub_cat_img.setImageResource(R.drawable.dummy_img);
		 }

		 // The handler captures this position's data and is replaced on each bind, so a reused
		 // card opens the right video.
		 itemHolder.subcat.setOnClickListener(new View.OnClickListener()
		 {
			 @Override
			 public void onClick(View v)
			 {
				 Intent i= new Intent(mContext, EducationDetasilActivity.class);
				 Bundle b= new Bundle();
				 b.putString("video_id",categoryVideosData.getVideo_id());
				 i.putExtras(b);
				 mContext.startActivity(i);
			 }
		 });

	 }
@Override
public int getItemCount() 
{
    // The list must not be null here; an empty list gives zero rows.
    return items.size();
}
@Override
public void onClick(View v) 
{
	
}
 }
