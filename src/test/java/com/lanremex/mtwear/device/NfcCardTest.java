/*
 * Adds an access card through the watch's NFC reader and follows it into storage. The card list
 * shows its add button while the watch has room. The type list's first row starts a read, and
 * confirming the read saves the card. Reopening the list then shows one card named OFFICE with the
 * add button hidden, because nfcCapacity is 1. The test ends by querying the card table for the
 * logged-in user and this MAC and checking the stored UID.
 */
package com.lanremex.mtwear.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.NFCCardBeanTb;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.nfc.activity.NFCAddCardActivity;
import com.lanremex.mtwear.function.nfc.activity.NFCCardOperationActivity;
import com.lanremex.mtwear.function.nfc.activity.NFCCardTypeListActivity;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;

import java.util.List;

/** An access card read by the watch's NFC is stored and listed; a full watch offers no more adding. */
public class NfcCardTest extends DeviceTestBase {

    @Test
    public void accessCardReadByTheWatchIsListed() {
        feature(43, 0x08); // NFC cards
        // A capacity of 1 means a single card fills the watch, which the hidden add button checks
        // later.
        watch.nfcCapacity = 1;
        startMainConnected();
        deviceTab();
        clickTile("NFC");
        NFCAddCardActivity cards = openNext(NFCAddCardActivity.class);
        View add = cards.findViewById(R.id.add_button_nfc);
        // The button shows only after the watch's capacity is known, so the test polls for up to 3
        // s.
        assertTrue("room for a card", StubWatch.runUntil(() -> add.getVisibility() == View.VISIBLE, 3000));

        add.performClick();
        NFCCardTypeListActivity types = openNext(NFCCardTypeListActivity.class);
        ((RecyclerView) types.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick(); // access card
        // The type list is closed so that openNext picks up the reading screen it started.
        close(types);
        NFCCardOperationActivity reading = openNext(NFCCardOperationActivity.class);
        TextView status = reading.findViewById(R.id.nfc_status_tv);
        String success = reading.getString(R.string.nfc_status_read_success_text);
        assertTrue("card read", StubWatch.runUntil(() -> success.equals(status.getText().toString()), 3000));
        // Byte 9 of the first read request sent to the watch carries the chosen card type.
        assertEquals(1, watch.frames(0x38, 0x02).get(0)[9]); // an access card

        // Confirming the read saves the card. Both screens are then closed so that the list is
        // loaded again from scratch.
        reading.findViewById(R.id.confirm_button_nfc).performClick();
        close(reading);
        close(cards);
        NFCAddCardActivity listed = openNext(NFCAddCardActivity.class);
        RecyclerView list = listed.findViewById(R.id.card_list_view);
        assertTrue(StubWatch.runUntil(() -> list.getAdapter().getItemCount() == 1, 3000));
        // Gives the list time to bind its first row before its name is read.
        StubWatch.pump(100);
        assertEquals("OFFICE", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nfc_card_name_tv)).getText().toString());
        assertEquals("the watch is full", View.GONE, listed.findViewById(R.id.add_button_nfc).getVisibility());

        List<NFCCardBeanTb> stored = DataManagerFactory.getInstance().getNfcCardBeanManager()
                .queryByUserId(AppConfig.getInstance().getLoginInfo().getUid(), MAC);
        assertEquals(1, stored.size());
        // Lowercased so the check does not depend on the case of the stored hex.
        assertEquals("0a1b2c3d", stored.get(0).getUid().toLowerCase());
    }
}
