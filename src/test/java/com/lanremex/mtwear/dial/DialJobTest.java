/*
 * Follows a free dial from the market tab, through its detail screen and the file push, to the
 * my-dials page. It checks that the market holds three categories, that the first dial costs 0.00,
 * that the watch receives a 4096-byte file under kind 5, key 1, and that my dials refuses to push
 * the same dial a second time.
 */
package com.lanremex.mtwear.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.device.DialDetailActivity;
import com.lanremex.mtwear.function.home.fragment.adapter.MyDialRecyclerAdapter;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class DialJobTest extends DialTestBase {

    /** The market lists the server's dials; a free one is got, downloaded and pushed to the watch, then is among mine. */
    @Test
    public void freeDialFromMarketToWatch() {
        startMainConnected();
        main.findViewById(R.id.main_tab_dial_rbtn).performClick();
        RecyclerView categories = main.findViewById(R.id.dial_category_recycler);
        // The market is ready only when the adapter exists and holds the three server categories.
        await("the market", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 3);
        TextView name = row(categories, 0).findViewById(R.id.item_dial_category_name_tv);
        assertEquals("Simple", name.getText().toString());

        RecyclerView dials = row(categories, 0).findViewById(R.id.item_dial_category_img_recycler);
        row(dials, 0).performClick();
        DialDetailActivity detail = openNext(DialDetailActivity.class);
        TextView title = detail.findViewById(R.id.dial_detail_title_tv);
        await("the dial's detail", () -> "Simple 1".contentEquals(title.getText()));
        assertEquals("0.00", ((TextView) detail.findViewById(R.id.dial_detail_price_tv)).getText().toString());

        detail.findViewById(R.id.dial_detail_get_btn).performClick();
        // The wait covers both the file arriving on the watch and the get button coming back, so
        // the success toast has already been shown.
        await("the dial on the watch", () -> watch.file(5, 1) != null && detail.findViewById(R.id.dial_detail_get_btn).isEnabled());
        byte[] pushed = watch.file(5, 1);
        // ISO-8859-1 maps each byte to one character, so the prefix check reads the raw downloaded
        // bytes without UTF-8 decoding.
        assertTrue(new String(pushed, StandardCharsets.ISO_8859_1).startsWith("MTWEAR STAND-IN FILE dial/101.bin"));
        assertEquals(4096, pushed.length);
        assertEquals(detail.getString(R.string.contact_synchronize_success), toast());

        main.findViewById(R.id.fragment_dial_my_title_rl).performClick();
        await("my dials page", () -> main.findViewById(R.id.my_dial_recycler) != null);
        RecyclerView mine = main.findViewById(R.id.my_dial_recycler);
        MyDialRecyclerAdapter mineAdapter = (MyDialRecyclerAdapter) mine.getAdapter();
        await("my dials", () -> mineAdapter.getData().size() == 1);
        // My dials lists the single pushed dial under the title MT101, not the market name "Simple
        // 1".
        assertEquals("MT101", mineAdapter.getData().get(0).getTitle());
        // the dial on the watch is not pushed again from my dials
        row(mine, 0).findViewById(R.id.dial_mall_preview_img).performClick();
        main.findViewById(R.id.fragment_dial_save_tv).performClick();
        // Saving a dial already on the watch shows this toast instead of pushing the file again.
        assertEquals(main.getString(R.string.dial_already_pushed), toast());
    }
}
