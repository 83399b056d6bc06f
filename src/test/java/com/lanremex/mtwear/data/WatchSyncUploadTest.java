/*
 * Follows records from a simulated watch through the phone's database to the test server. sync()
 * starts the main screen so that the app connects to the StubWatch and its queued records, then
 * waits until they are stored. runUploadService() runs the upload service that the sync's end
 * started, and uploaded() shows what the server received. The tests check which records pass the
 * range checks, that rows count as uploaded only after the server answers, that a failed upload is
 * sent again and that both sleep summaries go up.
 */
package com.lanremex.mtwear.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.service.UploadDeviceDataService;
import com.lanremex.mtwear.stub.AppServer;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;

/** Records synced from the watch into the phone's database, then uploaded to the cloud. */
public class WatchSyncUploadTest extends DataJobBase {

    /**
     * A fixed day keeps the record dates and their epoch seconds predictable.
     */
    private static final String DAY = "2024-03-05";

    @Test
    public void syncStoresWatchRecordsAndUploadsThem() throws Exception {
        login();
        StubWatch watch = boundWatch();
        // Two readings, given as a second of the day and a value: 70 at 1:00 and 88 at 2:00.
        watch.queueHeartRate(DAY, 3600, 70, 7200, 88);
        // Two hourly step entries; the asserts expect one step record upstream, with 500 steps at
        // 1:00.
        watch.queueSteps(DAY, 0, 0, 0, 500, 400, 20);
        sync(watch);
        HeartRateDataBean hr = heartRate();
        assertEquals(2, hr.getHrDataList().size());
        assertEquals(88, hr.getHrDataList().get(1).getHeartRate());

        runUploadService();
        // Polls for up to 20 s until no heart-rate row is pending and one step record has reached
        // the server.
        assertTrue(StubWatch.runUntil(() -> heartRateManagerPending() == 0 && uploaded("step").size() == 1, 20000));
        assertEquals(2, uploaded("hr").size());
        JsonObject second = JsonParser.parseString(uploaded("hr").get(1)).getAsJsonObject();
        assertEquals(88, second.get("bpm").getAsInt());
        // dayStart() + 7200 is 2:00 on DAY, in epoch seconds.
        assertEquals(dayStart() + 7200, second.get("insert_time").getAsLong());
        JsonObject steps = JsonParser.parseString(uploaded("step").get(0)).getAsJsonObject();
        assertEquals("the hour from 1:00", dayStart() + 3600, steps.get("insert_time").getAsLong());
        assertEquals(500, steps.get("step").getAsInt());
        assertEquals(MAC, steps.get("device_mac").getAsString());
    }

    @Test
    public void recordsOutOfRangeAreDroppedAndLocalStorageStaysOnThePhone() {
        login(1);
        StubWatch watch = boundWatch();
        // 20 bpm should be dropped and 75 kept; likewise SpO2 101 against 97, and pressure 40/30
        // against 125/85.
        watch.queueHeartRate(DAY, 3600, 20, 7200, 75);
        watch.queueSpo2(DAY, 3600, 101, 7200, 97);
        watch.queueBloodPressure(DAY, 3600, 40, 30, 7200, 125, 85);
        sync(watch);
        assertEquals(1, heartRate().getHrDataList().size());
        assertEquals(75, heartRate().getHrDataList().get(0).getHeartRate());
        BloodOxygenDataBean bo = DataManagerFactory.getInstance().getBloodOxygenManager().queryByDate(uid, DAY, MAC);
        assertEquals(1, bo.getBoDataList().size());
        assertEquals(97, bo.getBoDataList().get(0).getBloodOxygen());
        BloodPressureDataBean bp = DataManagerFactory.getInstance().getBloodPressureManager().queryByDate(uid, DAY, MAC);
        assertEquals(1, bp.getBpDataList().size());
        assertEquals(125, bp.getBpDataList().get(0).getBpH());
        assertEquals(85, bp.getBpDataList().get(0).getBpL());

        runUploadService();
        // Gives the service 3 s, so any upload made would reach the server before the check.
        StubWatch.pump(3000);
        assertTrue("kept on the phone only", uploaded("hr").isEmpty() && uploaded("bo").isEmpty() && uploaded("bp").isEmpty());
    }

