package com.torroza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torroza.host.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the education tests: a new member reaching the education screens as the app leads there. */
final class EducationSteps {

    private EducationSteps() {
    }

    /** Signs up and logs in a new member and gives the profile screen the login opens. */
    static ProfileActivity profile() throws Exception {
        Screens.register("Eve", "eve@example.com", "secret1", "STYLIST");
        Intent profile = Screens.logIn("eve@example.com", "secret1");
        return Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
    }

    /** A new member's education home, opened with the footer's play button. */
    static EducationNewActivity home() throws Exception {
        Screens.click(profile(), R.id.footerPlayLL);
        EducationNewActivity home = Screens.next(EducationNewActivity.class);
        assertTrue(AppHost.waitFor(() -> rows(home, R.id.recyclerViewLatestVideo).getChildCount() > 0));
        return home;
    }

    /** The list laid out on a phone-sized screen, so that its rows exist. */
    static RecyclerView rows(Activity activity, int id) {
        return rows((RecyclerView) activity.findViewById(id));
    }

    static RecyclerView rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The visible texts of a list's rows. */
    static List<String> texts(Activity activity, int id) {
        return AppHost.visibleText(rows(activity, id));
    }

    /** One card of a category row on the home screen. */
    static View card(Activity activity, int list, int row, int card) {
        View category = rows(activity, list).getChildAt(row);
        return rows((RecyclerView) category.findViewById(R.id.recyclerView)).getChildAt(card);
    }

    /** Taps a card of the home screen and waits for the detail screen it opens to load. */
    static EducationDetasilActivity open(Activity home, int list, int row, int card) {
        tap(card(home, list, row, card), list == R.id.recyclerViewUpcomingEvent ? R.id.btnViewEvent : R.id.sub_cat_img);
        return detail();
    }

    static EducationDetasilActivity detail() {
        EducationDetasilActivity detail = Screens.next(EducationDetasilActivity.class);
        assertTrue(AppHost.waitFor(() -> detail.objEducation != null));
        return detail;
    }

    static void tap(View parent, int id) {
        assertTrue(parent.findViewById(id).performClick());
    }

    /** The drawable resource an image view shows. */
    static int image(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Confirms the app's "are you sure" dialog. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.confirm_button).performClick());
    }

    /** The text the app hands to the share chooser. */
    static String shared() {
        Intent chooser = Screens.nextIntent();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
