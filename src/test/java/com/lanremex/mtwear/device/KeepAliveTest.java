/*
 * Checks the background reconnect. Turning on the device tab's self-start switch stores
 * key_self_start. startJob then schedules persisted job 1 for AliveJobService, that job starts
 * MsgPushService, and the service connects the watch. The bound flag in the saved DEVICE_INFO
 * decides the outcome: true in the first test, false in the second. The other two tests check that
 * an unbound watch stays disconnected and that a service destroyed before the clock runs does not
 * reconnect.
 */
package com.lanremex.mtwear.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.service.AliveJobService;
import com.lanremex.mtwear.service.MsgPushService;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.robolectric.Robolectric;

/** With self-start on, a scheduled job starts MsgPushService, which reconnects the watch in the background. */
public class KeepAliveTest extends DeviceTestBase {

    @Test
    public void selfStartJobStartsTheServiceThatReconnectsTheWatch() {
        startMain();
        deviceTab();
        // The switch asks for confirmation, so the setting is stored only after the dialog's sure
        // button is tapped.
        main.findViewById(R.id.fragment_self_start_cb).performClick();
        clickInDialog(main.getString(R.string.sure));
        assertTrue((Boolean) SpUtils.getData("key_self_start", false));
        // The main screen is closed so that the rest of the test runs with no screen open.
        close(main);

        // next start of the app: MyApp.onCreate schedules the job when self-start is on
        MyApp.getApplication().startJob();
        JobScheduler scheduler = (JobScheduler) MyApp.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(1);
        assertNotNull(job);
        assertEquals(AliveJobService.class.getName(), job.getService().getClassName());
        // A persisted job survives a reboot of the device.
        assertTrue(job.isPersisted());

        // the system runs the job (a bound watch, no screen open)
        DeviceBean device = new DeviceBean(MAC, WATCH, true);
        device.setBindCode(BIND_CODE);
        SpUtils.saveJsonData("DEVICE_INFO", device);
        AliveJobService jobService = Robolectric.setupService(AliveJobService.class);
        jobService.onStartJob(null);
        // The job reports that it finished and is scheduled again under the same id.
        assertTrue(shadowOf(jobService).getIsJobFinished());
        assertNotNull("rescheduled", scheduler.getPendingJob(1));
        // The intent the job sent is reused below to build the service.
        Intent start = shadowOf(MyApp.getApplication()).getNextStartedService();
        assertEquals(MsgPushService.class.getName(), start.getComponent().getClassName());

        MsgPushService service = Robolectric.buildService(MsgPushService.class, start).create().startCommand(0, 1).get();
        assertTrue(MsgPushService.isMsgPushServiceAlive());
        // Both the app's manager and the watch must report a connection within 10 s.
        assertTrue("reconnected", StubWatch.runUntil(() -> MBleManager.getInstance().isConnect() && watch.isConnected(), 10000));
        service.onDestroy();
    }

    @Test
    public void serviceLeavesAnUnboundWatchAlone() {
        SpUtils.saveJsonData("DEVICE_INFO", new DeviceBean(MAC, WATCH, false));
        MsgPushService service = Robolectric.buildService(MsgPushService.class).create().startCommand(0, 1).get();
        // Ten seconds is enough time for any reconnect attempt to show up on the watch.
        StubWatch.pump(10000);
        assertFalse(watch.isConnected());
        service.onDestroy();
    }

    @Test
    public void destroyedServiceDoesNotReconnect() {
        DeviceBean device = new DeviceBean(MAC, WATCH, true);
        device.setBindCode(BIND_CODE);
        SpUtils.saveJsonData("DEVICE_INFO", device);
        MsgPushService service = Robolectric.buildService(MsgPushService.class).create().startCommand(0, 1).get();
        // Destroyed before the clock runs, so a reconnect could only come from work the service
        // left pending.
        service.onDestroy();
        StubWatch.pump(10000);
        assertFalse(watch.isConnected());
    }
}
