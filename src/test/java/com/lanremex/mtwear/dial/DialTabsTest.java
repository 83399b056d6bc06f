/*
 * Covers the dial tab's pages other than the market. Opened without a saved device, the tab shows
 * only a preview by screen size. With feature bit 0x80 set, it shows a VIP page whose dials can be
 * pushed. My dials lists the paid dials and pushes one from its owner detail screen, including
 * when the stored face settings carry no code list, an empty one, or when the server's answer has
 * no list at all. A reset DIY face is saved and the fields of the face frame the watch receives
 * are checked.
 */
package com.lanremex.mtwear.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.function.device.DialDetailActivity;
import com.lanremex.mtwear.function.device.OwnerDialDetailActivity;
import com.lanremex.mtwear.function.home.fragment.adapter.MyDialRecyclerAdapter;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.home.fragment.dial.activity.DialPreviewActivity;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.MyDialListBean;
import com.lanremex.mtwear.network.request.Request;
import com.lanremex.mtwear.network.response.Response;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;

/** The other tabs: preview without a watch, VIP dials of a customer's watch, my dials, the DIY face. */
public class DialTabsTest extends DialTestBase {

    @Test
    public void previewOnlyWithoutWatch() {
        // MainActivity is opened without startMainConnected, so no DEVICE_INFO is stored and no
        // watch is bound; that is the state in which the tab offers only the preview.
        main = open(new Intent(MyApp.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_tab_dial_rbtn).performClick();
        await("the preview page", () -> main.findViewById(R.id.dial_category_recycler) != null);
        RecyclerView groups = main.findViewById(R.id.dial_category_recycler);
        await("the preview groups", () -> groups.getAdapter().getItemCount() == 3);
        // Row 1 is the 240x280 group, the same resolution the base setup gives the watch.
        assertEquals("240x280", ((TextView) row(groups, 1).findViewById(R.id.item_dial_category_name_tv)).getText().toString());

        main.findViewById(R.id.fragment_dial_mall_title_rl).performClick();
        // The market title needs a connected device, so without one it only shows this toast.
        assertEquals(main.getString(R.string.text_connect_device_first), toast());

        // Each group row holds its own inner list of dial images; the first one opens the preview,
        // which is titled with the group's resolution.
        RecyclerView dials = row(groups, 1).findViewById(R.id.item_dial_category_img_recycler);
        row(dials, 0).performClick();
        DialPreviewActivity preview = openNext(DialPreviewActivity.class);
        assertEquals("240x280", ((TextView) preview.findViewById(R.id.dial_preview_title_tv)).getText().toString());
    }

    @Test
    public void vipDialsOfCustomersWatch() {
        watch.features[12] |= (byte) 0x80; // a customer's watch
        startMainConnected();
        main.findViewById(R.id.main_tab_dial_rbtn).performClick();
        TextView vipTab = main.findViewById(R.id.fragment_dial_preview_title_tv);
        // The preview title slot shows the VIP text for this watch only after the features are
        // read, hence the wait on its text.
        await("the VIP tab", () -> main.getString(R.string.text_vip_dial).contentEquals(vipTab.getText()));
        main.findViewById(R.id.fragment_dial_preview_title_rl).performClick();
        await("the VIP page", () -> main.findViewById(R.id.vip_dial_recycler) != null);
        RecyclerView vip = main.findViewById(R.id.vip_dial_recycler);
        await("the VIP dials", () -> vip.getAdapter().getItemCount() >= 4);
        assertEquals("Custom 1", ((TextView) row(vip, 0).findViewById(R.id.item_face_list_name_tv)).getText().toString());

        row(vip, 0).performClick();
        DialDetailActivity detail = openNext(DialDetailActivity.class);
        await("the VIP dial's detail", () -> "Custom 1".contentEquals(((TextView) detail.findViewById(R.id.dial_detail_title_tv)).getText()));
        detail.findViewById(R.id.dial_detail_get_btn).performClick();
        await("the VIP dial on the watch", () -> watch.file(5, 1) != null);
        // The first VIP row, "Custom 1", is shown by the header to be dial 113.
        assertTrue(new String(watch.file(5, 1), StandardCharsets.ISO_8859_1).startsWith("MTWEAR STAND-IN FILE dial/113.bin"));
    }

    @Test
    public void boughtDialPushedFromMine() {
        server.markPaid(login.getUid(), 103);
        // Two paid dials, so My dials is expected to list exactly two entries.
        server.markPaid(login.getUid(), 107);
        startMainConnected();
        RecyclerView mine = openMyDials();
        MyDialRecyclerAdapter adapter = (MyDialRecyclerAdapter) mine.getAdapter();
        await("my dials", () -> adapter.getData().size() == 2);
        // The list shows dial 107 as "MT107", while its detail screen below titles it "Sport 3".
        assertEquals("MT107", adapter.getData().get(1).getTitle());

        row(mine, 1).findViewById(R.id.dial_mall_preview_img).performClick();
        // Selecting the image and pressing save opens the owner detail screen; no get press
        // follows, so the wait below shows that this screen starts the push itself and re-enables
        // get when it is done.
        main.findViewById(R.id.fragment_dial_save_tv).performClick();
        OwnerDialDetailActivity detail = openNext(OwnerDialDetailActivity.class);
        await("the dial on the watch", () -> watch.file(5, 1) != null && detail.findViewById(R.id.dial_detail_get_btn).isEnabled());
        assertTrue(new String(watch.file(5, 1), StandardCharsets.ISO_8859_1).startsWith("MTWEAR STAND-IN FILE dial/107.bin"));
        assertEquals("Sport 3", ((TextView) detail.findViewById(R.id.dial_detail_title_tv)).getText().toString());
    }

    @Test
    public void dialPushedFromMineWithoutStoredFaceCodes() {
        server.markPaid(login.getUid(), 107);
        startMainConnected();
        // the watch's face settings stored without their code list
        SpUtils.saveJsonData("watch_face_setting", new WatchFaceBean());
        // The face settings are overwritten after the connect sync, so the page reads this
        // WatchFaceBean with nothing set instead of whatever the sync stored.
        RecyclerView mine = openMyDials();
        await("my dials", () -> ((MyDialRecyclerAdapter) mine.getAdapter()).getData().size() == 1);
        row(mine, 0).findViewById(R.id.dial_mall_preview_img).performClick();
        main.findViewById(R.id.fragment_dial_save_tv).performClick();
        OwnerDialDetailActivity detail = openNext(OwnerDialDetailActivity.class);
        await("the dial on the watch", () -> watch.file(5, 1) != null && detail.findViewById(R.id.dial_detail_get_btn).isEnabled());
        // The success toast shows that the push completed even without stored face codes.
        assertEquals(detail.getString(R.string.contact_synchronize_success), toast());
    }

    @Test
    public void myDialsOfAWatchWithNoFaceCodes() {
        server.markPaid(login.getUid(), 107);
        startMainConnected();
        WatchFaceBean none = new WatchFaceBean();
        // An explicit empty code array, as against the bean with nothing set in the test above;
        // the one paid dial must still be listed.
        none.setWatchFaceCodeArr(new String[0]);
        SpUtils.saveJsonData("watch_face_setting", none);
        RecyclerView mine = openMyDials();
        await("my dials", () -> ((MyDialRecyclerAdapter) mine.getAdapter()).getData().size() == 1);
    }

    @Test
    public void myDialsAnsweredWithoutData() throws Exception {
        // the server answers my dials with no data list
        Request real = NetWorkManager.getRequest();
        // The answer has a data object with only last_page and no list; the parameterized type
        // makes Gson build data as a MyDialListBean.
        Response<MyDialListBean> noData = new Gson().fromJson("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"last_page\":1}}",
                TypeToken.getParameterized(Response.class, MyDialListBean.class).getType());
        // NetWorkManager's static request is swapped for a proxy that answers getOwnerList with
        // that canned reply and passes every other call to the real Request captured above; it
        // must be in place before the main screen is started.
        setStatic(NetWorkManager.class, "request", Proxy.newProxyInstance(Request.class.getClassLoader(), new Class<?>[]{Request.class},
                (proxy, method, args) -> "getOwnerList".equals(method.getName()) ? Observable.just(noData) : method.invoke(real, args)));
        startMainConnected();
        RecyclerView mine = openMyDials();
        // Nothing is expected to change, so there is no condition to await; a fixed pump is
        // followed by the check that the list stays empty.
        StubWatch.pump(1000);
        assertEquals(0, ((MyDialRecyclerAdapter) mine.getAdapter()).getData().size());
    }

    /** The dial tab's My dials page: the list of the dials the member owns. */
    private RecyclerView openMyDials() {
        main.findViewById(R.id.main_tab_dial_rbtn).performClick();
        main.findViewById(R.id.fragment_dial_my_title_rl).performClick();
        // The page's view exists only after the tab switch has been handled, so the recycler is
        // looked up again once it appears.
        await("my dials page", () -> main.findViewById(R.id.my_dial_recycler) != null);
        return main.findViewById(R.id.my_dial_recycler);
    }

    @Test
    public void diyFaceSetOnWatch() {
        startMainConnected();
        main.findViewById(R.id.main_tab_dial_rbtn).performClick();
        main.findViewById(R.id.fragment_dial_diy_title_rl).performClick();
        await("the DIY page", () -> main.findViewById(R.id.diy_dial_empty_view) != null);
        View loading = main.findViewById(R.id.diy_dial_empty_view);
        // The empty view is shown until the watch's picture has loaded, so GONE marks the page as
        // ready.
        await("the watch's picture", () -> loading.getVisibility() == View.GONE);

        // Reset puts the layout back to its defaults before saving, so the frame fields checked
        // below are the default ones.
        main.findViewById(R.id.fragment_diy_dial_reset_tv).performClick();
        main.findViewById(R.id.fragment_dial_save_tv).performClick();
        await("the face set on the watch", () -> watch.last(0x0B, 0x05) != null);
        byte[] face = StubWatch.value(watch.last(0x0B, 0x05));
        // face 0001 (the watch's), time at 20,20, steps above, date below, background by face code
        assertEquals(0x0001, (face[0] & 0xFF) << 8 | face[1] & 0xFF);
        assertEquals(20, (face[2] & 0xFF) << 8 | face[3] & 0xFF);
        assertEquals(20, (face[4] & 0xFF) << 8 | face[5] & 0xFF);
        // Byte 8 carries the same 4 that is read back below as the stored aboveTime.
        assertEquals(4, face[8]);
        assertEquals(1, face[9]);
        assertEquals(2, face[10]);
        // The toast comes only after the watch's answer, which follows the frame already checked.
        await("the watch's answer", () -> main.getString(R.string.setting_success_text).equals(toast()));
        // The settings stored after saving match the frame, with aboveTime 4 and time x 20.
        CustomizeWatchFaceBean saved = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        assertEquals(4, saved.getAboveTime());
        assertEquals(20, saved.getTimeX());
    }
}
