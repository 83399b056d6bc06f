/*
 * Plays both sides of a family-care request on one phone by swapping the stored login. The test
 * user searches for another account and asks it; loginAs switches to that account to accept or
 * refuse; setLoginInfo with the saved bean switches back. The other account's server records are
 * seeded first, so the follow-up screen has a day to show. The helpers row and text wait for a
 * list position to be bound and read a TextView inside any view.
 */
package com.lanremex.mtwear.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.healthcare.activity.AccountFollowActivity;
import com.lanremex.mtwear.function.healthcare.activity.FriendAccessSettingActivity;
import com.lanremex.mtwear.function.healthcare.activity.FriendDetailActivity;
import com.lanremex.mtwear.function.healthcare.activity.HealthCareActivity;
import com.lanremex.mtwear.function.healthcare.activity.MemberManagementActivity;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.home.fragment.HomeFragment;
import com.lanremex.mtwear.main.AppTestBase;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UUIDLoginBean;
import com.lanremex.mtwear.stub.StubWatch;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;

import org.junit.Test;

import java.util.Map;

/** Health care: a family member found and asked, the request accepted, her day followed within what she shares. */
public class HealthCareJobTest extends AppTestBase {

    /**
     * The password is sent as its MD5 both when the account is created and at login, so the two
     * hashes match.
     */
    static final String GRANDMA = "grandma1@example.com", PASSWORD = "secret12";

    /** Logs this phone in with an e-mail account, as the e-mail login screen does. */
    private static void loginAs(String email) {
        // The signature is computed from the map as it stands, so it is added after the account
        // and the hashed password.
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("account", email);
        params.put("password", StringUtils.md5Encode32(PASSWORD));
        params.put("sign", SignUtils.getSign(params, false));
        // blockingFirst waits on this thread for the login reply; the returned bean replaces the
        // app's login, so later screens act as that account.
        UUIDLoginBean login = NetWorkManager.getRequest().postLogin(params).blockingFirst().getData();
        AppConfig.getInstance().setLoginInfo(login);
    }

