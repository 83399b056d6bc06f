package com.lanremex.mtwear.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.home.fragment.NewMyFragment;
import com.lanremex.mtwear.function.login.activity.NewLoginActivity;
import com.lanremex.mtwear.function.login.activity.RegisterActivity;
import com.lanremex.mtwear.function.login.activity.RegisterCodeActivity;
import com.lanremex.mtwear.function.setting.activity.CancelAccountActivity;
import com.lanremex.mtwear.function.setting.activity.SettingActivity;
import com.lanremex.mtwear.function.userinfo.activity.AccountBindActivity;
import com.lanremex.mtwear.function.userinfo.activity.HeaderPicListActivity;
import com.lanremex.mtwear.function.userinfo.activity.LoginSafeActivity;
import com.lanremex.mtwear.function.userinfo.activity.MyQrCodeActivity;
import com.lanremex.mtwear.function.userinfo.activity.ThirdPartyBindActivity;
import com.lanremex.mtwear.function.userinfo.activity.UserInfoActivity;
import com.lanremex.mtwear.main.AppTestBase;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.AppServer;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The account: profile and avatar, security and bindings, my QR code, deleting the account. */
public class AccountJobTest extends AppTestBase {

    @Test
    public void profileEditedAndAvatarChosen() {
        // member returns the new account's id, and the later server checks through info(uid, ...)
        // look its records up by that id.
        String uid = member("Walker");
        MainActivity main = start(MainActivity.class);
        // The My tab reads the cached profile, so the nickname check waits until the fetch has
        // stored it under key_user_info.
        await("the profile loaded", () -> SpUtils.getShareData("key_user_info", UserInfoBean.class) != null);
        NewMyFragment my = myTab(main);
        assertEquals("Walker", ((TextView) my.getView().findViewById(R.id.tv_nick_name)).getText().toString());

        clickIn(my, R.id.fragment_my_profile_rl);
        UserInfoActivity info = next(UserInfoActivity.class);
        await("the profile shown", () -> text(info, R.id.user_info_nick_Tv).equals("Walker"));
        // Height shows the stored stature 172 followed by the centimetre unit string, and the
        // birthday is shown as yyyy-MM-dd.
        assertEquals("172" + str(R.string.cm_text), text(info, R.id.user_info_height_tv));
        assertEquals("1990-05-06", text(info, R.id.user_info_birthday_tv));

        click(info, R.id.user_info_nick_rl);
        // The nickname editor is the most recent dialog; it is taken right after the click because
        // a later dialog would replace it as the latest.
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(com.ys.module.R.id.ys_edit_content_et)).setText("Runner");
        edit.findViewById(com.ys.module.R.id.ys_edit_confirm_tv).performClick();
        // A six-letter name such as Runner is accepted and the dialog closes, unlike the
        // three-letter name refused in the last test.
        assertFalse(edit.isShowing());
        click(info, R.id.user_info_sex_rl);
        // Item 1 of the sex list is the woman entry, which the server later stores as sex 2.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // Lets 50 ms of pending work run before the label is read.
        StubWatch.pump(50);
        assertEquals(str(com.ys.module.R.string.text_woman), text(info, R.id.user_info_sex_tv));

