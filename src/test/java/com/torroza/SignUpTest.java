/*
 * Robolectric tests of sign-up from first launch to login, driven through SignUpSteps as a user
 * would. The path branches on the profession answered on the first quiz step. Most professions run
 * four quiz steps, then the personal step and the business step; a salon gets its own screen after
 * the quiz, and a manufacturer goes from the first step straight to the brand screen. Refusals are
 * checked one field at a time, since filling one field uncovers the next warning. Each successful
 * flow ends at the success dialog, then logs in and compares the server's stored member fields
 * with what was entered.
 */
package com.torroza;

import androidx.recyclerview.widget.RecyclerView;

import com.torroza.host.AppHost;
import com.torroza.server.Accounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    /** The member the server holds for an account, found through a login in the app. */
    private static Map<String, String> member(String email) {
        // Logging in through the app writes the user row, which supplies the member id for the
        // server lookup; every account here uses the password secret1.
        Screens.logIn(email, "secret1");
        return Accounts.byId(Screens.user().getMemberid());
    }

    @Test
    public void stylistSignsUpThroughEveryStepAndLogsIn() {
        SignUpFristActivity first = SignUpSteps.open();
        // Waits for the first question to load before answering.
        assertTrue(AppHost.waitFor(() -> Screens.text(first, R.id.quizQust).equals("What is your profession?")));
        SignUpTwoActivity two = SignUpSteps.answer(first, SignUpTwoActivity.class, "STYLIST");
        SignUpThreeActivity three = SignUpSteps.answer(two, SignUpThreeActivity.class, "Color", "Styling");
        SignUpFourActivity four = SignUpSteps.answer(three, SignUpFourActivity.class, "Wavy", "Curly");
        SignUpFiveActivity five = SignUpSteps.answer(four, SignUpFiveActivity.class, "Women");
        SignUpSixActivity six = SignUpSteps.personal(five, "mia@example.com");
        SignUpSteps.address(six, "12 Main St, Austin, TX");
        Screens.type(six, R.id.txtbusinessname, "Mia Hair");
        Screens.type(six, R.id.txtdesc, "Curly cuts");
        Screens.type(six, R.id.txtweblink, "www.miahair.example");
        Screens.type(six, R.id.txtinstalink, "instagram.com/miahair");
        Screens.click(six, R.id.btnSubmit);
        // Also checks that the stored sign-up data keeps no password, then taps OK and expects
        // LoginActivity.
        SignUpSteps.registered();

        Map<String, String> member = member("mia@example.com");
        assertEquals("Mia", Screens.user().getFirstname());
        assertEquals("STYLIST", member.get("yurt90w_client_prof_type"));
        assertEquals("Color,Styling", member.get("yurt90w_client_service"));
        assertEquals("Wavy,Curly", member.get("yurt90w_client_hair_shape"));
        assertEquals("Women", member.get("yurt90w_client_gender_type"));
        // The ten digits typed on the personal step are stored as "(555) 123-4567".
        assertEquals("(555) 123-4567", member.get("yurt90w_client_phone"));
        assertEquals("12 Main St, Austin, TX", member.get("yurt90w_client_company_address"));
        assertEquals("http://www.miahair.example", member.get("yurt90w_client_website_url"));
        assertEquals("http://instagram.com/miahair", member.get("yurt90w_client_instagram_url"));
        // This flow passes no plan screen and stores subscription id "2"; the plan test below
        // stores "1".
        assertEquals("2", member.get("yurt90w_client_subscription_id"));
    }

    @Test
    public void eachStepRefusesMissingOrBadAnswers() {
        SignUpFristActivity first = SignUpSteps.open();
        // refused clears earlier toasts, so only this tap's warning counts, and asserts that no
        // screen was started. Messages must match exactly, trailing space and spelling included.
        SignUpSteps.refused(first, R.id.btnNext, "Please select one option ");
        SignUpTwoActivity two = SignUpSteps.answer(first, SignUpTwoActivity.class, "OTHERS");
        SignUpSteps.refused(two, R.id.btnNext, "Please select atleast one option ");
        SignUpThreeActivity three = SignUpSteps.answer(two, SignUpThreeActivity.class, "Color");
        SignUpSteps.refused(three, R.id.btnNext, "Please select atleast one option ");
        SignUpFourActivity four = SignUpSteps.answer(three, SignUpFourActivity.class, "Curly");
        SignUpSteps.refused(four, R.id.btnNext, "Please select one option ");
        SignUpFiveActivity five = SignUpSteps.answer(four, SignUpFiveActivity.class, "Men");

        // The fields are checked in this order, and each fill uncovers the next warning.
        SignUpSteps.refused(five, R.id.btnNext, "Please Enter First Name");
        Screens.type(five, R.id.txtfname, "Mia");
        SignUpSteps.refused(five, R.id.btnNext, "Please Enter Last Name");
        Screens.type(five, R.id.txtlname, "Lopez");
        SignUpSteps.refused(five, R.id.btnNext, "Please Enter Email");
        Screens.type(five, R.id.txtemail, "mia@");
        SignUpSteps.refused(five, R.id.btnNext, "Please Enter Valid Email");
        Screens.type(five, R.id.txtemail, "mia@example.com");
        SignUpSteps.refused(five, R.id.btnNext, "Please Enter Password");
        Screens.type(five, R.id.txtpassword, "12345");
        // A five-character password is refused; the six-character one below passes.
        SignUpSteps.refused(five, R.id.btnNext, "Please Enter Atleast 6 Digit Password");
        Screens.type(five, R.id.txtpassword, "secret1");
        // The mobile field was never filled, yet the step opens the business step.
        Screens.click(five, R.id.btnNext);

        SignUpSixActivity six = Screens.next(SignUpSixActivity.class);
        SignUpSteps.refused(six, R.id.btnSubmit, "Please Enter Salon Name");
        Screens.type(six, R.id.txtbusinessname, "Mia Hair");
        SignUpSteps.refused(six, R.id.btnSubmit, "Please Enter Address");
        // The address must be set before the bio is checked.
        SignUpSteps.address(six, "Austin, TX");
        SignUpSteps.refused(six, R.id.btnSubmit, "Please Enter Bio");
        Screens.type(six, R.id.txtdesc, "Cuts");
        // An unparseable web link blocks submit even with every required field filled.
        Screens.type(six, R.id.txtweblink, "not a link");
        SignUpSteps.refused(six, R.id.btnSubmit, "Please Enter Valid Web URL");
    }

    @Test
    public void studentSignsUpWithoutAddress() {
        // STUDENT goes through the same quiz, and quiz answers Everyone on the client gender step.
        SignUpSixActivity six = SignUpSteps.personal(SignUpSteps.quiz("STUDENT", SignUpFiveActivity.class), "sam@example.com");
        Screens.type(six, R.id.txtbusinessname, "Beauty School");
        Screens.type(six, R.id.txtdesc, "Learning");
        Screens.click(six, R.id.btnSubmit);
        SignUpSteps.registered();
        Map<String, String> member = member("sam@example.com");
        // With no address chosen, the server keeps an empty address.
        assertEquals("", member.get("yurt90w_client_company_address"));
        assertEquals("Everyone", member.get("yurt90w_client_gender_type"));
    }

    @Test
    public void salonSignsUpOnItsOwnScreen() {
        // After the four quiz steps, a SALON answer opens the salon screen instead of the personal
        // step.
        SignUpSalonActivity salon = SignUpSteps.quiz("SALON", SignUpSalonActivity.class);
        SignUpSteps.refused(salon, R.id.btnNext, "Please Enter Email");
        Screens.type(salon, R.id.txtemail, "salon");
        SignUpSteps.refused(salon, R.id.btnNext, "Please Enter Valid Email");
        Screens.type(salon, R.id.txtemail, "glow@example.com");
        SignUpSteps.refused(salon, R.id.btnNext, "Please Enter Salon Name");
        Screens.type(salon, R.id.txtsalonname, "Glow Salon");
        SignUpSteps.refused(salon, R.id.btnNext, "Please Enter Password");
        Screens.type(salon, R.id.txtpassword, "abc");
        SignUpSteps.refused(salon, R.id.btnNext, "Please Enter Atleast 6 Digit Password");
        Screens.type(salon, R.id.txtpassword, "secret1");
        SignUpSteps.refused(salon, R.id.btnNext, "Please Enter Confirm Password");
        Screens.type(salon, R.id.txtcpassword, "secret2");
        // Matching passwords are checked last.
        SignUpSteps.refused(salon, R.id.btnNext, "Password and confirm password does not match");
        Screens.type(salon, R.id.txtcpassword, "secret1");
        Screens.click(salon, R.id.btnNext);
        SignUpSteps.registered();

        Map<String, String> member = member("glow@example.com");
        assertEquals("SALON", member.get("yurt90w_client_prof_type"));
        assertEquals("Glow Salon", member.get("yurt90w_client_name"));
        // The service comes from the quiz's Color answer.
        assertEquals("Color", member.get("yurt90w_client_service"));
    }

    @Test
    public void manufacturerGoesStraightToTheBrandScreen() {
        // MANUFACTURER on the first step skips the rest of the quiz.
        SignUpBrandActivity brand = SignUpSteps.answer(SignUpSteps.open(), SignUpBrandActivity.class, "MANUFACTURER");
        SignUpSteps.refused(brand, R.id.btnNext, "Please Enter First Name");
        Screens.type(brand, R.id.txtfname, "Lee");
        SignUpSteps.refused(brand, R.id.btnNext, "Please Enter Last Name");
        Screens.type(brand, R.id.txtlname, "Park");
        SignUpSteps.refused(brand, R.id.btnNext, "Please Enter Manufacturer Name");
        Screens.type(brand, R.id.txtbrandname, "Shine Co");
        SignUpSteps.refused(brand, R.id.btnNext, "Please Enter Address");
        // A "lat,long" text picked as the address is stored split into the two coordinate fields
        // checked below.
        SignUpSteps.address(brand, "30.2672,-97.7431");
        SignUpSteps.refused(brand, R.id.btnNext, "Please Enter Email");
        Screens.type(brand, R.id.txtemail, "shine@");
        SignUpSteps.refused(brand, R.id.btnNext, "Please Enter Valid Email");
        Screens.type(brand, R.id.txtemail, "shine@example.com");
        Screens.type(brand, R.id.txtweblink, "bad link");
        SignUpSteps.refused(brand, R.id.btnNext, "Please Enter Valid Web URL");
        // Clearing the bad link lets the checks move on, so the link is optional here.
        Screens.type(brand, R.id.txtweblink, "");
        SignUpSteps.refused(brand, R.id.btnNext, "Please Enter Bio");
        Screens.type(brand, R.id.txtdesc, "Hair care products");
        SignUpSteps.refused(brand, R.id.btnNext, "Please Enter Password");
        Screens.type(brand, R.id.txtpassword, "short");
        SignUpSteps.refused(brand, R.id.btnNext, "Please Enter Atleast 6 Digit Password");
        Screens.type(brand, R.id.txtpassword, "secret1");
        Screens.click(brand, R.id.btnNext);
        SignUpSteps.registered();

        Map<String, String> member = member("shine@example.com");
        // The profession is read from the app's stored user row, not from the server record.
        assertEquals("MANUFACTURER", Screens.user().getProf_type());
        assertEquals("Shine Co", member.get("yurt90w_client_company_name"));
        assertEquals("30.2672", member.get("yurt90w_client_address_lat"));
        assertEquals("-97.7431", member.get("yurt90w_client_address_long"));
    }

    @Test
    public void takenEmailIsRefusedWithTheServersMessage() throws Exception {
        Screens.register("Ana", "ana@example.com", "secret1", "STYLIST");
        // Same email as the registered account in different letter case; the server's refusal is
        // shown as the warning.
        SignUpSixActivity six = SignUpSteps.personal(SignUpSteps.quiz("STYLIST", SignUpFiveActivity.class), "ANA@example.com");
        SignUpSteps.address(six, "Austin, TX");
        Screens.type(six, R.id.txtbusinessname, "Ana Studio");
        Screens.type(six, R.id.txtdesc, "Cuts");
        SignUpSteps.refused(six, R.id.btnSubmit, "Email already exists");
    }

    @Test
    public void planScreenRegistersWithTheChosenPlan() {
        // Fills the steps up to the business step, then opens the plan screen on its own, without
        // an Intent from the flow.
        SignUpSteps.personal(SignUpSteps.quiz("STUDENT", SignUpFiveActivity.class), "kim@example.com");
        PlanActivity plans = Robolectric.buildActivity(PlanActivity.class).setup().get();
        SignUpSteps.refused(plans, R.id.btnSubmit, "Please Select Plan");
        RecyclerView list = plans.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null));
        assertEquals(1, list.getAdapter().getItemCount());
        // The list is never laid out, so a view holder for position 0 is created and bound by
        // hand, and its row is tapped to pick the plan.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        Screens.click(plans, R.id.btnSubmit);
        SignUpSteps.registered();
        // The chosen plan is stored as subscription id "1".
        assertEquals("1", member("kim@example.com").get("yurt90w_client_subscription_id"));
    }
}
