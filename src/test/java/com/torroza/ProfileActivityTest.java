package com.torroza;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torroza.host.AppHost;
import com.torroza.server.Accounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    private static Intent started() {
        return shadowOf(Screens.app()).getNextStartedActivity();
    }

    @Test
    public void ownProfileShowsTheHeaderAndItsActionsOpen() throws Exception {
        ProfileActivity profile = ProfileSteps.profile("Ana", "ana@example.com", "STYLIST");
        assertEquals("Ana Tester", Screens.text(profile, R.id.fullname));
        assertEquals("Ana Studio", Screens.text(profile, R.id.business_title));
        assertEquals("(4/5)", Screens.text(profile, R.id.rating));
        assertEquals("About Ana", Screens.text(profile, R.id.description));
        assertEquals(View.GONE, profile.findViewById(R.id.imgVerify).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.imgInsta).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.website).getVisibility());

        Screens.click(profile, R.id.website);
        assertEquals(Uri.parse("http://ana.example"), started().getData());
        Screens.click(profile, R.id.phone);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:(555) 010-0000", dial.getData().toString());
        Screens.click(profile, R.id.email);
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:ana@example.com", mail.getData().toString());
        Screens.click(profile, R.id.btnShare);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String id = Screens.user().getMemberid();
        assertEquals("Ana Tester\n" + AppHost.server.apiUrl().replace("/api/", "/member/") + id,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void verifiedBrandShowsItsCompanyNameAndItsSocialLink() throws Exception {
        Screens.register("Bea", "bea@example.com", "secret1", "MANUFACTURER");
        Accounts.byEmail("bea@example.com").put("verified_user", "1");
        Accounts.byEmail("bea@example.com").put("yurt90w_client_twitter_url", "twitter.com/bea");
        Intent intent = Screens.logIn("bea@example.com", "secret1");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        assertTrue(AppHost.waitFor(() -> profile.profileData.size() > 0));

        assertEquals("Bea Studio", Screens.text(profile, R.id.fullname));
        assertEquals(View.GONE, profile.findViewById(R.id.business_title).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.imgVerify).getVisibility());
        Screens.click(profile, R.id.imgTwitter);
        assertEquals(Uri.parse("http://twitter.com/bea"), started().getData());
    }

    @Test
    public void educationLinkOpensTheVideoFromSplash() throws Exception {
        Screens.register("Cy", "cy@example.com", "secret1", "STYLIST");
        Screens.logIn("cy@example.com", "secret1");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://fsenow.example/app?type=education_detail&id=7"));
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        Screens.next(ProfileActivity.class);
        Intent detail = Screens.nextIntent();
        assertEquals(EducationDetasilActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("video_id"));
    }
}
