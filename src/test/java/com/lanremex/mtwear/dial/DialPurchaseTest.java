/*
 * Walks a connected watch's dial market through the app's own screens to check that a dial with a
 * price is not sent while its order is unpaid. The test goes from the dial tab, through the first
 * category's more row, to the full list, and opens the third dial. It presses get twice, each time
 * waiting for the order's answer and then checking that the watch holds no file at (5, 1). Once
 * the server marks dial 103 paid for the logged-in member, a fresh detail screen opened from the
 * same list sends that dial.
 */
package com.lanremex.mtwear.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.device.DialDetailActivity;
import com.lanremex.mtwear.function.device.OnlineDialActivity;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** Buying: a priced dial stays locked while its order is unpaid, and is pushed once paid. */
public class DialPurchaseTest extends DialTestBase {

    @Test
    public void pricedDialOnlyAfterPayment() {
        startMainConnected();
        main.findViewById(R.id.main_tab_dial_rbtn).performClick();
        RecyclerView categories = main.findViewById(R.id.dial_category_recycler);
        // The adapter is null until the market has loaded, so it is checked before its count; the
        // server's market has three categories.
        await("the market", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 3);
        row(categories, 0).findViewById(R.id.item_dial_category_more_tv).performClick();
        OnlineDialActivity all = openNext(OnlineDialActivity.class);
        RecyclerView list = all.findViewById(R.id.online_dial_recycler);
        await("the category's dials", () -> list.getAdapter().getItemCount() >= 4);
        // Checking the name pins row 2 as "Simple 3", the dial that the header check at the end
        // shows to be dial 103.
        assertEquals("Simple 3", ((TextView) row(list, 2).findViewById(R.id.item_face_list_name_tv)).getText().toString());

        row(list, 2).performClick();
        DialDetailActivity detail = openNext(DialDetailActivity.class);
        View get = detail.findViewById(R.id.dial_detail_get_btn);
        await("the dial's price", () -> "3.00".contentEquals(((TextView) detail.findViewById(R.id.dial_detail_price_tv)).getText()));
        // A second press after an unpaid answer has to stay locked too, so the order round is done
        // twice.
        for (int i = 0; i < 2; i++) {
            get.performClick();
            // The button hides as soon as it is clicked, which shows that the click started an
            // order request rather than being ignored.
            assertEquals(View.GONE, get.getVisibility());
            await("the order's answer", () -> get.getVisibility() == View.VISIBLE && get.isEnabled());
            // Two seconds of looper time give any push that was wrongly started the chance to
            // reach the watch before the null check.
            StubWatch.pump(2000);
            assertNull("an unpaid dial reached the watch", watch.file(5, 1));
        }

        server.markPaid(login.getUid(), 103);
        // The list screen is still open, so clicking the row again starts a new detail screen that
        // asks the server afresh after the payment.
        row(list, 2).performClick();
        DialDetailActivity paid = openNext(DialDetailActivity.class);
        await("the dial's detail", () -> "Simple 3".contentEquals(((TextView) paid.findViewById(R.id.dial_detail_title_tv)).getText()));
        paid.findViewById(R.id.dial_detail_get_btn).performClick();
        await("the paid dial on the watch", () -> watch.file(5, 1) != null);
        // ISO-8859-1 maps each byte to exactly one char, so the binary file can be checked by its
        // text prefix.
        assertTrue(new String(watch.file(5, 1), StandardCharsets.ISO_8859_1).startsWith("MTWEAR STAND-IN FILE dial/103.bin"));
    }
}
