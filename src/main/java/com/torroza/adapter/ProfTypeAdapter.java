/*
 * Shows a list of named choices as radio buttons and checks each one whose isSelected flag is Y. A
 * tap is routed to whichever screen hosts the list. The host is found by testing the context
 * against four activity types in turn, and then the fragment. On the profile setting screens,
 * mType decides whether the choice is a profession or a gender type. The host receives the tapped
 * position and item.
 */
package com.torroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torroza.ProfileSettingActivity;
import com.torroza.ProfileSettingSalonActivity;
import com.torroza.R;
import com.torroza.Retrofit.SimpleData;
import com.torroza.SignUpFourActivity;
import com.torroza.SignUpFristActivity;
import com.torroza.fragment.ProfileSettingFragment;

import java.util.ArrayList;

public class ProfTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private ArrayList<SimpleData> items;
    private Context mContext;
    private Fragment mFragment;
    /**
     * Expected values are profession or gender_type. The two signup activities ignore it, and any
     * other value makes the profile setting hosts do nothing on a tap.
     */
    private String mType;


    @Override
    public void onClick(View view) {
    }


    public ProfTypeAdapter(Context mContext, Fragment mFragment, ArrayList<SimpleData> items,String mType) {
        this.items = items;
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.mType = mType;
    }
    /**
     * This constructor leaves mFragment null, so the fragment branch in the click handler can
     * never match.
     */
    public ProfTypeAdapter(Context mContext, ArrayList<SimpleData> items,String mType) {
        this.items = items;
        this.mContext = mContext;
        this.mType = mType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v1 = inflater.inflate(R.layout.prof_type_view_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new IntrestetedResultViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final IntrestetedResultViewHolder vh1 = (IntrestetedResultViewHolder) holder;
        final SimpleData simpledata = items.get(position);

        // The name goes both to the separate label and to the radio button's own text.
        vh1.choice.setText(simpledata.getName());
        vh1.radio_btn.setText(simpledata.getName());

        // The checked state is set in both branches because a recycled row keeps its previous
        // check. The flag must be non-null, and only exact Y checks the button.
        if(simpledata.getIsSelected().equals("Y")){
            vh1.radio_btn.setChecked(true);
        }else {
            vh1.radio_btn.setChecked(false);
        }

        vh1.radio_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order of tests matters. The context is checked first, and the fragment is
                // considered only when the context is none of the four activities, so a fragment
                // inside one of them never receives the tap. SignUpFristActivity always gets
                // setProfType, whatever mType is.
                if(mContext instanceof SignUpFristActivity){
                    ((SignUpFristActivity)mContext).setProfType(position,simpledata);
                }else if(mContext instanceof SignUpFourActivity){
                    ((SignUpFourActivity)mContext).setGenderType(position,simpledata);
                }else if(mContext instanceof ProfileSettingActivity){
                    if(mType.equals("profession")){
                        ((ProfileSettingActivity)mContext).setProfType(position,simpledata);
                    }else if(mType.equals("gender_type")){
                        ((ProfileSettingActivity)mContext).setGenderType(position,simpledata);
                    }
                }
                 else if(mContext instanceof ProfileSettingSalonActivity){
                    // The salon settings screen handles only gender_type, so a profession list
                    // there does nothing when tapped.
                    if(mType.equals("gender_type")){
                        ((ProfileSettingSalonActivity)mContext).setGenderType(position,simpledata);
                    }
                }
                else if(mFragment instanceof ProfileSettingFragment){
                    if(mType.equals("profession")){
                        ((ProfileSettingFragment)mFragment).setProfType(position,simpledata);
                    }else  if(mType.equals("gender_type")){
                        ((ProfileSettingFragment)mFragment).setGenderType(position,simpledata);
                    }
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        TextView choice;
        RadioButton radio_btn;


        public IntrestetedResultViewHolder(View itemView) {
            super(itemView);
            choice = itemView.findViewById(R.id.choice);
            radio_btn = itemView.findViewById(R.id.radio_btn);
        }
    }

}
