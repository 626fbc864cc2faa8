/*
 * Shows named options as checkbox rows and reports each check or uncheck to the screen that owns
 * the list, as the row position and "Y" or "N". The starting state of each box comes from the
 * item's isSelected value at bind time. The adapter does not write the new state back to items
 * itself, so it relies on the host's setter being called. The host is found by testing the context
 * against four activity types and then the optional fragment. mType, "service" or "hair", picks
 * which setter the profile screens receive.
 */
package com.torroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torroza.ProfileSettingActivity;
import com.torroza.ProfileSettingSalonActivity;
import com.torroza.R;
import com.torroza.Retrofit.SimpleData;
import com.torroza.SignUpThreeActivity;
import com.torroza.SignUpTwoActivity;
import com.torroza.fragment.ProfileSettingFragment;

import java.util.ArrayList;

public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ArrayList<SimpleData> items;
    /**
     * Only "service" and "hair" lead to a call on the profile hosts; any other value makes their
     * taps do nothing. The sign-up hosts ignore this value.
     */
    String mType;
    /**
     * Stays null when the three-argument constructor is used. The instanceof test below is then
     * false, so the fragment branch is skipped.
     */
    private Fragment mFragment;

    /**
     * Use this constructor when the host is one of the activities tested in the listener.
     */
    public ServiceAdapter(Context con, ArrayList<SimpleData> list, String type) {
        items = list;
        mContext = con;
        mType = type;
    }

    /**
     * Use this constructor for a fragment host. The context is still tested first, so if it is one
     * of the four activities, the fragment is never called.
     */
    public ServiceAdapter(Context con, Fragment fragment, ArrayList<SimpleData> list, String type) {
        items = list;
        mContext = con;
        mFragment = fragment;
        mType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rowitem = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.service_view_row, parent, false);
        rowitem = new IntrestetedResultViewHolder(itemView);
        return rowitem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final IntrestetedResultViewHolder itemHolder = (IntrestetedResultViewHolder) holder;
        final SimpleData data = items.get(position);
        // The same name is put on both the label and the checkbox text.
        itemHolder.choice.setText(data.getName());
        itemHolder.radio_btn.setText(data.getName());
        // Detach the listener of a recycled row so setting the state doesn't report it for the previous position
        itemHolder.radio_btn.setOnCheckedChangeListener(null);
        // Only an exact "Y" checks the box; "N", lower-case "y" or an empty string all leave it
        // unchecked.
        if (data.getIsSelected().equals("Y")) {
            itemHolder.radio_btn.setChecked(true);
        } else {
            itemHolder.radio_btn.setChecked(false);
        }

        // The listener is attached after the state has been set, so it reports only changes made
        // after this bind, such as a user tap.
        itemHolder.radio_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The first matching host wins, in this order: SignUpTwoActivity,
                // SignUpThreeActivity, ProfileSettingActivity, ProfileSettingSalonActivity, then
                // the fragment.
                if (mContext instanceof SignUpTwoActivity) {
                    // SignUpTwoActivity always gets setService, whatever mType is.
                    if (b) {
                        ((SignUpTwoActivity) mContext).setService(position, "Y");
                    } else {
                        ((SignUpTwoActivity) mContext).setService(position, "N");
                    }
                } else if (mContext instanceof SignUpThreeActivity) {
                    // SignUpThreeActivity always gets setHairType, whatever mType is.
                    if (b) {
                        ((SignUpThreeActivity) mContext).setHairType(position, "Y");
                    } else {
                        ((SignUpThreeActivity) mContext).setHairType(position, "N");
                    }
                } else if (mContext instanceof ProfileSettingActivity) {
                    if (b) {
                        // Example: a ProfileSettingActivity host with mType "hair" gets
                        // setHairType(position, "Y") when the box is checked; with mType "other"
                        // it gets no call at all.
                        if (mType.equals("service")) {
                            ((ProfileSettingActivity) mContext).setService(position, "Y");
                        } else if (mType.equals("hair")) {
                            ((ProfileSettingActivity) mContext).setHairType(position, "Y");
                        }
                    } else {
                        if (mType.equals("service")) {
                            ((ProfileSettingActivity) mContext).setService(position, "N");
                        } else if (mType.equals("hair")) {
                            ((ProfileSettingActivity) mContext).setHairType(position, "N");
                        }
                    }
                } else if (mContext instanceof ProfileSettingSalonActivity) {
                    if (b) {
                        if (mType.equals("service")) {
                            ((ProfileSettingSalonActivity) mContext).setService(position, "Y");
                        } else if (mType.equals("hair")) {
                            ((ProfileSettingSalonActivity) mContext).setHairType(position, "Y");
                        }
                    } else {
                        if (mType.equals("service")) {
                            ((ProfileSettingSalonActivity) mContext).setService(position, "N");
                        } else if (mType.equals("hair")) {
                            ((ProfileSettingSalonActivity) mContext).setHairType(position, "N");
                        }
                    }
                } else if (mFragment instanceof ProfileSettingFragment) {
                    if (b) {
                        if (mType.equals("service")) {
                            ((ProfileSettingFragment) mFragment).setService(position, "Y");
                        } else if (mType.equals("hair")) {
                            ((ProfileSettingFragment) mFragment).setHairType(position, "Y");
                        }
                    } else {
                        if (mType.equals("service")) {
                            ((ProfileSettingFragment) mFragment).setService(position, "N");
                        } else if (mType.equals("hair")) {
                            ((ProfileSettingFragment) mFragment).setHairType(position, "N");
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list given to the constructor must not be null.
        return items.size();
    }

    /**
     * Required by View.OnClickListener but empty; changes are reported through the checkbox
     * listener instead.
     */
    @Override
    public void onClick(View view) {

    }

    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        TextView choice;
        CheckBox radio_btn;

        public IntrestetedResultViewHolder(View v) {
            super(v);
            choice = v.findViewById(R.id.choice);
            radio_btn = v.findViewById(R.id.radio_btn);
        }
    }
}
