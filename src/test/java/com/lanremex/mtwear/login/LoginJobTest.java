/*
 * Runs each login-related flow end to end against the AppServer that AppTestBase starts: the
 * anonymous skip, e-mail login, registering with a mailed code, the first profile, and resetting
 * and changing a password. Screens are chained with start and next, and await or StubWatch.pump
 * give the app's background requests time to finish before the next step. The results are read
 * both on the phone (AppConfig, SpUtils, toasts) and on the server, through info for profile
 * fields and canLogin for credentials. fillProfile, emailScreen and page are shared by several
 * tests, so changes to the profile pages or the login screens affect all of them.
 */
package com.lanremex.mtwear.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.activity.DataStorageActivity;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.login.activity.AccountInfoActivity;
import com.lanremex.mtwear.function.login.activity.ChangePwdActivity;
import com.lanremex.mtwear.function.login.activity.ForgetPwdActivity;
import com.lanremex.mtwear.function.login.activity.RegisterActivity;
import com.lanremex.mtwear.function.login.activity.RegisterCodeActivity;
import com.lanremex.mtwear.function.login.activity.LoginActivity;
import com.lanremex.mtwear.function.login.activity.NewLoginActivity;
import com.lanremex.mtwear.function.login.activity.SetUserInfoActivity;
import com.lanremex.mtwear.function.login.activity.fragment.GenderFragment;
import com.lanremex.mtwear.function.login.activity.fragment.HeightAndWeightFragment;
import com.lanremex.mtwear.function.login.activity.fragment.IconNameFragment;
import com.lanremex.mtwear.main.AppTestBase;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.StubWatch;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Anonymous and e-mail login, registering with a mailed code, the first profile, forgotten and changed passwords. */
public class LoginJobTest extends AppTestBase {

    /**
     * Eight characters of letters and digits, so it passes the local checks that refuse "12345".
     * Accounts are created with its 32-character MD5, matching what canLogin sends.
     */
    static final String PASSWORD = "secret12";

    /** The login screen as the start opens it for a member not logged in. */
    protected NewLoginActivity loginScreen() {
        // showBackBtn is false, as for a member who is not logged in yet.
        return start(new Intent(MyApp.getApplication(), NewLoginActivity.class).putExtra("showBackBtn", false));
    }

    /** The page the profile screen shows now. */
    protected static Fragment page(SetUserInfoActivity a) {
        // The profile pages live inside a NavHostFragment.
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.set_user_info_fragment);
        // The page shown now is the host's primary navigation fragment, not the host itself.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }


    /** The first profile, from its first page: name, gender, then height and weight; returns the storage screen. */
    protected DataStorageActivity fillProfile(SetUserInfoActivity profile, String name) {
        // Filling has to start on the name page, so that is asserted before typing.
        Fragment icon = page(profile);
        assertTrue(icon instanceof IconNameFragment);
        ((TextView) icon.getView().findViewById(R.id.user_name_et)).setText(name);
        clickIn(icon, R.id.next_btn);
        // Navigation lands after the click, so each page is awaited before its views are touched.
        await("the gender page", () -> page(profile) instanceof GenderFragment);
        Fragment gender = page(profile);
        // Choosing woman is what the server later stores as sex "2".
        clickIn(gender, R.id.woman_rb);
        clickIn(gender, R.id.next_btn);
        await("the height and weight page", () -> page(profile) instanceof HeightAndWeightFragment);
        // The height and weight page is accepted with its preset values.
        clickIn(page(profile), R.id.next_btn);
        // The profile screen finishing marks the profile as saved; only then is the storage screen
        // asked for.
        await("the profile saved", profile::isFinishing);
        return next(DataStorageActivity.class);
    }

