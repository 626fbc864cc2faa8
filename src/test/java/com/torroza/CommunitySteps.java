package com.torroza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.instagram.InsGalleryActivity;
import com.torroza.Retrofit.FollowingFeedList;
import com.torroza.Retrofit.FollowingFeedListData;
import com.torroza.Retrofit.Login;
import com.torroza.Retrofit.LoginData;
import com.torroza.host.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the community tests: members, their posts, pictures on the device, the picker, lists. */
public final class CommunitySteps {

    private CommunitySteps() {
    }

    /** Signs a member up (through the server) and logs in through the API: the member's id and token. */
    public static LoginData member(String first) throws Exception {
        Screens.register(first, email(first), "secret1", "STYLIST");
        Object answer = RBRestClient.getClient().login(email(first), "secret1", "A", "", "4.2").execute().body();
        return new Gson().fromJson(new Gson().toJson(answer), Login.class).getLogindata();
    }

    /** Signs a member up and logs in through LoginActivity: the user row of the app. Gives ProfileActivity. */
    public static ProfileActivity logIn(String first) throws Exception {
        Screens.register(first, email(first), "secret1", "STYLIST");
        return Robolectric.buildActivity(ProfileActivity.class, Screens.logIn(email(first), "secret1")).setup().get();
    }

    /** From ProfileActivity's community button to the feed screen. */
    public static MainActivity openFeed(ProfileActivity profile) {
        Screens.click(profile, R.id.btnCommunity);
        MainActivity main = Screens.next(MainActivity.class);
        AppHost.waitFor(() -> !main.findViewById(R.id.discoverrecyclerView).isShown() || adapterSize(main, R.id.discoverrecyclerView) > 0);
        return main;
    }

    static String email(String first) {
        return first.toLowerCase() + "@example.com";
    }

    /** Posts a text through the app's client, as MainActivity's quick post sends it. */
    public static void textPost(String token, String text) throws Exception {
        RBRestClient.getClient().post_feed_text(part("1"), part("1"), part(text), part(token)).execute();
    }

    /** Posts a YouTube link through the app's client, as UploadFeedVideoActivity sends it. */
    public static void videoPost(String token, String link, String text) throws Exception {
        RBRestClient.getClient().post_feed_video(part("1"), part("2"), part(link), part(text), part(""), part(""),
                part("0.0"), part("0.0"), part(token)).execute();
    }

    /** Posts pictures through the app's client, as UploadFeedImageActivity sends them. */
    public static void photoPost(String token, String text, File... pictures) throws Exception {
        MultipartBody.Part[] files = new MultipartBody.Part[pictures.length];
        for (int i = 0; i < pictures.length; i++) {
            files[i] = MultipartBody.Part.createFormData("c_image[]", pictures[i].getName(),
                    RequestBody.create(MediaType.parse("image/*"), pictures[i]));
        }
        RBRestClient.getClient().post_feed_image(part("1"), part("1"), part(text), part(""), part(""), part("0.0"),
                part("0.0"), part(token), files).execute();
    }

    static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** Puts a JPEG of this size in the device's Pictures folder, where the picker looks. */
    public static File picture(String name, int width, int height) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /**
     * Opens the picker the activity started, ticks the files with these names, taps Done and hands the
     * picker's result back to the activity.
     */
    public static void pick(Activity from, String... names) {
        Intent intent = Screens.nextIntent();
        InsGalleryActivity gallery = Robolectric.buildActivity(InsGalleryActivity.class, intent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) layout.getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CheckBox check = (CheckBox) ((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(1);
            if (java.util.Arrays.asList(names).contains(check.getText().toString())) {
                check.performClick();
            }
        }
        layout.getChildAt(1).performClick();
        shadowOf(from).receiveResult(intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    }

    /** Lays a list out on a phone-sized screen so that it makes its rows. */
    public static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static int adapterSize(Activity activity, int id) {
        return adapterSize((RecyclerView) activity.findViewById(id));
    }

    static int adapterSize(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** MainActivity's Following list (its rows hold lists of the same id). */
    static RecyclerView following(MainActivity main) {
        return main.findViewById(R.id.followingLL).findViewById(R.id.recyclerView);
    }

    public static View row(Activity activity, int id, String text) {
        return row((RecyclerView) activity.findViewById(id), text);
    }

    /** The row of the list that shows the post with this text, once the list has it. */
    public static View row(RecyclerView list, String text) {
        View[] row = new View[1];
        waitTrue("no row " + text, () -> (row[0] = findRow(list, text)) != null);
        return row[0];
    }

    private static View findRow(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppHost.visibleText(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The posts of a feed the app reads, as the server gives them to this member. */
    public static List<FollowingFeedListData> feed(String token) throws Exception {
        Object body = RBRestClient.getClient().api_discover_community(token, "0").execute().body();
        return new Gson().fromJson(new Gson().toJson(body), FollowingFeedList.class).getFollowingfeedlistData();
    }

    /** The descriptions shown by a feed list, in order. */
    public static List<String> texts(List<FollowingFeedListData> posts) {
        List<String> texts = new ArrayList<>();
        for (FollowingFeedListData post : posts) {
            texts.add(post == null ? null : post.getC_description());
        }
        return texts;
    }

    /** Taps OK on the confirmation or success dialog now showing (SweetAlert or the app's own). */
    public static void confirm() {
        waitTrue("no dialog", () -> okButton() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        okButton().performClick();
        AppHost.waitFor(() -> !dialog.isShowing());
    }

    private static View okButton() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        View ok = dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
        return ok != null ? ok : dialog.findViewById(R.id.confirm_button);
    }

    /** Taps a button of the dialog now showing. */
    public static void dialogClick(int id) {
        waitTrue("no dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Scrolls MainActivity's feed to its end, as a finger does, which asks for the next page. */
    public static void scrollToEnd(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        NestedScrollView scroll = activity.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
    }

    public static void waitTrue(String what, java.util.function.BooleanSupplier condition) {
        assertTrue(what, AppHost.waitFor(condition));
    }

    public static void assertShown(View view, boolean shown) {
        assertEquals(shown, view.getVisibility() == View.VISIBLE);
    }
}
