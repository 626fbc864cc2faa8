package com.torroza;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torroza.Retrofit.ViewCommentList;
import com.torroza.host.AppHost;

import static com.torroza.CommunitySteps.adapterSize;
import static com.torroza.CommunitySteps.waitTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the like and comment tests. */
public final class CommentSteps {

    private CommentSteps() {
    }

    /** A comment (replyTo "") or a reply, sent as ViewCommentActivity sends it: the new comment's id. */
    public static String comment(String token, String postId, String replyTo, String text) throws Exception {
        Object body = RBRestClient.getClient().add_feed_comment(token, postId, text, replyTo).execute().body();
        return new Gson().fromJson(new Gson().toJson(body), ViewCommentList.class).getViewcommentListData().get(0).getC_comment_id();
    }

    /** The row of a list at this position, laid out. */
    public static View at(RecyclerView list, int position) {
        list.scrollToPosition(position);
        CommunitySteps.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible text of the row at this position. */
    public static String text(RecyclerView list, int position) {
        return AppHost.visibleText(at(list, position)).toString();
    }

    /** Checks a feed row's heart and like count. */
    public static void assertLike(View row, boolean liked, String count) {
        assertEquals(liked ? R.drawable.heart_fav_icon : R.drawable.heart_icon,
                shadowOf(((ImageView) row.findViewById(R.id.likePost)).getDrawable()).getCreatedFromResId());
        assertEquals(count, ((android.widget.TextView) row.findViewById(R.id.likecount)).getText().toString());
    }

    /** Two taps in a row, as a finger gives them. */
    public static void doubleTap(View view) {
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60 * i, actions[i], 10, 10, 0));
        }
    }

    /** The profile's Gallery tab, then its first tile: the member's stream at that post. */
    public static UserFeedActivity stream(ProfileActivity profile) {
        Screens.click(profile, R.id.btnGallery);
        RecyclerView tiles = profile.findViewById(R.id.galleryrecyclerView);
        waitTrue("gallery", () -> adapterSize(tiles) > 0);
        at(tiles, 0).findViewById(R.id.postImg).performClick();
        UserFeedActivity stream = Screens.next(UserFeedActivity.class);
        waitTrue("stream", () -> adapterSize(stream, R.id.recyclerView) > 0);
        return stream;
    }
}
