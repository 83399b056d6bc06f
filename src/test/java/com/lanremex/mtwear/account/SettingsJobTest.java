/*
 * Walks the My tab's settings rows. Each test logs in a member, opens the main screen with
 * openMain and reaches sub-screens through the tab, then checks the cached profile, AppConfig, the
 * server's records or the permission a screen requests. openMain sets the fields main and my, so
 * it runs before any clickIn on the tab. Logout is tried twice: first refused while a bound watch
 * is stored, then allowed once the stored device is marked unbound.
 */
package com.lanremex.mtwear.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.enums.DataStorageType;
import com.lanremex.mtwear.function.home.activity.DataStorageActivity;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.home.activity.SetUnitActivity;
import com.lanremex.mtwear.function.home.fragment.NewMyFragment;
import com.lanremex.mtwear.function.login.activity.NewLoginActivity;
import com.lanremex.mtwear.function.setting.activity.FeedbackActivity;
import com.lanremex.mtwear.function.setting.activity.PermissionActivity;
import com.lanremex.mtwear.function.setting.activity.PermissionDetailActivity;
import com.lanremex.mtwear.function.setting.activity.SettingActivity;
import com.lanremex.mtwear.function.userinfo.activity.LoginSafeActivity;
import com.lanremex.mtwear.main.AppTestBase;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** App settings: units, feedback, data storage, permissions, logout. */
public class SettingsJobTest extends AppTestBase {

    private MainActivity main;
    private NewMyFragment my;

    private void openMain() {
        main = start(MainActivity.class);
        // The tab is taken only once the profile is cached, as in the account tests.
        await("the profile loaded", () -> SpUtils.getShareData("key_user_info", UserInfoBean.class) != null);
        my = myTab(main);
    }

