package com.torroza;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torroza.host.AppHost;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** Steps on MessageUserSearchActivity: search with the keyboard's search key, read and use the rows. */
final class MessageSearchSteps {

    private MessageSearchSteps() {
    }

    /** Types the keyword, presses the keyboard's search key and waits for the answer. */
    static void search(MessageUserSearchActivity search, String keyword) {
        assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        Screens.type(search, R.id.txt_search, keyword);
        ((EditText) search.findViewById(R.id.txt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Lays the result list out so that its rows exist, and gives the number of rows. */
    static int rows(MessageUserSearchActivity search) {
        RecyclerView list = search.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(MessageUserSearchActivity search, int position) {
        rows(search);
        return ((RecyclerView) search.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Searches for the keyword and presses Message on the first result: the chat with that member opens. */
    static MessagingActivity messageFirst(MessageUserSearchActivity search, String keyword) {
        search(search, keyword);
        assertTrue(row(search, 0).findViewById(R.id.btnMessage).performClick());
        return ChatSteps.loaded(Screens.next(MessagingActivity.class));
    }
}
