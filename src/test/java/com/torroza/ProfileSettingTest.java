/*
 * Robolectric tests of the three profile-settings screens, one per profession:
 * ProfileSettingActivity for a stylist, ProfileSettingSalonActivity for a salon and
 * ProfileSettingBrandActivity for a manufacturer. Each test creates a member, opens settings from
 * the profile's drawer popup and waits until the screen's server data has arrived. It then drives
 * the form and checks the saved account on the server's account store, together with the logged-in
 * user the app keeps. Rejected input is checked through the toast each submit shows. The stylist
 * save also needs a location permission and a last known GPS fix, which locate provides.
 */
package com.torroza;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.torroza.host.AppHost;
import com.torroza.server.Accounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    /**
     * Grants fine location, enables the GPS provider and sets its last known fix, so a screen that
     * reads that fix gets these coordinates. For example, locate(30.27, -97.74) ends up as a
     * stored latitude of "30.27".
     */
    private static void locate(double latitude, double longitude) {
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) Screens.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void stylistEditsProfileAndPhotoFromTheCamera() throws Exception {
        ProfileActivity profile = ProfileSteps.profile("Ana", "ana@example.com", "STYLIST");
        ProfileSteps.settingsMenu(profile, R.id.btnUpdateProfile);
        ProfileSettingActivity settings = Screens.next(ProfileSettingActivity.class);
        // Waits for the gender options, which the form checks and the tick below depend on.
        assertTrue(AppHost.waitFor(() -> settings.gender_DataList.size() > 0));
        assertEquals("Ana", Screens.text(settings, R.id.txtfname));
        assertEquals("Ana Studio", Screens.text(settings, R.id.txtbusinessname));
        // The preselected profession is the one the member registered with.
        assertEquals("STYLIST", settings.prof_type_DataList.get(settings.selectedProfTypeIndex).getName());
        assertEquals("Y", settings.servie_DataList.get(0).getIsSelected());

        // With no gender picked, submit stops at a toast; ticking row 1 of that list selects what
        // is later saved as "Men".
        Screens.click(settings, R.id.btnSubmit);
        Screens.toast("Please Client Gender ");
        ProfileSteps.tick(settings.recyclerView4, 1);
        Screens.click(settings, R.id.btnSubmit);
        // With every field valid, submit first asks for a location permission, since none has been
        // granted yet.
        assertTrue(shadowOf(settings).getLastRequestedPermission() != null);

        locate(30.27, -97.74);
        // Camera path: ProfileSteps.photo writes an 80x60 image to the path the screen asked for
        // and lets the crop screen cut it.
        ProfileSteps.photo(settings, true);
        Screens.type(settings, R.id.txtfname, "Anna");
        Screens.type(settings, R.id.txtinstalink, "instagram.com/anna");
        Screens.click(settings, R.id.btnSubmit);
        assertEquals("Profile updated successfully", ProfileSteps.successAlert());

        Map<String, String> member = Accounts.byId(Screens.user().getMemberid());
        assertEquals("Anna Tester", member.get("yurt90w_client_name"));
        assertEquals("http://instagram.com/anna", member.get("yurt90w_client_instagram_url"));
        assertEquals("Men", member.get("yurt90w_client_gender_type"));
        assertEquals("30.27", member.get("yurt90w_client_address_lat"));
        String picture = member.get("yurt90w_client_image");
        // The 80x60 photo cut square is the one sent, not a blank stand-in.
        BufferedImage served = ImageIO.read(new URL(picture));
        assertEquals(60, served.getWidth());
        assertEquals(60, served.getHeight());
        // The app's stored user is updated as well as the server account.
        assertEquals("Anna", Screens.user().getFirstname());
        assertEquals(picture, Screens.user().getMemberprofileimage());
        // The footer picture loads asynchronously, so the test waits until Picasso has set its
        // drawable.
        assertTrue(AppHost.waitFor(() -> ((android.widget.ImageView) settings.findViewById(R.id.imgFooterUserPic)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable")));
    }

    @Test
    public void stylistFormChecksItsFields() throws Exception {
        ProfileActivity profile = ProfileSteps.profile("Ana", "ana@example.com", "STYLIST");
        ProfileSteps.settingsMenu(profile, R.id.btnUpdateProfile);
        ProfileSettingActivity settings = Screens.next(ProfileSettingActivity.class);
        assertTrue(AppHost.waitFor(() -> settings.gender_DataList.size() > 0));
        // Each case is a field id name, an invalid value and the toast that submit must show for
        // it.
        String[][] cases = {
                {"txtemail", "ana@", "Please Enter Valid Email"},
                {"txtmobile", "555", "Please Enter 10 Digits Mobile Number"},
                {"txtweblink", "not a link", "Please Enter Valid Web URL"},
        };
        for (String[] check : cases) {
            // Looks up the view id from its name by reflection; the fields of R.id are static, so
            // getInt takes null.
            int field = R.id.class.getField(check[0]).getInt(null);
            String before = Screens.text(settings, field);
            Screens.type(settings, field, check[1]);
            Screens.click(settings, R.id.btnSubmit);
            Screens.toast(check[2]);
            // Puts the field back, so each later case fails only on its own field.
            Screens.type(settings, field, before);
        }
        ProfileSteps.tick(settings.recyclerView2, 0);
        ProfileSteps.tick(settings.recyclerView2, 1);
        Screens.click(settings, R.id.btnSubmit);
        // After rows 0 and 1 of the specialization list are tapped, no option is chosen and submit
        // refuses.
        Screens.toast("Please select atleast one option for Specialization ");
    }

    @Test
    public void salonSavesItsFieldsAndKeepsTheOthers() throws Exception {
        ProfileActivity profile = ProfileSteps.profile("Sal", "sal@example.com", "SALON");
        ProfileSteps.settingsMenu(profile, R.id.btnUpdateProfile);
        ProfileSettingSalonActivity settings = Screens.next(ProfileSettingSalonActivity.class);
        // Waits for the hair-type options before ticking rows in recyclerView3.
        assertTrue(AppHost.waitFor(() -> settings.hair_typeDataList.size() > 0));
        assertEquals("Sal Studio", Screens.text(settings, R.id.fullname));
        assertEquals("sal@example.com", Screens.text(settings, R.id.txtemail));

        ProfileSteps.tick(settings.recyclerView3, 0);
        Screens.click(settings, R.id.btnSubmit);
        // Unticking row 0 leaves no hair type chosen; ticking row 2 then selects what is saved as
        // "Curly".
        Screens.toast("Please select atleast one option for hair types");
        ProfileSteps.tick(settings.recyclerView3, 2);
        ProfileSteps.photo(settings, false);
        Screens.type(settings, R.id.txtbusinessname, "Sal's Salon");
        Screens.click(settings, R.id.btnSubmit);
        assertEquals("Profile updated successfully", ProfileSteps.successAlert());

        Map<String, String> member = Accounts.byId(Screens.user().getMemberid());
        // Only the business name, hair type and photo change; the fields checked below keep the
        // values the account already had, including a latitude that no locate call set here.
        assertEquals("Sal's Salon", member.get("yurt90w_client_company_name"));
        assertEquals("Curly", member.get("yurt90w_client_hair_shape"));
        assertEquals("Sal", member.get("yurt90w_client_first_name"));
        assertEquals("Austin, TX", member.get("yurt90w_client_company_address"));
        assertEquals("http://sal.example", member.get("yurt90w_client_website_url"));
        assertEquals("30.2", member.get("yurt90w_client_address_lat"));
        assertTrue(member.get("yurt90w_client_image").startsWith("http://"));
        assertEquals(member.get("yurt90w_client_image"), Screens.user().getMemberprofileimage());
    }

    @Test
    public void brandCannotTakeAnotherMembersEmail() throws Exception {
        // Another member already holds the email that the brand will try to take.
        Screens.register("Ana", "ana@example.com", "secret1", "STYLIST");
        ProfileActivity profile = ProfileSteps.profile("Bea", "bea@example.com", "MANUFACTURER");
        ProfileSteps.settingsMenu(profile, R.id.btnUpdateProfile);
        ProfileSettingBrandActivity settings = Screens.next(ProfileSettingBrandActivity.class);
        // The brand screen has no option lists to wait for, so the test waits until its profile
        // object has loaded.
        assertTrue(AppHost.waitFor(() -> settings.objProfile != null));
        assertEquals("Bea Studio", Screens.text(settings, R.id.txtbrandname));

        Screens.type(settings, R.id.txtemail, "ana@example.com");
        Screens.click(settings, R.id.btnSubmit);
        // A duplicate email is refused with a toast; the next two submits show that an empty bio
        // is refused as well.
        Screens.toast("Email already exists");
        Screens.type(settings, R.id.txtemail, "brand@example.com");
        Screens.type(settings, R.id.txtdesc, "");
        Screens.click(settings, R.id.btnSubmit);
        Screens.toast("Please Enter Bio");
        Screens.type(settings, R.id.txtdesc, "Tools for stylists");
        Screens.click(settings, R.id.btnSubmit);
        assertEquals("Profile updated successfully", ProfileSteps.successAlert());

        Map<String, String> member = Accounts.byId(Screens.user().getMemberid());
        assertEquals("brand@example.com", member.get("yurt90w_client_email"));
        assertEquals("Tools for stylists", member.get("yurt90w_client_company_desc"));
        // The phone number and hair shape the form left untouched are kept.
        assertEquals("(555) 010-0000", member.get("yurt90w_client_phone"));
        assertEquals("Straight", member.get("yurt90w_client_hair_shape"));
        // The new email also replaces the one in the app's stored user.
        assertEquals("brand@example.com", Screens.user().getEmail());
    }
}
