/*
 * Shows category names as a list of tappable rows, each opening SeeAllVideosActivity for its
 * category. Two parallel arrays come in, names for display and ids for the launch, matched by
 * index. onCreateViewHolder inflates a row, and onBindViewHolder fills in its text and attaches a
 * click handler that carries the id and the name in a Bundle.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torroza.R;
import com.torroza.SeeAllVideosActivity;

public class CategoryNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
 {
  private String[] items,Catid;
  private Context mContext;
  private Fragment mFragment;

	/**
	 * catid must be at least as long as items, because the row count comes from items while
	 * binding reads both arrays at the same position.
	 */
	public CategoryNameAdapter(Context mContext,String[] items,String[] catid)
	{
		this.items = items;
		this.Catid=catid;
		this.mContext = mContext;
	}

	public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder 
	{
		   TextView cat_name;
		   LinearLayout catLL;
	  public IntrestetedResultViewHolder(View v) 
	   {
		      super(v);
		      cat_name= v.findViewById(R.id.cat_name);
		      catLL= v.findViewById(R.id.catLL);
	   }
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	 {
	  View v = null;
	  v = LayoutInflater.from(parent.getContext())
	  .inflate(R.layout.cat_name_view_row, parent, false);
	  return new IntrestetedResultViewHolder(v);
	 }
	 @Override
	 public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
	 {
		 final IntrestetedResultViewHolder itemHolder = (IntrestetedResultViewHolder) holder;
		 final String itemName=items[position];
		 final String videoid=Catid[position];
		       
          
		 itemHolder.cat_name.setText(itemName);
			  
			 // The listener is set again on every bind, so a recycled row launches with the id and
			 // name of its current position, not those of an earlier row.
			 itemHolder.catLL.setOnClickListener(new View.OnClickListener() 
			  {
			   @Override
			   public void onClick(View v)
			   {
				   Intent i=new Intent(mContext,SeeAllVideosActivity.class);
				   Bundle b=new Bundle();
				   b.putString("category_id",videoid);
				   b.putString("title",itemName);
				   i.putExtras(b);
				   mContext.startActivity(i);
			   }
			  });
	 }
@Override
public int getItemCount()
{
	return items.length;
}
@Override
public void onClick(View v) {
	
}
 }
