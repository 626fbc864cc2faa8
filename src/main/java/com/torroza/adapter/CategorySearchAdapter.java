/*
 * Lists category search results from an ArrayList of CategoryData, with an optional spinner row. A
 * null element is shown as a loading row and anything else as a title row. getItemViewType picks
 * the type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it in.
 * Tapping a title row opens SeeAllVideosActivity with that category's id and title. The list
 * object is stored as given, so changes made to it elsewhere appear once the adapter is notified.
 */
package com.torroza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torroza.R;
import com.torroza.Retrofit.CategoryData;
import com.torroza.Retrofit.LoginData;
import com.torroza.SeeAllVideosActivity;
import com.torroza.database.Database;

import java.util.ArrayList;

public class CategorySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
 {
  private ArrayList<CategoryData> items;
  private Context mContext;
  private Fragment mFragment;
  private LoginData objUser;
  /**
   * These two constants are the only values getItemViewType returns, so the two branches in
   * onCreateViewHolder cover every row.
   */
  private final int VIEW_TYPE_ITEM = 0;
	private final int VIEW_TYPE_LOADING = 1;

	public CategorySearchAdapter(Context mContext, ArrayList<CategoryData> movie)
	{
		this.items = movie;
		this.mContext = mContext;
		// The stored user record is read once, at construction; the database is opened just before
		// the read and closed right after it.
		Database db = new Database(mContext);
		db.open();
		objUser = db.retrieveUserRes();
		db.close();
	}

	public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder 
	{
        LinearLayout categoryLL;
		TextView txt_title;
	  public IntrestetedResultViewHolder(View v) 
	   {
		      super(v);
		      categoryLL = v.findViewById(R.id.categoryLL);
		      txt_title = v.findViewById(R.id.txt_title);
	   }
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		  RecyclerView.ViewHolder viewHolder = null;
          LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_ITEM)
		 {
		  View v = inflater.inflate(R.layout.category_search_view_row, parent, false);
		  viewHolder = new IntrestetedResultViewHolder(v);
		 } 
		 else if (viewType == VIEW_TYPE_LOADING) 
		 {
			    View v = inflater.inflate(R.layout.layout_loading_item, parent, false);
			    viewHolder = new LoadingViewHolder(v);
		 }
	      return viewHolder;
		 
	 }
	 @Override
	 public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
	 {
		 // The holder's class decides how a row is bound, and it matches the type that
		 // getItemViewType gave for this position.
		 if (holder instanceof IntrestetedResultViewHolder)
		 {
			 IntrestetedResultViewHolder itemHolder = (IntrestetedResultViewHolder) holder;
			 final CategoryData categoryData = items.get(position);
			 itemHolder.txt_title.setText(categoryData.getVc_title());
				  
			 itemHolder.categoryLL.setOnClickListener(new View.OnClickListener()
			  {
			   @Override
			   public void onClick(View v)
			   {
				   Intent i = new Intent(mContext,SeeAllVideosActivity.class);
				   Bundle b = new Bundle();
				   b.putString("category_id",categoryData.getVc_id());
				   b.putString("title",categoryData.getVc_title());
				   i.putExtras(b);
				   mContext.startActivity(i);
			   }
			  });
		  }
		 else if (holder instanceof LoadingViewHolder) 
		 {
			    LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
			    // Indeterminate mode makes the bar spin without needing a progress value.
			    loadingViewHolder.progressBar.setIndeterminate(true);
			     
			}

	 }
  // A null entry marks the loading row at the end of the list
  @Override
  public int getItemViewType(int position) 
  {
    return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
  }
@Override
public int getItemCount()
{
       // A null list counts as zero rows instead of throwing.
       return items == null ? 0 : items.size();
}
public class LoadingViewHolder extends RecyclerView.ViewHolder
{
   ProgressBar progressBar;
    
   public LoadingViewHolder(View itemView) 
   {
	     super(itemView);
	     progressBar = itemView.findViewById(R.id.progressBar);
   }
}
@Override
public void onClick(View v) {
	
}
 }
