/*
 * Each time the scheduler runs this job, it records itself as alive, starts MsgPushService and
 * calls the application's startJob. isJobServiceAlive turns true once a job has run, and nothing
 * here sets it back.
 */
package com.lanremex.mtwear.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import com.lanremex.mtwear.MyApp;

public class AliveJobService extends JobService {
    private static volatile AliveJobService mKeepAliveService;

    //用静态变量判断JobService是否存活
    public static boolean isJobServiceAlive() {
        return mKeepAliveService != null;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        mKeepAliveService = this;
        //8.0以上以前台服务方式启动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0, a background start must use startForegroundService, and
            // MsgPushService then calls startForeground itself.
            startForegroundService(new Intent(getApplicationContext(), MsgPushService.class));
        } else {
            startService(new Intent(getApplicationContext(), MsgPushService.class));
        }

        MyApp.getApplication().startJob();

        // The work is started synchronously, so the job is marked finished at once, and false
        // tells the scheduler not to retry it.
        jobFinished(params, false);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
