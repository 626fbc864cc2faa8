/*
 * Renders comments one row per CommentList entry, showing the commenter's name and the comment
 * text; rows have no click behavior.
 */
package com.torroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torroza.R;
import com.torroza.Retrofit.CommentList;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
 {
  private ArrayList<CommentList> items;
  private Context mContext;
  private Fragment mFragment;

	/**
	 * The list is stored as given and read by position; it must not be null, because getItemCount
	 * calls size on it.
	 */
	public CommentAdapter(Context mContext, ArrayList<CommentList> items)
	{
		this.items = items;
		this.mContext = mContext;
	}

	public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder 
	{
        TextView username,txtcomment;
	  public IntrestetedResultViewHolder(View v) 
	   {
		      super(v);
		      username = v.findViewById(R.id.username);
		      txtcomment = v.findViewById(R.id.txtcomment);
	   }
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	 {
	  View v = null;
	  v = LayoutInflater.from(parent.getContext())
	  .inflate(R.layout.comment_view_row, parent, false);
	  return new IntrestetedResultViewHolder(v);
	 }
	 @Override
	 public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
	 {
		 IntrestetedResultViewHolder itemHolder = (IntrestetedResultViewHolder) holder;
		 CommentList commentList= items.get(position);

		 // A colon is added after the name, so a username of user1 displays as "user1:" before the
		 // comment text.
		 itemHolder.username.setText(commentList.getC_comment_username()+":");
		 // Both fields are set on every bind, so a recycled row never keeps text from an earlier
		 // comment.
		 itemHolder.txtcomment.setText(commentList.getC_comment());

	 }

@Override
public int getItemCount()
{
	return items.size();
}

@Override
public void onClick(View v)
{

}
 }