    @Test
    public void unitsFeedbackStorageAndPermissions() {
        String uid = member("Walker");
        openMain();
        clickIn(my, R.id.fragment_switch_unit_rl);
        SetUnitActivity unit = next(SetUnitActivity.class);
        assertTrue(((android.widget.RadioButton) unit.findViewById(R.id.unit_metric_rb)).isChecked());
        click(unit, R.id.unit_imperial_rb);
        // Imperial takes effect on the click, with no confirm: the cached profile's institution
        // becomes 2 and AppConfig reports non-metric.
        assertEquals(2, SpUtils.getShareData("key_user_info", UserInfoBean.class).getInstitution());
        assertFalse(AppConfig.getInstance().isMetric());

        clickIn(my, R.id.fragment_feedback_rl);
        FeedbackActivity feedback = next(FeedbackActivity.class);
        type(feedback, R.id.feedback_et, "The strap is too short.");
        click(feedback, R.id.feedback_submit_btn);
        await("the feedback sent", feedback::isFinishing);
        assertEquals(str(R.string.feedback_success_text), toast());
        assertTrue(server.records(uid, "feedback").get(0).contains("The strap is too short."));

        clickIn(my, R.id.fragment_about_rl);
        SettingActivity setting = next(SettingActivity.class);
        click(setting, R.id.setting_data_storage_rl);
        DataStorageActivity storage = next(DataStorageActivity.class);
        assertTrue(((android.widget.RadioButton) storage.findViewById(R.id.data_storage_cloud_radio_btn)).isChecked());
        click(storage, R.id.data_storage_local_radio_btn);
        click(storage, R.id.data_storage_confirm_btn);
        await("the storage saved", storage::isFinishing);
        // Phone-only storage is sent as data_storage 1 and kept in AppConfig as LOCAL.
        assertEquals("1", info(uid, "data_storage"));
        assertEquals(DataStorageType.LOCAL, AppConfig.getInstance().getDataStorageType());

        // Only the camera is granted, so one row reads granted while the contacts row offers the
        // settings action.
        shadowOf(MyApp.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        clickIn(my, R.id.fragment_permission_management_rl);
        PermissionActivity permissions = next(PermissionActivity.class);
        RecyclerView list = permissions.findViewById(R.id.permission_recyclerview);
        // Rows are matched by the title strings in the permission_title_arr resource rather than
        // by position.
        String[] titles = permissions.getResources().getStringArray(R.array.permission_title_arr);
        assertEquals(str(R.string.text_granted), ((TextView) row(list, titles[6]).itemView.findViewById(R.id.item_permission_state_tv)).getText().toString());
        RecyclerView.ViewHolder contacts = row(list, titles[3]);
        assertEquals(str(R.string.text_permission_setting), ((TextView) contacts.itemView.findViewById(R.id.item_permission_state_tv)).getText().toString());
        contacts.itemView.performClick();
        // The detail screen receives the permission name in the value extra.
        Intent detail = started(PermissionDetailActivity.class);
        assertEquals(Manifest.permission.READ_CONTACTS, detail.getStringExtra("value"));
        PermissionDetailActivity why = start(detail);
        assertEquals(str(R.string.permission_detail_read_contact_title), text(why, R.id.permission_detail_reason_title_tv));
        click(why, R.id.permission_detail_go_setting_ll);
        // Go-to-settings on the detail screen requests the permission itself, and the shadow
        // records the requested list.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(why).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** The row of this title, scrolled into view. */
    private static RecyclerView.ViewHolder row(RecyclerView list, String title) {
        // Each position is scrolled to and given 50 ms to lay out, because a RecyclerView binds
        // only the rows it has laid out; positions still unbound are skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            StubWatch.pump(50);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // contentEquals compares the title with the TextView's CharSequence without converting
            // it.
            if (h != null && title.contentEquals(((TextView) h.itemView.findViewById(R.id.item_permission_title_tv)).getText())) {
                return h;
            }
        }
        // Reached when no bound row carries the title.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void logoutWaitsForTheWatchToBeUnbound() {
        member("Walker");
        // A bound watch stored as DEVICE_INFO is the state that blocks logout.
        DeviceBean watch = new DeviceBean("C0:11:22:33:44:55", "STUB-W1", true);
        SpUtils.saveJsonData("DEVICE_INFO", watch);
        openMain();
        clickIn(my, R.id.fragment_account_safe_rl);
        LoginSafeActivity safe = next(LoginSafeActivity.class);
        click(safe, R.id.exit_btn);
        android.app.Dialog refused = ShadowDialog.getLatestDialog();
        // Logout is refused with the unbind-first message; confirming only dismisses it, leaving
        // the screen open and the login stored.
        assertNotNull(find(refused, str(R.string.msg_unbind_device_before_logout)));
        clickText(refused, str(R.string.text_confirm));
        assertFalse(safe.isFinishing());
        assertNotNull("still logged in", SpUtils.getShareData("key_login_info", Object.class));

        // Saving the stored device again as unbound is enough for the next logout to go through.
        watch.setBind(false);
        SpUtils.saveJsonData("DEVICE_INFO", watch);
        click(safe, R.id.exit_btn);
        clickText(ShadowDialog.getLatestDialog(), str(R.string.text_confirm));
        assertTrue(safe.isFinishing() && main.isFinishing());
        Intent login = started(NewLoginActivity.class);
        // The login screen opens without its back button, as showBackBtn is false.
        assertFalse(login.getBooleanExtra("showBackBtn", true));
        assertNull(SpUtils.getShareData("key_login_info", Object.class));
        // Logout clears both the stored login and the stored device.
        assertNull(SpUtils.getShareData("DEVICE_INFO", DeviceBean.class));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        String uid = member("Walker");
        FeedbackActivity feedback = start(FeedbackActivity.class);
        click(feedback, R.id.feedback_submit_btn);
        // Submitting empty text only shows the prompt toast; after 300 ms the screen is still open
        // and the server holds no feedback.
        assertEquals(str(R.string.input_feedback_content_text), toast());
        StubWatch.pump(300);
        assertFalse(feedback.isFinishing());
        assertTrue(server.records(uid, "feedback").isEmpty());
    }
}