    /**
     * Anonymous skip, then the generated account screen, the first profile and the storage choice,
     * in that order.
     */
    @Test
    public void anonymousLoginShowsAccountThenFirstProfileThenMain() {
        NewLoginActivity login = loginScreen();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_skip_ll).getVisibility());
        click(login, R.id.login_skip_ll);
        // A skip before the privacy box is ticked is refused with a toast and does not log in.
        assertEquals("agreement first", str(R.string.msg_read_and_agree_privacy_first), toast());
        click(login, R.id.privacy_user_cb);
        click(login, R.id.login_skip_ll);
        await("the login", login::isFinishing);
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        // An anonymous login stores a non-empty authcode but no password.
        assertFalse(AppConfig.getInstance().getLoginInfo().getAuthcode().isEmpty());
        assertEquals("", AppConfig.getInstance().getLoginInfo().getPassword());

        AccountInfoActivity account = next(AccountInfoActivity.class);
        // The account screen shows the account and password the login saved in SpUtils.
        assertEquals(SpUtils.getString("account"), text(account, R.id.account_info_account_tv));
        assertEquals(SpUtils.getString("password"), text(account, R.id.account_info_password_tv));
        String shown = text(account, R.id.account_info_password_tv);
        // Logging in with the shown password and failing with one extra character proves the shown
        // value is the real password.
        assertTrue("logs in later with what it shows", canLogin(text(account, R.id.account_info_account_tv), shown)
                && !canLogin(text(account, R.id.account_info_account_tv), shown + "x"));
        // The confirm button starts disabled.
        assertFalse("readable for ten seconds first", account.findViewById(R.id.account_info_confirm_btn).isEnabled());
        // Advancing 10500 ms takes the clock half a second past the ten-second wait, so the click
        // below is accepted.
        StubWatch.pump(10500);
        click(account, R.id.account_info_confirm_btn);
        // Confirming the account opens a dialog that must be confirmed too.
        clickText(ShadowDialog.getLatestDialog(), str(R.string.text_confirm));

        SetUserInfoActivity profile = next(SetUserInfoActivity.class);
        DataStorageActivity storage = fillProfile(profile, "Walker");
        assertEquals("Walker", info(uid, "nickname"));
        // "2" is the server's value for the woman choice made in fillProfile.
        assertEquals("2", info(uid, "sex"));
        // The phone keeps its own copy of the profile under key_user_info, which must match the
        // server.
        assertEquals("Walker", SpUtils.getShareData("key_user_info", UserInfoBean.class).getNickname());

        click(storage, R.id.data_storage_privacy_cb);
        click(storage, R.id.data_storage_confirm_btn);
        await("the storage choice saved", storage::isFinishing);
        // Ticking the privacy box and confirming stores data_storage "2" on the server.
        assertEquals("2", info(uid, "data_storage"));
        next(MainActivity.class);
    }

    @Test
    public void emailLoginOpensMain() {
        // The server holds the MD5 of the password, since the app sends the hash, not the plain
        // text.
        server.createAccount("ann@example.com", StringUtils.md5Encode32(PASSWORD));
        NewLoginActivity first = loginScreen();
        click(first, R.id.email_login_rl);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.login_account_et, "ann@example.com");
        type(login, R.id.login_pwd_et, PASSWORD);
        click(login, R.id.privacy_user_cb);
        click(login, R.id.login_btn);
        await("the login", login::isFinishing);
        // A successful e-mail login also closes the first login screen beneath it.
        assertTrue(first.isFinishing());
        assertEquals("ann@example.com", AppConfig.getInstance().getLoginInfo().getAccount());
        // The login flag in SpUtils is what marks the member as logged in; it defaults to false.
        assertTrue((boolean) SpUtils.getData("key_is_login", false));
        next(MainActivity.class);
    }

    /** The e-mail login screen, opened from the first login screen as the user does. */
    protected LoginActivity emailScreen() {
        // Goes through the first screen's e-mail button rather than starting LoginActivity
        // directly, so the screen opens as the user reaches it.
        click(loginScreen(), R.id.email_login_rl);
        return next(LoginActivity.class);
    }

    @Test
    public void registerWithMailedCodeThenFirstProfile() {
        LoginActivity login = emailScreen();
        click(login, R.id.register_btn);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.register_account_et, "bobby.b@example.com");
        type(register, R.id.register_pwd_et, PASSWORD);
        type(register, R.id.register_confirm_pwd_et, PASSWORD);
        click(register, R.id.privacy_user_cb);
        click(register, R.id.register_confirm_btn);
        // The code is mailed by a background request; peeking waits for the code screen's start
        // without taking it, so next can still take it.
        await("the code mailed", () -> shadowOf(MyApp.getApplication()).peekNextStartedActivity() != null);
        RegisterCodeActivity code = next(RegisterCodeActivity.class);
        assertTrue(text(code, R.id.message_tv).contains("bobby.b@example.com"));
        // verifyCode returns the code the server mailed to this address.
        type(code, R.id.code_sp_et, server.verifyCode("bobby.b@example.com"));
        click(code, R.id.register_confirm_btn);
        await("the registration", code::isFinishing);
        // Registration closes the e-mail login and register screens as well as the code screen.
        assertTrue(login.isFinishing() && register.isFinishing());
        assertEquals("bobby.b@example.com", AppConfig.getInstance().getLoginInfo().getAccount());

        fillProfile(next(SetUserInfoActivity.class), "Bobby");
        assertEquals("Bobby", info(AppConfig.getInstance().getLoginInfo().getUid(), "nickname"));
    }

    @Test
    public void forgottenPasswordIsResetWithMailedCode_thenChanged() {
        // The account exists with the old password, so the reset has something to replace.
        server.createAccount("catcat@example.com", StringUtils.md5Encode32(PASSWORD));
        LoginActivity login = emailScreen();
        click(login, R.id.login_forget_password_tv);
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        type(forget, R.id.forget_pwd_account_et, "catcat@example.com");
        type(forget, R.id.forget_pwd_new_pwd_et, "newpass1");
        type(forget, R.id.forget_pwd_confirm_pwd_et, "newpass1");
        click(forget, R.id.btn_submit);
        await("the code mailed", () -> shadowOf(MyApp.getApplication()).peekNextStartedActivity() != null);
        RegisterCodeActivity code = next(RegisterCodeActivity.class);
        type(code, R.id.code_sp_et, server.verifyCode("catcat@example.com"));
        click(code, R.id.register_confirm_btn);
        // Unlike registration, the reset does not close the e-mail login screen, which is reused
        // below.
        await("the reset", code::isFinishing);
        assertEquals(str(R.string.reset_pwd_success), toast());
        assertTrue(forget.isFinishing());

        // The same login screen is reused after the reset.
        type(login, R.id.login_account_et, "catcat@example.com");
        type(login, R.id.login_pwd_et, "newpass1");
        click(login, R.id.privacy_user_cb);
        click(login, R.id.login_btn);
        await("the login with the new password", login::isFinishing);
        next(MainActivity.class);

        // The change-password screen is opened directly, with the member logged in from the step
        // before.
        ChangePwdActivity change = start(ChangePwdActivity.class);
        type(change, R.id.change_pwd_old_pwd_et, "newpass1");
        type(change, R.id.change_pwd_new_pwd_et, "third333");
        type(change, R.id.change_pwd_confirm_pwd_et, "third333");
        click(change, R.id.change_pwd_submit_btn);
        await("the change", change::isFinishing);
        assertEquals(str(R.string.reset_pwd_success), toast());
        // Only the newest password logs in; the one set by the reset no longer works.
        assertTrue("logged in again with the new password",
                canLogin("catcat@example.com", "third333") && !canLogin("catcat@example.com", "newpass1"));
    }

    @Test
    public void wrongPasswordAndWrongCodeAreRefused() {
        server.createAccount("dan@example.com", StringUtils.md5Encode32(PASSWORD));
        LoginActivity login = emailScreen();
        type(login, R.id.login_account_et, "dan@example.com");
        type(login, R.id.login_pwd_et, "notmine1");
        click(login, R.id.privacy_user_cb);
        click(login, R.id.login_btn);
        // Any toast ends the wait; 200 ms more lets the login's response toast become the latest
        // before it is read.
        await("the answer", () -> toast() != null);
        StubWatch.pump(200);
        assertEquals("Wrong account or password", toast());
        assertFalse(login.isFinishing());
        assertFalse((boolean) SpUtils.getData("key_is_login", false));
        // A refused login asks for no new screen.
        assertNull(shadowOf(MyApp.getApplication()).getNextStartedActivity());

        click(login, R.id.register_btn);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.register_account_et, "eveeve@example.com");
        type(register, R.id.register_pwd_et, PASSWORD);
        type(register, R.id.register_confirm_pwd_et, PASSWORD);
        click(register, R.id.privacy_user_cb);
        click(register, R.id.register_confirm_btn);
        await("the code mailed", () -> shadowOf(MyApp.getApplication()).peekNextStartedActivity() != null);
        RegisterCodeActivity code = next(RegisterCodeActivity.class);
        String right = server.verifyCode("eveeve@example.com");
        // Picks a six-digit code that differs from the mailed one: "111111" if the right code is
        // "000000", otherwise "000000".
        type(code, R.id.code_sp_et, right.equals("000000") ? "111111" : "000000");
        click(code, R.id.register_confirm_btn);
        await("the answer", () -> "Wrong verification code".equals(toast()));
        assertFalse(code.isFinishing());
        // A wrong code leaves no account on the server, so the password does not log in.
        assertFalse("no account made", canLogin("eveeve@example.com", PASSWORD));
    }

    @Test
    public void localChecksStopBeforeTheServer() {
        LoginActivity login = emailScreen();
        type(login, R.id.login_account_et, "dan@example.com");
        // Five characters are refused on the phone with the valid-password message, before any
        // request.
        type(login, R.id.login_pwd_et, "12345");
        click(login, R.id.privacy_user_cb);
        click(login, R.id.login_btn);
        assertEquals(str(com.ys.module.R.string.input_vaild_pswd_text), toast());

        click(login, R.id.register_btn);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.register_account_et, "frank1@example.com");
        type(register, R.id.register_pwd_et, PASSWORD);
        // The confirmation differs by one character, so only the mismatch rule fails.
        type(register, R.id.register_confirm_pwd_et, PASSWORD + "x");
        click(register, R.id.privacy_user_cb);
        click(register, R.id.register_confirm_btn);
        assertEquals(str(com.ys.module.R.string.input_pswd_disagree_text), toast());
        // "fr" is a local part under six characters; the confirmation is made to match again, so
        // only the e-mail rule fails.
        type(register, R.id.register_account_et, "fr@example.com");
        type(register, R.id.register_confirm_pwd_et, PASSWORD);
        click(register, R.id.register_confirm_btn);
        assertEquals("a local part under six characters", str(com.ys.module.R.string.input_vaild_email_text), toast());
        StubWatch.pump(500);
        // After the refusals no code was mailed to either address, so no registration reached the
        // server.
        assertNull("no code mailed", server.verifyCode("frank1@example.com"));
        assertNull(server.verifyCode("fr@example.com"));

        // Logs in anonymously so the profile screen has a member to save for.
        String uid = loginAnonymously().getUid();
        SetUserInfoActivity profile = start(SetUserInfoActivity.class);
        Fragment icon = page(profile);
        ((TextView) icon.getView().findViewById(R.id.user_name_et)).setText("Abc");
        clickIn(icon, R.id.next_btn);
        // "Abc" is refused with nickname_invalid, and the refusal keeps the first page.
        assertEquals(str(R.string.nickname_invalid), toast());
        StubWatch.pump(500);
        assertTrue(page(profile) instanceof IconNameFragment);
        // The server still holds an empty nickname, so the refused name was never uploaded.
        assertEquals("nothing uploaded", "", info(uid, "nickname"));

        ChangePwdActivity change = start(ChangePwdActivity.class);
        // Old and new passwords are the same, which is refused on the phone and leaves the screen
        // open.
        type(change, R.id.change_pwd_old_pwd_et, PASSWORD);
        type(change, R.id.change_pwd_new_pwd_et, PASSWORD);
        type(change, R.id.change_pwd_confirm_pwd_et, PASSWORD);
        click(change, R.id.change_pwd_submit_btn);
        assertEquals(str(R.string.change_pwd_same), toast());
        assertFalse(change.isFinishing());
    }

    /** Whether the server takes this e-mail and password, asked as the app's login asks. */
    protected static boolean canLogin(String account, String password) {
        // Builds the same request the app's login sends, so the result reflects what the server
        // accepts for these credentials.
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("account", account);
        // The password goes out as its 32-character MD5.
        params.put("password", StringUtils.md5Encode32(password));
        // The sign is added last, after account and password are in the map it is computed from.
        params.put("sign", SignUtils.getSign(params, false));
        try {
            // Data in the reply means the login was accepted.
            return NetWorkManager.getRequest().postLogin(params).blockingFirst().getData() != null;
        } catch (RuntimeException e) {
            // A failed call counts as a refused login instead of failing the test.
            return false;
        }
    }
}
