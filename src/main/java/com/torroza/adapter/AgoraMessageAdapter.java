package com.torroza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torroza.R;
import com.torroza.Retrofit.AgoraMessageBean;

import java.util.List;

/**
 * Live room chat: each row shows the sender and the message. The list is the caller's own list,
 * which it appends to and then notifies.
 */
public class AgoraMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<AgoraMessageBean> items;

    public AgoraMessageAdapter(Context con, List<AgoraMessageBean> list) {
        mContext = con;
        items = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.agora_message_row, parent, false);
        return new MessageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder itemHolder = (MessageViewHolder) holder;
        AgoraMessageBean message = items.get(position);

        // As in the join/leave toasts, a user id "name#suffix" shows only the name.
        String userName = message.getUserId();
        if (userName.contains("#")) {
            userName = userName.split("\\#")[0];
        }
        itemHolder.userName.setText(userName);
        itemHolder.messageText.setText(message.getMessage());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView userName;
        TextView messageText;

        public MessageViewHolder(View v) {
            super(v);
            userName = v.findViewById(R.id.userName);
            messageText = v.findViewById(R.id.messageText);
        }
    }
}
