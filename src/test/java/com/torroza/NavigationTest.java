/*
 * Checks that the top bar and footer start the expected screens, on ProfileActivity and on a
 * second screen. A table gives each button's target and whether the intent carries
 * FLAG_ACTIVITY_REORDER_TO_FRONT. The second test opens the shop and checks how its web view
 * handles three kinds of link. It also checks that the footer picture is loaded from the member's
 * stored image.
 */
package com.torroza;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.torroza.host.AppHost;
import com.torroza.server.Accounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    /**
     * Pops the next started intent from the application shadow, or null when none is queued, so
     * each call takes one intent.
     */
    private static Intent started() {
        return shadowOf(Screens.app()).getNextStartedActivity();
    }

    @Test
    public void topBarAndFooterOpenTheirScreens() throws Exception {
        ProfileActivity profile = ProfileSteps.profile("Ana", "ana@example.com", "STYLIST");
        // Each entry holds a button id, the activity it must start and whether the intent must
        // carry FLAG_ACTIVITY_REORDER_TO_FRONT; only the chat icon starts without it.
        Object[][] buttons = {
                {R.id.actBar_Logo, EducationNewActivity.class, true},
                {R.id.actBar_imgChat, MessagingActivity.class, false},
                {R.id.footerSearchLL, UserSearchActivity.class, true},
                {R.id.footerPlusLL, AddMyWorkActivity.class, true},
                {R.id.footerPlayLL, EducationNewActivity.class, true},
                {R.id.footerLikeLL, NotificationActivity.class, true},
                {R.id.footerShopLL, ShopActivity.class, true},
        };
        for (Object[] button : buttons) {
            Screens.click(profile, (Integer) button[0]);
            Intent next = started();
            assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
            assertEquals(button[2], (next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        }
        // The profile item of the footer starts nothing while the profile is already shown.
        Screens.click(profile, R.id.footerProfilLL);
        assertNull(started());

        // The change password screen checks that the bar and footer also work off the profile
        // screen.
        ProfileSteps.settingsMenu(profile, R.id.btnChangePassword);
        ChangePasswordActivity other = Screens.next(ChangePasswordActivity.class);
        Screens.click(other, R.id.actBar_imgSearch);
        assertEquals(UserSearchActivity.class.getName(), started().getComponent().getClassName());
        Screens.click(other, R.id.footerProfilLL);
        assertEquals(ProfileActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void shopOpensItsPageUnderTheMembersPicture() throws Exception {
        File picture = new File(Screens.app().getCacheDir(), "ana.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40x40 PNG in the cache folder becomes Ana's picture through its file Uri on her
            // server account.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Screens.register("Ana", "ana@example.com", "secret1", "STYLIST");
        Accounts.byEmail("ana@example.com").put("yurt90w_client_image", Uri.fromFile(picture).toString());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                Screens.logIn("ana@example.com", "secret1")).setup().get();

        Screens.click(profile, R.id.footerShopLL);
        ShopActivity shop = Screens.next(ShopActivity.class);
        // The shop opens on its start page in the web view.
        assertEquals("https://shop.example/", shadowOf(shop.myWebView).getLastLoadedUrl());
        Screens.click(shop, R.id.footerShopLL);
        assertNull(started());
        assertFalse(shop.myWebView.getSettings().getAllowFileAccess());
        WebViewClient links = shadowOf(shop.myWebView).getWebViewClient();
        // An in-shop link loads in the web view, and another host is started as an outside intent
        // with its Uri. The file: URL is neither loaded nor started: the last loaded URL stays the
        // cart, and a second started() is null.
        links.shouldOverrideUrlLoading(shop.myWebView, "https://shop.example/cart");
        links.shouldOverrideUrlLoading(shop.myWebView, "https://other.example/");
        links.shouldOverrideUrlLoading(shop.myWebView, "file:///data/data/com.torroza/databases/torroza.db");
        assertEquals("https://shop.example/cart", shadowOf(shop.myWebView).getLastLoadedUrl());
        assertEquals(Uri.parse("https://other.example/"), started().getData());
        assertNull(started());
        ImageView footerPicture = shop.findViewById(R.id.imgFooterUserPic);
        // Picasso loads asynchronously, and the drawable's class name shows the picture was set
        // through Picasso.
        assertTrue(AppHost.waitFor(() -> footerPicture.getDrawable() != null && footerPicture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")));
    }
}
