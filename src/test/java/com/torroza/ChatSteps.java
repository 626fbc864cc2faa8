package com.torroza;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torroza.host.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertTrue;

/** Chat test steps: open the chat screen from the top bar, send, and read the thread's rows. */
final class ChatSteps {

    private ChatSteps() {
    }

    /** Logs in as email and opens MessagingActivity with the top bar's chat icon, waiting for its strip. */
    static MessagingActivity openChats(String email) {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, Screens.logIn(email, "secret1")).setup().get();
        Screens.click(profile, R.id.actBar_imgChat);
        return loaded(Screens.next(MessagingActivity.class));
    }

    /** Waits until the screen's strip and the selected chat's thread arrived. */
    static MessagingActivity loaded(MessagingActivity chat) {
        assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        AppHost.waitFor(() -> chat.findViewById(R.id.selected_userLL).getVisibility() != View.VISIBLE
                || ((RecyclerView) chat.findViewById(R.id.recyclerView1)).getAdapter() != null);
        return chat;
    }

    /** Types and sends a text, waiting for the thread to be reloaded with it. */
    static void send(MessagingActivity chat, String text) {
        int before = rows(chat, R.id.recyclerView1);
        Screens.type(chat, R.id.textMsg, text);
        Screens.click(chat, R.id.ivsend);
        assertTrue(AppHost.waitFor(() -> rows(chat, R.id.recyclerView1) == before + 1));
    }

    /** Lays the list out so that its rows exist, and gives its number of items. */
    static int rows(MessagingActivity chat, int listId) {
        RecyclerView list = chat.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The view of one thread row (after rows()). */
    static View row(MessagingActivity chat, int position) {
        return ((RecyclerView) chat.findViewById(R.id.recyclerView1)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown text of a row's message (own messages on the right, others' on the left). */
    static String text(View row) {
        int id = row.findViewById(R.id.rightUserLL).getVisibility() == View.VISIBLE ? R.id.rightUserMsg : R.id.leftusermsg;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Presses the confirm button of the SweetAlert the app shows. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog && dialog.isShowing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Opens the chat settings popup and presses one of its buttons. */
    static void setting(MessagingActivity chat, int buttonId) {
        Screens.click(chat, R.id.selected_userOption);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(buttonId).performClick());
    }
}