    @Test
    public void failedUploadIsSentAgainOnTheNextRun() {
        login();
        StubWatch watch = boundWatch();
        watch.queueHeartRate(DAY, 3600, 70, 7200, 88);
        sync(watch);
        String host = System.getProperty(AppServer.HOST_PROPERTY);
        // Points the client at an address other than the test server so that the request fails;
        // init() follows each change of the host property.
        System.setProperty(AppServer.HOST_PROPERTY, "http://127.0.0.1:9/");
        NetWorkManager.getInstance().init();
        runUploadService();
        StubWatch.pump(3000);
        assertEquals("not marked uploaded without the server's answer", 1, heartRateManagerPending());

        // Restores the test server's host before the second run.
        System.setProperty(AppServer.HOST_PROPERTY, host);
        NetWorkManager.getInstance().init();
        // The next run is started directly, with start id 2 and no intent.
        Robolectric.buildService(UploadDeviceDataService.class).create().startCommand(0, 2);
        assertTrue(StubWatch.runUntil(() -> heartRateManagerPending() == 0, 20000));
        // Both readings arrive, including the one whose first upload failed.
        assertEquals(2, uploaded("hr").size());
    }

    @Test
    public void nightAndDayTotalsAreBothUploaded() {
        login();
        boundWatch();
        // as a sync stores them: the night's result (200 min deep) and the day's totals (120 min deep)
        SleepResultDataBean night = new SleepResultDataBean();
        night.setUserId(uid);
        night.setMac(MAC);
        night.setDate(DAY);
        night.setStartTime(1380);
        night.setDeepTime(200);
        night.setStorageType(2);
        DataManagerFactory.getInstance().getSleepResultManager().saveOrUpdate(night);
        DaySleepStatisticsBean day = new DaySleepStatisticsBean();
        day.setUserId(uid);
        day.setMac(MAC);
        day.setSleepDayStr(DAY);
        day.setCountDeepTime(120);
        day.setStorageType(2);
        DataManagerFactory.getInstance().getDaySleepStatisticsBeanManager().saveOrUpdate(day);

        // Started directly with no intent, since no sync ran here.
        Robolectric.buildService(UploadDeviceDataService.class).create().startCommand(0, 1);
        assertTrue(StubWatch.runUntil(() -> uploaded("sleep").size() == 2, 20000));
        // Deep time stored in minutes goes up in seconds: 200 min becomes 12000 and 120 min
        // becomes 7200, with the night's record first.
        assertEquals(200 * 60, JsonParser.parseString(uploaded("sleep").get(0)).getAsJsonObject().get("deep").getAsInt());
        assertEquals(120 * 60, JsonParser.parseString(uploaded("sleep").get(1)).getAsJsonObject().get("deep").getAsInt());
    }

    /** The app connects to the bound watch on start and syncs; the sync's end starts the upload. */
    private void sync(StubWatch watch) {
        start(MainActivity.class);
        // Waits up to 60 s until the stub watch reports a 01/00 frame and a heart-rate row for DAY
        // exists.
        assertTrue("synced", StubWatch.runUntil(() -> !watch.frames(0x01, 0x00).isEmpty() && heartRateOrNull() != null, 60000));
        // Two more seconds let the other queued records land after the heart rate.
        StubWatch.pump(2000);
    }

    /** Runs the service the sync's end started (the host records a start; it does not run it). */
    private void runUploadService() {
        Intent started;
        do {
            // Drains the recorded service starts, skipping any other service, until the upload
            // service's start turns up.
            started = shadowOf(MyApp.getApplication()).getNextStartedService();
        } while (started != null && !UploadDeviceDataService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("the upload service is started after the sync", started);
        // Builds the service with the recorded intent, so it runs as that start asked.
        Robolectric.buildService(UploadDeviceDataService.class, started).create().startCommand(0, 1);
    }

    private HeartRateDataBean heartRateOrNull() {
        return DataManagerFactory.getInstance().getHeartRateManager().queryByDate(uid, DAY, MAC);
    }

    private HeartRateDataBean heartRate() {
        HeartRateDataBean hr = heartRateOrNull();
        assertNotNull(hr);
        return hr;
    }

    private int heartRateManagerPending() {
        // Pending means the rows that queryNotUpload still returns for this user and MAC.
        return DataManagerFactory.getInstance().getHeartRateManager().queryNotUpload(uid, MAC).size();
    }

    private static long dayStart() {
        try {
            // Local midnight of DAY in epoch seconds; the checked exception is rethrown as an
            // AssertionError, so a failed parse fails the test.
            return new SimpleDateFormat("yyyy-MM-dd").parse(DAY).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }
}
