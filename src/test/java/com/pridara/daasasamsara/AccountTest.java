/*
 * Robolectric tests drive the account screens as a user would: each starts an activity, types into
 * its fields, clicks, follows the next started activity, then checks the shared preferences, the
 * latest toast and the views. Expected values come from the seeded users of a stub server, and
 * request counts taken before and after an action prove what was sent and that the
 * password-bearing requests went over https. Flow tests follow whole journeys; rule tests check
 * one form's validation or refusal each. The helpers at the bottom add typing, error checks, and
 * the two negative checks stays and nothingSent.
 */
package com.pridara.daasasamsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.pridara.daasasamsara.fragments.ProfileFragment;

import java.util.Random;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Register, login, forgot password, profile with password change; and the
 * rules on their forms (empty fields, the server's refusals, OTP, passwords that differ).
 */
public class AccountTest extends AppTest {

    // The seed's users 1 and 3 (stubs/seed.json) and their groups.
    static final String USER1_MOBILE = "9000000001", USER1_PASSWORD = "bhajan123";
    /**
     * Compared with assertEquals against preferences and views, so these must match the seed
     * exactly, Kannada text included.
     */
    static final String USER1_NAME = "ರಮೇಶ ಆಚಾರ್ಯ", USER1_GROUP = "ಶ್ರೀ ಪುರಂದರ ಭಜನಾ ಮಂಡಳಿ";
    /**
     * User 3's password is USER3_PASSWORD before and after every test here, since the reset and
     * change flows set it to that same value.
     */
    static final String USER3_MOBILE = "9000000005", USER3_PASSWORD = "udupi555";
    static final String USER3_NAME = "ಕೃಷ್ಣ ಮೂರ್ತಿ", USER3_DESIGNATION = "ಕಾರ್ಯದರ್ಶಿ";
    static final String USER3_GROUP = "ಉಡುಪಿ ಕೃಷ್ಣ ಭಜನಾ ಮಂಡಳಿ";

    // ---------------------------------------------------------------- flows

    @Test
    public void registerWithOtpAndPasswordLogsIn() throws Exception {
        LoginSelectionActivity choice = start(LoginSelectionActivity.class, null);
        click(choice, R.id.registerselectBtn);
        UserRegistrationActivity reg = follow(nextStarted(UserRegistrationActivity.class));
        // An 8 followed by nine zero-padded digits, e.g. nextInt giving 4217 yields 8000004217;
        // the leading 8 keeps it apart from the seed numbers above, which start with 9, so
        // registration is not refused as taken.
        String mobile = "8" + String.format("%09d", new Random().nextInt(1_000_000_000));
        type(reg, R.id.nameEdit, "New Member");
        type(reg, R.id.regmobileEdit, mobile);
        click(reg, R.id.registerButton);

        OtpverificationActivity otp = follow(nextStarted(OtpverificationActivity.class));
        // The registration screen must close itself once the OTP screen starts.
        assertTrue(reg.isFinishing());
        toastSaid("OTP sent to your mobile number");
        String newId = prefs.readUserid();
        // A new id above 3 shows the server created a user rather than matching a seed one;
        // parseInt also fails the test if the stored id is not a number.
        assertTrue("a new user id, not a seed one: " + newId, Integer.parseInt(newId) > 3);
        assertEquals(mobile, text(otp, R.id.mobilenumTxt));
        // The OTP is taken from what the app stored and must be exactly four digits before it is
        // typed back in.
        assertTrue(prefs.readOtp().matches("\\d{4}"));
        type(otp, R.id.verifyotpEdit, prefs.readOtp());
        click(otp, R.id.verifyotpButton);

        ResetpasswordActivity reset = follow(nextStarted(ResetpasswordActivity.class));
        assertTrue(otp.isFinishing());
        NavigationActivity home = setPassword(reset, "newpass7");
        assertTrue(prefs.readLoginStatus());
        // After the reset, the stored id is still the one registration created.
        assertEquals(newId, prefs.readUserid());
        assertEquals("New Member", prefs.readName());
        assertEquals(mobile, prefs.readUsermobile());
        assertEquals("New Member", header(home, R.id.textViewName));

        // The password set is the one the server now takes.
        LoginActivity login = start(LoginActivity.class, null);
        logIn(login, mobile, "newpass7");
        nextStarted(NavigationActivity.class);
    }

    @Test
    public void loginOpensHomeWithTheStoredUser() throws Exception {
        LoginSelectionActivity choice = start(LoginSelectionActivity.class, null);
        click(choice, R.id.loginselectBtn);
        LoginActivity login = follow(nextStarted(LoginActivity.class));
        // Counted before login; it must rise by exactly one, and only requests under the https
        // prefix are counted.
        long overTls = requests("https ", "POST /applogin");
        logIn(login, USER1_MOBILE, USER1_PASSWORD);

        NavigationActivity home = follow(nextStarted(NavigationActivity.class));
        assertEquals("the password goes over TLS", overTls + 1, requests("https ", "POST /applogin"));
        assertTrue(login.isFinishing());
        assertTrue(prefs.readLoginStatus());
        assertEquals("1", prefs.readUserid());
        assertEquals(USER1_NAME, prefs.readName());
        assertEquals(USER1_GROUP, prefs.readGroupame());
        assertEquals("101", prefs.readGroupid());
        assertEquals("2", prefs.readUsermode());
        assertEquals(USER1_NAME, header(home, R.id.textViewName));
        assertEquals(USER1_GROUP, header(home, R.id.textViewGroup));
        // getItem(0) relies on the current-mandali item being first in the toolbar menu.
        assertTrue("mode 2 keeps the current-mandali item", toolbarMenu(home).getItem(0).isVisible());
    }

    @Test
    public void forgotPasswordResetsThroughOtpAndLogsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.forgotpassTxt);
        ForgotpasswordActivity forgot = follow(nextStarted(ForgotpasswordActivity.class));
        // The two paths are counted together: the whole flow, number, OTP check and new password,
        // must add exactly two https requests across them.
        long overTls = requests("https ", "POST /appforgotpassword") + requests("https ", "POST /appresetpassword");
        type(forgot, R.id.verifymobileEdit, USER3_MOBILE);
        click(forgot, R.id.verifyButton);

        OtpverificationActivity otp = follow(nextStarted(OtpverificationActivity.class));
        assertTrue(forgot.isFinishing());
        // The forgot step already stores user 3's id, before any OTP is checked.
        assertEquals("3", prefs.readUserid());
        assertEquals(USER3_MOBILE, text(otp, R.id.mobilenumTxt));
        type(otp, R.id.verifyotpEdit, prefs.readOtp());
        click(otp, R.id.verifyotpButton);

        ResetpasswordActivity reset = follow(nextStarted(ResetpasswordActivity.class));
        // The new password equals the old one, so user 3 still logs in with USER3_PASSWORD
        // afterwards.
        NavigationActivity home = setPassword(reset, USER3_PASSWORD);
        assertEquals("the number, OTP and new password go over TLS", overTls + 2,
                requests("https ", "POST /appforgotpassword") + requests("https ", "POST /appresetpassword"));
        assertTrue(prefs.readLoginStatus());
        assertEquals("3", prefs.readUserid());
        assertEquals(USER3_NAME, prefs.readName());
        assertEquals(USER3_NAME, header(home, R.id.textViewName));
    }

    @Test
    public void profileShowsTheUserAndChangesThePassword() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        logIn(login, USER3_MOBILE, USER3_PASSWORD);
        NavigationActivity home = follow(nextStarted(NavigationActivity.class));

        // The profile is shown as a fragment in home's fragment_frame, so shownProfile waits for
        // it rather than a new activity.
        click(home, R.id.action_profile);
        View profile = shownProfile(home);
        assertEquals(USER3_NAME, text(profile, R.id.profilenameTxt));
        assertEquals(USER3_DESIGNATION, text(profile, R.id.profiledesignationTxt));
        assertEquals(USER3_GROUP, text(profile, R.id.profilegroupTxt));
        assertEquals(USER3_MOBILE, text(profile, R.id.profilemobileTxt));

        // The button lives in the fragment's view, not the activity's, so it is clicked directly
        // on that view.
        profile.findViewById(R.id.profilechangepassBtn).performClick();
        ChangepasswordActivity1 check = follow(nextStarted(ChangepasswordActivity1.class));
        type(check, R.id.oldpassEdt, USER3_PASSWORD);
        click(check, R.id.checkpassBtn);

        ChangepasswordActivity2 change = follow(nextStarted(ChangepasswordActivity2.class));
        assertTrue(check.isFinishing());
        // Counted just before the change; sending the new password must add one https reset
        // request.
        long resets = requests("https ", "POST /appresetpassword");
        type(change, R.id.newpassEdt, USER3_PASSWORD);
        type(change, R.id.confpassEdt, USER3_PASSWORD);
        click(change, R.id.changepassBtn);
        // After the change, ChangepasswordActivity2 itself shows a ProfileFragment holding the
        // same user.
        View again = shownProfile(change);
        assertEquals(resets + 1, requests("https ", "POST /appresetpassword"));
        assertEquals(USER3_NAME, text(again, R.id.profilenameTxt));
        assertEquals(USER3_GROUP, text(again, R.id.profilegroupTxt));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void emptyLoginAndRegistrationFieldsAreFlaggedAndNothingIsSent() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // Counted in the same form nothingSent uses, requests("POST /" + path), so the two numbers
        // compare.
        long before = requests("POST /applogin");
        click(login, R.id.loginButton);
        // One click flags both empty fields, so validation does not stop at the first one.
        assertError(login, R.id.mobileEdit, "Please insert mobile number");
        assertError(login, R.id.passwordEdit, "Please insert password");
        nothingSent("applogin", before);

        UserRegistrationActivity reg = start(UserRegistrationActivity.class, null);
        before = requests("POST /appcreateuser");
        click(reg, R.id.registerButton);
        assertError(reg, R.id.nameEdit, "Please insert name");
        assertError(reg, R.id.regmobileEdit, "Please insert mobile number");
        nothingSent("appcreateuser", before);
    }

    @Test
    public void emptyOtpAndPasswordFieldsAreFlaggedAndNothingIsSent() throws Exception {
        // An OTP is stored so the screen has one to compare against; the empty field must be
        // flagged and no toast at all raised.
        prefs.writeOtp("1234");
        OtpverificationActivity otp = start(OtpverificationActivity.class, null);
        click(otp, R.id.verifyotpButton);
        assertError(otp, R.id.verifyotpEdit, "Please insert OTP sent to your mobile number");
        assertNull(ShadowToast.getTextOfLatestToast());
        stays(otp);

        long resets = requests("POST /appresetpassword");
        ResetpasswordActivity reset = start(ResetpasswordActivity.class, null);
        click(reset, R.id.resetpassButton);
        assertError(reset, R.id.newpassEdit, "Please insert new password");
        assertError(reset, R.id.confpassEdit, "Please insert confirm password");

        ChangepasswordActivity2 change = start(ChangepasswordActivity2.class, null);
        click(change, R.id.changepassBtn);
        // This screen flags the new and confirm fields with the text "Please insert old password",
        // and the test pins that exact text.
        assertError(change, R.id.newpassEdt, "Please insert old password");
        assertError(change, R.id.confpassEdt, "Please insert old password");
        // One count covers both reset and change screens: neither may POST /appresetpassword.
        nothingSent("appresetpassword", resets);

        long checks = requests("POST /appcheckpassword");
        ChangepasswordActivity1 check = start(ChangepasswordActivity1.class, null);
        click(check, R.id.checkpassBtn);
        assertError(check, R.id.oldpassEdt, "Please insert old password");
        nothingSent("appcheckpassword", checks);
    }

    @Test
    public void refusedLoginAndTakenNumberToastAndStay() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        logIn(login, USER1_MOBILE, "wrong-password");
        toastSaid("Mobile number or password is wrong");
        stays(login);
        assertFalse(prefs.readLoginStatus());

        UserRegistrationActivity reg = start(UserRegistrationActivity.class, null);
        type(reg, R.id.nameEdit, "Someone");
        type(reg, R.id.regmobileEdit, USER1_MOBILE);
        click(reg, R.id.registerButton);
        toastSaid("Mobile number already registered");
        stays(reg);
    }

    @Test
    public void unknownNumberAndWrongOldPasswordToastAndStay() throws Exception {
        ForgotpasswordActivity forgot = start(ForgotpasswordActivity.class, null);
        // 7000000000 is not among the seed's numbers, so the stub refuses it.
        type(forgot, R.id.verifymobileEdit, "7000000000");
        click(forgot, R.id.verifyButton);
        toastSaid("Mobile number not exist");
        stays(forgot);

        // No login ran in this test, so user 3's id is written before the check screen starts.
        prefs.writeUserid("3");
        ChangepasswordActivity1 check = start(ChangepasswordActivity1.class, null);
        type(check, R.id.oldpassEdt, "not-" + USER3_PASSWORD);
        click(check, R.id.checkpassBtn);
        toastSaid("Old password is wrong");
        stays(check);
    }

    @Test
    public void wrongOtpToastsAndStays() throws Exception {
        // Stored 1234 and typed 4321 differ, so the screen must refuse and stay.
        prefs.writeOtp("1234");
        prefs.writeOtpmobilenum(USER3_MOBILE);
        OtpverificationActivity otp = start(OtpverificationActivity.class, null);
        type(otp, R.id.verifyotpEdit, "4321");
        click(otp, R.id.verifyotpButton);
        toastSaid("OTP incorrect");
        stays(otp);
    }

    @Test
    public void resendStoresAFreshOtpAndEditNumberGoesBackToRegistration() throws Exception {
        prefs.writeOtp("0000");   // the stub's OTPs are 1000-9999: never this one
        prefs.writeOtpmobilenum(USER3_MOBILE);
        OtpverificationActivity otp = start(OtpverificationActivity.class, null);
        long before = requests("https ", "POST /appforgotpassword");
        click(otp, R.id.resendotpText);
        // Right after the tap the resend link's text becomes the resendotp1 string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.resendotp1), text(otp, R.id.resendotpText));
        OtpverificationActivity again = follow(nextStarted(OtpverificationActivity.class));
        assertTrue(otp.isFinishing());
        toastSaid("OTP sent to your mobile number");
        assertEquals(before + 1, requests("https ", "POST /appforgotpassword"));
        // The fresh OTP replaced the stored 0000 and is again four digits.
        assertNotEquals("0000", prefs.readOtp());
        assertTrue(prefs.readOtp().matches("\\d{4}"));
        // Resend keeps the number's user id, 3, so the new OTP leads on to the reset screen.
        assertEquals("3", prefs.readUserid());
        type(again, R.id.verifyotpEdit, prefs.readOtp());
        click(again, R.id.verifyotpButton);
        nextStarted(ResetpasswordActivity.class);

        // A new OTP screen is opened directly so the edit-number image is tested on its own.
        OtpverificationActivity edit = start(OtpverificationActivity.class, null);
        click(edit, R.id.edtmobileImg);
        nextStarted(UserRegistrationActivity.class);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void differingPasswordsToastAndSendNothing() throws Exception {
        // Both screens must compare the two fields before sending, so neither may add a reset
        // request.
        long resets = requests("POST /appresetpassword");
        ResetpasswordActivity reset = start(ResetpasswordActivity.class, null);
        type(reset, R.id.newpassEdit, "first-one");
        type(reset, R.id.confpassEdit, "second-one");
        click(reset, R.id.resetpassButton);
        toastSaid("Passwords do not match");
        stays(reset);

        ChangepasswordActivity2 change = start(ChangepasswordActivity2.class, null);
        type(change, R.id.newpassEdt, "first-one");
        type(change, R.id.confpassEdt, "second-one");
        click(change, R.id.changepassBtn);
        toastSaid("Passwords do not match");
        stays(change);
        nothingSent("appresetpassword", resets);
    }

    // ---------------------------------------------------------------- helpers

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Fills both fields before clicking, so the login screen's validation passes and only the
     * server can refuse.
     */
    static void logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.mobileEdit, mobile);
        type(login, R.id.passwordEdit, password);
        click(login, R.id.loginButton);
    }

    /** Types the same password twice on the reset screen, sends it and follows the app to home. */
    static NavigationActivity setPassword(ResetpasswordActivity reset, String password) throws Exception {
        type(reset, R.id.newpassEdit, password);
        type(reset, R.id.confpassEdit, password);
        click(reset, R.id.resetpassButton);
        NavigationActivity home = follow(nextStarted(NavigationActivity.class));
        assertTrue(reset.isFinishing());
        return home;
    }

    /**
     * The toolbar's own menu, where home's menu items are read from.
     */
    static Menu toolbarMenu(NavigationActivity home) {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Texts in the navigation drawer sit in header view 0, not in the activity's layout, so they
     * are looked up there.
     */
    static String header(NavigationActivity home, int id) {
        return text(((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0), id);
    }

    /** Waits until the screen's R.id.fragment_frame holds a ProfileFragment, and returns its view. */
    static View shownProfile(AppCompatActivity a) throws InterruptedException {
        // idleUntil is given a label and a condition; the condition needs both the fragment and
        // its created view.
        idleUntil("the profile", () -> {
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
            return f instanceof ProfileFragment && f.getView() != null;
        });
        // Looked up again after the wait, since the condition only tested it.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_frame).getView();
    }

    static void assertError(Activity a, int id, String expected) {
        CharSequence error = ((EditText) a.findViewById(id)).getError();
        // A field with no error compares as null, so expecting a message on an unflagged field
        // fails with null as the actual value.
        assertEquals(expected, error == null ? null : error.toString());
    }

    /** The screen is still up and has asked for no other. */
    static void stays(Activity a) {
        // Idling the main looper first runs any posted work, so a delayed finish or startActivity
        // would be caught below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        // A null next-started activity means no intent was queued since the last one the test
        // took.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Gives a request time to reach the stub, then asserts none did, and no screen was opened. */
    static void nothingSent(String path, long before) throws Exception {
        // 25 rounds of 20 ms give about half a second, idling the main looper each round so
        // callbacks of any request run.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The count must equal the one taken before the action: no POST to this path.
        assertEquals("POSTs to " + path, before, requests("POST /" + path));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