        click(info, R.id.user_info_avatar_rl);
        // The avatar row starts the picker for a result; the recorded intent is launched by hand
        // and kept so the picker's result can be returned to this screen.
        Intent pick = started(HeaderPicListActivity.class);
        HeaderPicListActivity avatars = start(pick);
        RecyclerView list = avatars.findViewById(R.id.rcv);
        // Waits until position 2, the third avatar, is bound before clicking it.
        await("the avatars shown", () -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(avatars.isFinishing());
        // An unset path gives "" and a length of 0, so a non-empty file shows the image itself was
        // written, not just a path.
        String head = (String) SpUtils.getData("key_user_head_path", "");
        assertTrue("the chosen avatar is saved", new File(head).length() > 0);
        // The picker's result is not routed back by itself here, so the result code it set is
        // delivered to the profile screen by hand.
        shadowOf(info).receiveResult(pick, shadowOf(avatars).getResultCode(), null);

        // right_btn is the title bar's save; the screen finishes only after the save has returned.
        click(info, com.ys.module.R.id.right_btn);
        await("the profile saved", info::isFinishing);
        assertEquals("Runner", info(uid, "nickname"));
        // Sex is stored as a string code: 2 after choosing item 1, while 1 is the unchanged value
        // in the last test.
        assertEquals("2", info(uid, "sex"));
        assertEquals("172", info(uid, "stature"));
        assertEquals("Runner", SpUtils.getShareData("key_user_info", UserInfoBean.class).getNickname());
        // Calling onResume makes the fragment show the cached profile's new name, as the next
        // check confirms.
        my.onResume();
        assertEquals("Runner", ((TextView) my.getView().findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void profileKeptOnThePhoneShownOffline() {
        member("Walker");
        // Points the server address at a loopback port with nothing listening, then re-initialises
        // the network layer so the profile fetch fails.
        System.setProperty(AppServer.HOST_PROPERTY, "http://127.0.0.1:9/");
        NetWorkManager.getInstance().init();
        UserInfoActivity info = start(UserInfoActivity.class);
        // The failed fetch shows the sync-failed toast, and the screen falls back to the profile
        // kept on the phone, as the next checks show.
        await("the fetch failed", () -> str(R.string.contact_synchronize_fail).equals(toast()));
        assertEquals("Walker", text(info, R.id.user_info_nick_Tv));
        assertEquals("172" + str(R.string.cm_text), text(info, R.id.user_info_height_tv));
        click(info, R.id.user_info_sex_rl);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        StubWatch.pump(50);
        assertEquals(str(com.ys.module.R.string.text_woman), text(info, R.id.user_info_sex_tv));
    }

    @Test
    public void emailBoundWithCode_thirdPartySignInNotAvailable() {
        member("Walker");
        MainActivity main = start(MainActivity.class);
        clickIn(myTab(main), R.id.fragment_account_safe_rl);
        LoginSafeActivity safe = next(LoginSafeActivity.class);
        // Waiting for the nickname makes sure the security screen has loaded before its bind row
        // is used.
        await("the nickname", () -> text(safe, R.id.user_info_nick_Tv).equals("Walker"));
        click(safe, R.id.login_safe_bind_rl);
        AccountBindActivity bind = next(AccountBindActivity.class);
        // The email status is empty until the bindings arrive, so any text there means the answer
        // has come back.
        await("the bindings", () -> !text(bind, R.id.account_bind_email_status_tv).isEmpty());
        assertEquals(str(R.string.text_unbound), text(bind, R.id.account_bind_email_status_tv));
        assertEquals(str(R.string.text_unbound), text(bind, R.id.account_bind_qq_status_tv));

        click(bind, R.id.account_bind_email_rl);
        // Binding an email reuses the register screen; its intent is started by hand and kept for
        // receiveResult later.
        Intent toRegister = started(RegisterActivity.class);
        RegisterActivity register = start(toRegister);
        type(register, R.id.register_account_et, "walker@example.com");
        click(register, R.id.register_confirm_btn);
        // peekNextStartedActivity leaves the intent in place, so next() below can still take the
        // code screen once it has been started.
        await("the code mailed", () -> shadowOf(com.lanremex.mtwear.MyApp.getApplication()).peekNextStartedActivity() != null);
        RegisterCodeActivity code = next(RegisterCodeActivity.class);
        type(code, R.id.code_sp_et, server.verifyCode("walker@example.com"));
        click(code, R.id.register_confirm_btn);
        await("the binding", code::isFinishing);
        assertEquals(str(R.string.text_bind_success), toast());
        // A successful bind finishes the register screen as well as the code screen.
        assertTrue(register.isFinishing());
        // The result here is RESULT_CANCELED and the status still turns to bound, so the refresh
        // does not depend on the result code.
        shadowOf(bind).receiveResult(toRegister, Activity.RESULT_CANCELED, null);
        await("the bindings again", () -> text(bind, R.id.account_bind_email_status_tv).equals(str(R.string.text_bound)));

        click(bind, R.id.account_bind_qq_rl);
        ThirdPartyBindActivity qq = next(ThirdPartyBindActivity.class);
        await("the QQ state", () -> text(qq, R.id.bound_status_tv).equals(str(R.string.text_unbound)));
        click(qq, R.id.bind_btn);
        // After 3.5 s of pumped time the QQ sign-in has produced nothing, and the status stays
        // unbound.
        StubWatch.pump(3500);
        assertEquals("still not bound", str(R.string.text_unbound), text(qq, R.id.bound_status_tv));
        // the WeChat app would hand the sign-in code back through this broadcast
        ThirdPartyBindActivity wechat = start(new Intent(bind, ThirdPartyBindActivity.class).putExtra("bindType", "wechat"));
        // Gives the new screen 200 ms before the broadcast is sent.
        StubWatch.pump(200);
        // setPackage makes this an explicit broadcast to this app, carrying the sign-in code in
        // the code extra.
        wechat.sendBroadcast(new Intent("com.lanremex.mtwear.wechat_login_code").setPackage(wechat.getPackageName()).putExtra("code", "abc"));
        await("the answer", () -> toast() != null && toast().contains("not available"));
        assertEquals(str(R.string.text_unbound), text(wechat, R.id.bound_status_tv));
    }

    @Test
    public void myQrCodeCarriesTheMemberId() throws Exception {
        String uid = member("Walker");
        MainActivity main = start(MainActivity.class);
        await("the profile loaded", () -> SpUtils.getShareData("key_user_info", UserInfoBean.class) != null);
        clickIn(myTab(main), R.id.fragment_my_qr_code_img);
        MyQrCodeActivity qr = next(MyQrCodeActivity.class);
        assertEquals("ID:" + uid, text(qr, R.id.my_qr_code_uid_tv));
        assertEquals("Walker", text(qr, R.id.my_qr_code_nickname_tv));
        // The QR image is pulled back out of the ImageView as a bitmap, and its ARGB pixels are
        // copied into an array, the form RGBLuminanceSource takes.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.my_qr_code_img)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing decodes the image as a scanner would; HybridBinarizer turns the luminance into
        // black and white first.
        String scanned = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The scanned text must end in m2_uid= followed by the member id; the assertion message
        // shows the whole text if it does not.
        assertTrue(scanned, scanned.endsWith("m2_uid=" + uid));
    }

    @Test
    public void deletingTheAccountEndsTheLogin() {
        String uid = member("Walker");
        MainActivity main = start(MainActivity.class);
        clickIn(myTab(main), R.id.fragment_about_rl);
        SettingActivity setting = next(SettingActivity.class);
        click(setting, R.id.setting_cancel_account_rl);
        CancelAccountActivity cancel = next(CancelAccountActivity.class);
        // This screen writes "ID: " with a space, unlike the QR screen's "ID:".
        assertEquals("ID: " + uid, text(cancel, R.id.cancel_account_id_tv));
        click(cancel, R.id.cancel_account_submit_btn);
        // Submitting asks for confirmation, and clicking the confirm text in that dialog sends the
        // deletion.
        clickText(ShadowDialog.getLatestDialog(), str(R.string.text_confirm));
        await("the deletion", cancel::isFinishing);
        // After the screen finishes, 100 ms more lets the main screen finish and the login screen
        // start.
        StubWatch.pump(100);
        assertTrue(main.isFinishing());
        started(NewLoginActivity.class);
        assertTrue("login info dropped", SpUtils.getShareData("key_login_info", Object.class) == null);
        // records throws IllegalArgumentException for an unknown uid, so reaching the next line
        // means the account is still there.
        try {
            server.records(uid, "info");
            throw new AssertionError("the account is still on the server");
        } catch (IllegalArgumentException expected) {
            // no account any more
        }
    }

    @Test
    public void shortNicknameRefused_expiredLoginGoesBackToLogin() {
        String uid = member("Walker");
        MainActivity main = start(MainActivity.class);
        clickIn(myTab(main), R.id.fragment_my_profile_rl);
        UserInfoActivity info = next(UserInfoActivity.class);
        await("the profile shown", () -> text(info, R.id.user_info_nick_Tv).equals("Walker"));
        click(info, R.id.user_info_nick_rl);
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(com.ys.module.R.id.ys_edit_content_et)).setText("Abc");
        edit.findViewById(com.ys.module.R.id.ys_edit_confirm_tv).performClick();
        assertEquals(str(R.string.text_nickname_too_short), toast());
        assertTrue("the dialog stays for another name", edit.isShowing());
        assertEquals("Walker", text(info, R.id.user_info_nick_Tv));
        edit.findViewById(com.ys.module.R.id.ys_edit_cancel_tv).performClick();

        // the server no longer knows this login (it expired there)
        AppConfig.getInstance().getLoginInfo().setAuthcode("0123456789abcdef");
        // With an authcode the server does not know, the save below is answered with Not logged
        // in.
        click(info, R.id.user_info_sex_rl);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        click(info, com.ys.module.R.id.right_btn);
        await("the answer", () -> "Not logged in".equals(toast()));
        StubWatch.pump(100);
        // sex stays 1 on the server, so the rejected save changed nothing.
        assertEquals("nothing changed", "1", info(uid, "sex"));
        assertTrue("back to the login", main.isFinishing() && info.isFinishing());
        started(NewLoginActivity.class);
        assertTrue(SpUtils.getShareData("key_login_info", Object.class) == null);
    }
}
