/*
 * Supplies the rows of a navigation drawer list, each an icon and title from a NavDrawerItem. The
 * selected row's title is drawn black and the rest white. getView reuses convertView when given
 * one and rebinds every field, setting icon visibility and title color for both outcomes so reused
 * rows carry no stale state. The selected index starts at 0 and changes only through
 * setSelectedItem.
 */
package com.torroza.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torroza.R;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<NavDrawerItem> navDrawerItems;
    /**
     * Index of the highlighted row. The value 0 highlights the first item until setSelectedItem
     * changes it.
     */
    private int mSelectedItem = 0;

    public NavDrawerListAdapter(Activity activity, ArrayList<NavDrawerItem> navDrawerItems) {
        this.activity = activity;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so items have no stable id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView==null) {
            //Layout inflater for drawer item
            LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the list supplies the row's layout params when it adds
            // the view.
            convertView = mInflater.inflate(R.layout.drawer_list_item, null);
        }
        ImageView imgIcon = convertView.findViewById(R.id.icon);
        TextView txtTitle = convertView.findViewById(R.id.title);
        TextView txtCount = convertView.findViewById(R.id.counter);

        // An icon value of 0 is still passed to setImageResource. The check below then hides the
        // view in that case.
        imgIcon.setImageResource(navDrawerItems.get(position).getIcon());
        txtTitle.setText(navDrawerItems.get(position).getTitle());

        // hide the icon when the item has none
        if (navDrawerItems.get(position).getIcon() == 0) {
            imgIcon.setVisibility(View.GONE);
        } else {
            imgIcon.setVisibility(View.VISIBLE);
        }

        // highlight the selected item
        if (position == mSelectedItem) {
            txtTitle.setTextColor(activity.getResources().getColor(R.color.colorBlack));
        } else {
            txtTitle.setTextColor(activity.getResources().getColor(R.color.color_White));
        }
        return convertView;
    }

    /**
     * Only stores the index. Titles recolor when the list next calls getView, such as after
     * notifyDataSetChanged.
     */
    public void setSelectedItem(int position) {
        mSelectedItem = position;
    }
}
