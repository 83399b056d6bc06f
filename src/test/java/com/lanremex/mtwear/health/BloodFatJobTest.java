/*
 * Drives the blood-fat screens end to end under Robolectric. It enters four lipid values through
 * the manual input screen and checks the JSON sent for the "bloodfat" kind and the local database.
 * It then checks the list rebuilt from the cloud and deletes the record through the row's delete
 * icon. The history activity stays open while the input screen runs, so its views are read again
 * after returning to it.
 */
package com.lanremex.mtwear.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.manager.DataManagerFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.newBloodFat.BFInputActivity;
import com.lanremex.mtwear.function.home.fragment.newBloodFat.NewHistoryOfBFActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs the real activities and views on the JVM, so clicks and layouts here behave as
 * on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodFatJobTest extends HealthTestBase {

    /** A blood-fat reading typed in is kept, uploaded, listed from the cloud, and deleted there and on the phone. */
    @Test
    public void inputListAndDeleteInCloud() {
        profile(1, "1990-05-01", 2);
        NewHistoryOfBFActivity history = start(NewHistoryOfBFActivity.class, null);
        // The empty-state layout must show before any record exists, so the later count of exactly
        // one row can only come from the record entered below.
        await("the cloud history", () -> history.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);

        history.findViewById(R.id.tv_manual_input).performClick();
        BFInputActivity input = next(BFInputActivity.class);
        ((EditText) input.findViewById(R.id.blood_fat_tc_edit)).setText("5.2");
        ((EditText) input.findViewById(R.id.blood_fat_tg_edit)).setText("1.5");
        ((EditText) input.findViewById(R.id.blood_fat_hdl_edit)).setText("1.3");
        ((EditText) input.findViewById(R.id.blood_fat_ldl_edit)).setText("2.8");
        // The after-meal choice is what the upload check expects as period 2.
        input.findViewById(R.id.after_meal_1_tv).performClick();
        input.findViewById(R.id.confirm_tv).performClick();
        // Confirming closes the input screen at once, while the upload finishes later, so the
        // upload count is awaited rather than asserted.
        assertTrue(input.isFinishing());
        await("the upload", () -> uploaded("bloodfat").size() == 1);
        JsonObject sent = JsonParser.parseString(uploaded("bloodfat").get(0)).getAsJsonObject();
        // Only TC, LDL and period are checked in the payload; TG and HDL are checked only as they
        // show on the history row, or not at all.
        assertEquals(5.2, sent.get("tchol").getAsDouble(), 1e-9);
        assertEquals(2.8, sent.get("ldl").getAsDouble(), 1e-9);
        assertEquals(2, sent.get("period").getAsInt());
        // Besides the upload, exactly one record is kept in the phone's database.
        assertEquals(1, DataManagerFactory.getInstance().getBloodFatDataBeanManager().queryAll().size());

        // On return the history reloads from the cloud, so the row count is awaited.
        back(history);
        RecyclerView list = history.findViewById(R.id.rv_history);
        await("the record from the cloud", () -> list.getChildCount() == 1);
        assertEquals(View.GONE, history.findViewById(R.id.no_data_ll).getVisibility());
        View row = list.getChildAt(0);
        // Values are shown with two decimals: the typed "5.2" appears as "5.20" and "1.3" as
        // "1.30".
        assertEquals("5.20", ((TextView) row.findViewById(R.id.tv_bf_data_tc_value)).getText().toString());
        assertEquals("1.30", ((TextView) row.findViewById(R.id.tv_bf_data_hdl_value)).getText().toString());

        row.findViewById(R.id.iv_bf_delete).performClick();
        clickText(dialog(), history.getString(R.string.text_confirm));
        // The row disappears only after the server answers the delete. After that no uploaded
        // blood-fat record is left, and the local copy is gone too.
        await("the server's answer to the delete", () -> list.getAdapter().getItemCount() == 0);
        assertTrue(uploaded("bloodfat").isEmpty());
        assertEquals(0, DataManagerFactory.getInstance().getBloodFatDataBeanManager().queryAll().size());
    }
}
