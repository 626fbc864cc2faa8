/*
 * Lists subscription plans as cards showing name, amount and content, and colours each row whose
 * isSelected flag is Y as selected. Tapping a card calls selectPlan on the hosting PlanActivity
 * with that position. Binding a selected row may also open a confirmation dialog. mConfirmShownFor
 * records which position already had one, so rebinding the same row does not reopen it.
 */
package com.torroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torroza.PlanActivity;
import com.torroza.R;
import com.torroza.Retrofit.PlanListData;

import java.util.ArrayList;

public class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private ArrayList<PlanListData> items;
    private Context mContext;
    private Fragment mFragment;
    private int mSelectedItem = 0;
    /**
     * Holds the position that last triggered the dialog, or -1 when none has. Only one position is
     * remembered: if row 2 is selected, then row 3, then row 2 again, the dialog opens each of
     * those three times. Scrolling row 2 off screen and back does not reopen it.
     */
    private int mConfirmShownFor = -1;

    @Override
    public void onClick(View view) {
    }


    public PlanAdapter(Context mContext, ArrayList<PlanListData> items) {
        this.items = items;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v1 = inflater.inflate(R.layout.plan_view_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new IntrestetedResultViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final IntrestetedResultViewHolder vh1 = (IntrestetedResultViewHolder) holder;
        final PlanListData feedListData = items.get(position);

        vh1.plan_name.setText(feedListData.getPlan_name());
        vh1.amount.setText(feedListData.getPlan_amount());
        vh1.content.setText(feedListData.getPlan_content());

        // A row flagged "Y" gets the selected colours on every bind. The confirmation dialog opens
        // only the first time that position is bound as selected.
        if(feedListData.getIsSelected().equals("Y")){
            vh1.mainLL.setBackgroundColor(ContextCompat.getColor(mContext,R.color.light_black_color));
            vh1.RightLL.setBackgroundResource(R.drawable.half_circle_img_black);
            if (mConfirmShownFor != position) {
                mConfirmShownFor = position;
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText("No Payment Required");
                sweetAlertDialog.setContentText("Are you sure you want to proceed with this plan ?");
                sweetAlertDialog.setConfirmText("OK");
                sweetAlertDialog
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // The dialog has only a confirm button, and pressing it just
                                // closes the dialog.
                                sDialog.dismiss();
                            }
                        })
                        .show();
            }
        }else {
            // The unselected look is set explicitly because a recycled holder may still carry the
            // selected colours from another position. Any flag other than exactly Y, including
            // lower-case y, counts as unselected.
            vh1.mainLL.setBackgroundColor(ContextCompat.getColor(mContext,R.color.dark_gray_color));
            vh1.RightLL.setBackgroundResource(R.drawable.half_circle_img);
        }

        // Clicks reach the host through a cast, so mContext must be a PlanActivity. The position
        // passed is the one captured at this bind.
        vh1.cardviewLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PlanActivity)mContext).selectPlan(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up one plan row's three text fields, its two coloured layouts and its clickable card
     * once per inflated view.
     */
    public class IntrestetedResultViewHolder extends RecyclerView.ViewHolder {
        ImageView imgproduct;
        TextView plan_name,content,amount;
        LinearLayout mainLL,RightLL;
        int index;
        CardView cardviewLL;

        public IntrestetedResultViewHolder(View itemView) {
            super(itemView);
            plan_name = itemView.findViewById(R.id.even_plan_name);
            content = itemView.findViewById(R.id.even_plan_content);
            amount = itemView.findViewById(R.id.even_plan_amount);
            mainLL = itemView.findViewById(R.id.mainLL);
            RightLL = itemView.findViewById(R.id.RightLL);
            cardviewLL = itemView.findViewById(R.id.cardviewLL);

        }
    }

}