    private static View row(RecyclerView list, int position) {
        // A position is bound only once the list has laid it out, so this waits before returning
        // the row's view.
        await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void familyMemberAskedAcceptedAndFollowed() {
        String grandma = server.createAccount(GRANDMA, StringUtils.md5Encode32(PASSWORD));
        // Server records take insert_time in seconds; both readings are stamped a minute before
        // now.
        long now = System.currentTimeMillis() / 1000;
        server.addRecord(grandma, "step", "{\"step\":3200,\"calorie\":120,\"distance\":2400,\"insert_time\":" + (now - 60) + "}");
        server.addRecord(grandma, "hr", "{\"bpm\":76,\"insert_time\":" + (now - 60) + "}");
        member("Walker");
        // Keeps this user's login bean so the test can switch back after acting as her.
        UUIDLoginBean me = AppConfig.getInstance().getLoginInfo();

        // on this phone: ask her to join the family list
        MainActivity main = start(MainActivity.class);
        // Looks for the home tab among the main screen's fragments; the last HomeFragment in the
        // list is kept, and home stays null if there is none.
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            home = f instanceof HomeFragment ? (HomeFragment) f : home;
        }
        clickIn(home, R.id.home_scan_img);
        AccountFollowActivity follow = next(AccountFollowActivity.class);
        // The follow screen shows the my-id label followed by the uid.
        assertEquals(str(R.string.text_my_id) + me.getUid(), text(follow, R.id.account_follow_my_id_tv));
        type(follow, R.id.account_follow_edit, GRANDMA);
        click(follow, R.id.account_follow_search_tv);
        View found = row(follow.findViewById(R.id.account_follow_search_result_recycler), 0);
        assertEquals(grandma, text(found, R.id.item_search_friend_uid_tv));
        found.findViewById(R.id.item_search_friend_add_tv).performClick();
        await("the request sent", () -> str(R.string.text_apply_success).equals(toast()));

        // on her phone: accept, and share all but the heart rate
        loginAs(GRANDMA);
        MemberManagementActivity members = start(MemberManagementActivity.class);
        View asking = row(members.findViewById(R.id.member_management_pending_recycler), 0);
        // The pending row shows the asker as the account-number label, a colon and the uid.
        assertEquals(str(com.ys.module.R.string.account_number_text) + ":" + me.getUid(), text(asking, R.id.item_member_management_account_tv));
        asking.findViewById(R.id.item_member_management_agree_tv).performClick();
        RecyclerView memberList = members.findViewById(R.id.member_management_member_recycler);
        // Accepting moves the request into the member list, and a count of 1 shows it has arrived.
        await("accepted", () -> memberList.getAdapter().getItemCount() == 1);
        row(memberList, 0).performClick();
        FriendDetailActivity detail = next(FriendDetailActivity.class);
        click(detail, R.id.health_care_set_show_data_tv);
        FriendAccessSettingActivity access = next(FriendAccessSettingActivity.class);
        // Sharing starts as allow-all; clicking the heart-rate box unticks only that item before
        // saving.
        assertTrue(((android.widget.CheckBox) access.findViewById(R.id.friend_access_allow_all_cb)).isChecked());
        click(access, R.id.friend_access_hr_cb);
        click(access, com.ys.module.R.id.right_btn);
        await("the access saved", access::isFinishing);

        // back on this phone: her day, without the heart rate
        AppConfig.getInstance().setLoginInfo(me);
        // Back as the test user, the family list holds three entries: self, her and the invite
        // entry, against two without her in the next test.
        HealthCareActivity care = start(HealthCareActivity.class);
        RecyclerView family = care.findViewById(R.id.health_care_friend_recycler);
        await("the family list", () -> family.getAdapter().getItemCount() == 3);
        row(family, 1).performClick();
        await("her day", () -> text(care, R.id.health_care_friend_step_tv).equals("3200"));
        assertEquals(GRANDMA, text(care, R.id.health_care_friend_name_tv));
        // Heart rate is not shared, so it shows -- with the unit even though a reading of 76 was
        // stored.
        assertEquals("--" + str(R.string.unit_hr), text(care, R.id.health_care_friend_hr_value_tv));
    }

    @Test
    public void searchNeedsAKnownAccount_andARemovedMemberIsGone() {
        server.createAccount(GRANDMA, StringUtils.md5Encode32(PASSWORD));
        member("Walker");
        UUIDLoginBean me = AppConfig.getInstance().getLoginInfo();
        AccountFollowActivity follow = start(AccountFollowActivity.class);
        click(follow, R.id.account_follow_search_tv);
        // An empty search is refused with a toast.
        assertEquals(str(R.string.account_follow_input_empty_msg), toast());
        type(follow, R.id.account_follow_edit, "nobody@example.com");
        click(follow, R.id.account_follow_search_tv);
        await("the answer", () -> str(R.string.account_follow_no_user_found).equals(toast()));

        type(follow, R.id.account_follow_edit, GRANDMA);
        click(follow, R.id.account_follow_search_tv);
        row(follow.findViewById(R.id.account_follow_search_result_recycler), 0).findViewById(R.id.item_search_friend_add_tv).performClick();
        await("the request sent", () -> str(R.string.text_apply_success).equals(toast()));
        loginAs(GRANDMA);
        MemberManagementActivity members = start(MemberManagementActivity.class);
        // Refusing removes the pending row; the no-pending label becoming visible marks that.
        row(members.findViewById(R.id.member_management_pending_recycler), 0).findViewById(R.id.item_member_management_refuse_tv).performClick();
        await("refused", () -> members.findViewById(R.id.member_management_no_pending_tv).getVisibility() == View.VISIBLE);

        AppConfig.getInstance().setLoginInfo(me);
        HealthCareActivity care = start(HealthCareActivity.class);
        // There is no event to wait for, so the list is given 1000 ms to load before it is
        // counted.
        StubWatch.pump(1000);
        assertEquals("only self and the invite entry", 2, ((RecyclerView) care.findViewById(R.id.health_care_friend_recycler)).getAdapter().getItemCount());
    }
}
