/*
 * Schedules AliveJobService with the system JobScheduler under job ID 1, replacing any job this
 * app had scheduled. The singleton keeps the Context passed to its first getJobSchedulerInstance
 * call; later contexts are ignored.
 */
package com.lanremex.mtwear.service;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

/**
 * 通过系统任务调度启动后台服务
 */
public class JobSchedulerManager {

    private static final int JOB_ID = 1;
    private JobScheduler mJobScheduler;
    private static Context mContext;
    private static JobSchedulerManager mJobManager;

    private JobSchedulerManager(Context context) {
        mContext = context;
        mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static JobSchedulerManager getJobSchedulerInstance(Context context) {
        if (mJobManager == null) {
            mJobManager = new JobSchedulerManager(context);
        }
        return mJobManager;
    }
    @SuppressLint("NewApi")
    public void startJobScheduler() {
        // cancelAll removes every job this app has scheduled, not only JOB_ID, before the new one
        // is built.
        stopJobScheduler();
        // From Android 7.0 the job is one-shot and runs after at least 10 s, so it repeats only if
        // startJobScheduler is called again; older versions use a 10 s period.
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID,
                new ComponentName(mContext, AliveJobService.class));
        //高版本使用最小时长调度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上延迟10s执行
            builder.setMinimumLatency(10000); // 任务最少延迟时间
        } else {
            //每隔10s执行一次job
            builder.setPeriodic(10000);
        }

        builder.setPersisted(true);//设备重启后，此任务还存在
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);    // 网络条件，默认值NETWORK_TYPE_NONE
        builder.setRequiresCharging(false);         // 默认false,设备是否在充电
        builder.setRequiresDeviceIdle(false);       // 默认false

        JobInfo jobInfo = builder.build();
        try {
            // Any exception from schedule is swallowed, and because the old jobs were already
            // cancelled, no job then remains.
            mJobScheduler.schedule(jobInfo); //启动定时任务
        } catch (Exception e) {
        }
    }

    public void stopJobScheduler() {
        mJobScheduler.cancelAll();
    }
}
