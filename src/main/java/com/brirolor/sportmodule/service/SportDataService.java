/*
 * Bound foreground service that gathers live workout data: onBind reads the sport mode and starts
 * the step sensor and location updates, then the bound client drives the workout through
 * sportStart, restoreSport, sportPause and sportContinue. Step totals, location fixes and a
 * once-per-second tick count reach one SportDataChangeListener set with setLocationUpdateListener.
 * Mode 3 skips step counting and mode 2 skips location in every start path. Pausing stops the step
 * sensor and the tick but leaves location running; onDestroy stops all three.
 */
package com.brirolor.sportmodule.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.brirolor.sportmodule.R;
import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.SportConfigure;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class SportDataService extends Service implements SensorEventListener {
    /**
     * Returned from onBind so a client in the same process can call getService and use this
     * instance directly.
     */
    private final IBinder mBinder = new SportDataBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // The mode comes from the binding intent with a default of 0, so an intent without it
        // starts both steps and location.
        sportMode = intent.getIntExtra("sportMode", 0);
        if(sportMode != 3) {
            startCountStep();
        }
        if(sportMode != 2) {
            startLocation();
        }

        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public class SportDataBinder extends Binder {
        public SportDataService getService() {
            return SportDataService.this;
        }
    }

    // 位置监听
    private TencentLocationManager mLocationClient = null;
    private TencentLocationRequest mLocationOption = null;
    /**
     * Single listener: a later set replaces the earlier one, and null silences every callback.
     */
    private SportDataChangeListener sportDataChangeListener = null;
    private Context mContext;
    private Handler handler = new Handler(Looper.getMainLooper());
    private TimeRunnable timeRunnable = null;
    private int sportMode;      // 运动模式
    /**
     * 地点数据变化接口
     */
    public interface SportDataChangeListener{
        void onStepUpdate(int currentStep);
        void onLocationUpdate(TencentLocation location, boolean isLocationEnable, boolean isGPSWork);
        void onTimeUpdate(long timer);
    }
    private boolean isGPSWork = false;      // 定位到GPS消息为true，定位到网络消息为false
    private boolean isLocationEnable = false;
    /**
     * Tick count reported by TimeRunnable and raised by one per run; restoreSport overwrites it to
     * resume a saved count.
     */
    private long duration = 0;

    // 步数监听
    private boolean hasStepRecord = false;
    /**
     * Counts sensor events to skip: the first event after registering is dropped and the second
     * becomes the baseline in initialStepCount.
     */
    private int stepValueFlag = 0;
    private int initialStepCount = 0;
    /**
     * Steps gathered before the last pause, or passed to restoreSport, added to each new reading
     * so the total keeps growing across pauses.
     */
    private int previousPauseStepCount = 0;
    private int curStepCount = 0;

    private final TencentLocationListener mLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int errorCode, String reason) {
            if(location == null || errorCode != TencentLocation.ERROR_OK) {
                isLocationEnable = false;
                return;
            }
            // Network fixes are always usable; GPS fixes count only when getGPSRssi is non-zero.
            // Any other provider clears the flag and sends nothing.
            boolean isLBS = location.getProvider().equals(LocationManager.NETWORK_PROVIDER);
            isGPSWork = location.getProvider().equals(LocationManager.GPS_PROVIDER) && (location.getGPSRssi() != 0);
            if( !isLBS && !isGPSWork) {
                isLocationEnable = false;
            } else {
                if(sportDataChangeListener != null) {
                    // The listener receives isLocationEnable as it stood before this fix, so the
                    // first usable fix after a failure reports false; the flag becomes true just
                    // after.
                    sportDataChangeListener.onLocationUpdate(location, isLocationEnable, isGPSWork);
                }
                isLocationEnable = true;
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }

        @Override
        public void onGnssInfoChanged(Object gnssInfo) {

        }

        @Override
        public void onNmeaMsgChanged(String s) {

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Below API 26 the service is promoted with a bare notification; from 26 on a notification
        // channel is needed, so a full notification is built with the channel id from
        // SportConfigure.
        if (Build.VERSION.SDK_INT < 26) {
            startForeground(0, new Notification());
        } else {
            Intent startIntent = new Intent(this, SportActivity.class);
            PendingIntent pendingIntent;
            // From API 31 a PendingIntent must declare its mutability, hence FLAG_IMMUTABLE there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(mContext, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(mContext, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Notification notification = new NotificationCompat.Builder(this, SportConfigure.getInstance().getChannelId())
                    .setContentIntent(pendingIntent)
                    .setContentTitle("M2 Wear")
                    .setContentText(getString(R.string.sport_notif_service))
                    .setSmallIcon(SportConfigure.getInstance().getNotificationIconId())
                    .setSound(null)
                    .setVibrate(new long[]{0L})
                    .build();
            // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all action.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            startForeground(10, notification);
        }
    }

    /**
     * Posts the first tick at once, so the listener gets the starting duration immediately;
     * startLocation returns early when a location client already exists from onBind.
     */
    public void sportStart() {
        if(sportMode != 3) {
            startCountStep();
        }
        if(sportMode != 2) {
            startLocation();
        }
        if(null == timeRunnable) {
            timeRunnable = new TimeRunnable();
        }
        handler.post(timeRunnable);
    }

    /**
     * Resumes a saved workout: the tick count continues from duration and the step total from
     * previousStepCount, both set before the sensor and timer start so the first reports already
     * include them.
     */
    public void restoreSport(long duration, int previousStepCount) {
        this.duration = duration;
        this.previousPauseStepCount = previousStepCount;
        if(sportMode != 3) {
            startCountStep();
        }
        if(sportMode != 2) {
            startLocation();
        }
        if(null == timeRunnable) {
            timeRunnable = new TimeRunnable();
        }
        handler.post(timeRunnable);
    }

    /**
     * Only steps and the tick stop; location keeps reporting while paused. stopCountStep moves the
     * current total into previousPauseStepCount.
     */
    public void sportPause() {
        if(sportMode != 3) {
            stopCountStep();
        }
        if(null != timeRunnable) {
            handler.removeCallbacks(timeRunnable);
        }
    }

    public void sportContinue() {
        if(sportMode != 3) {
            startCountStep();
        }
        if(null != timeRunnable) {
            // Delayed by one second, so the first tick after resuming comes a second later; if
            // sportStart or restoreSport never ran there is no TimeRunnable and the timer stays
            // stopped.
            handler.postDelayed(timeRunnable, 1000);
        }
    }

    // 计步相关
    private void startCountStep(){
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager != null) {
            Sensor stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if(stepSensor != null) {
                sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    private void stopCountStep(){
        // Resetting the skip counter and baseline makes the next registration drop one event and
        // take a fresh baseline, since the step counter value keeps rising while unregistered.
        hasStepRecord = false;
        initialStepCount = 0;
        stepValueFlag = 0;
        previousPauseStepCount = curStepCount;
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (stepValueFlag < 1) {
            stepValueFlag++;
            return;
        } else if(!hasStepRecord) {
            initialStepCount = (int)sensorEvent.values[0];
            hasStepRecord = true;
            return;
        }
        // Total is the reading minus the baseline plus steps before the pause, e.g. baseline 5000,
        // reading 5030 and 20 earlier steps give 50.
        curStepCount = ((int)sensorEvent.values[0]) - initialStepCount + previousPauseStepCount;
        if(null != sportDataChangeListener)
            sportDataChangeListener.onStepUpdate(curStepCount);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    // 启动定位
    private void startLocation() {
        if(mLocationClient == null) {
            // Created once and reused; the null check stops a second registration, and
            // stopLocation resets it so a later start registers anew.
            mLocationClient = TencentLocationManager.getInstance(this, null);
            mLocationOption = TencentLocationRequest.create();
            // Requests a location update every 1000 ms.
            mLocationOption.setInterval(1000);
            mLocationOption.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_GEO);
            // 允许使用GPS
            mLocationOption.setAllowGPS(true);
            mLocationClient.requestLocationUpdates(mLocationOption, mLocationListener, 0);
        }
    }

    // 停止定位
    private void stopLocation() {
        if(mLocationClient != null) {
            mLocationClient.removeUpdates(mLocationListener);
            mLocationClient = null;
        }
    }

    public void setLocationUpdateListener(SportDataChangeListener listener) {
        sportDataChangeListener = listener;
    }

    @Override
    public void onDestroy() {
        // Stops location, steps and the timer so no callbacks reach the listener after the service
        // is gone.
        stopLocation();
        stopCountStep();
        if(null != timeRunnable) {
            handler.removeCallbacks(timeRunnable);
        }
        super.onDestroy();
    }

    private class TimeRunnable implements Runnable {
        @Override
        public void run() {
            // Reports the current count and then increments it, so after sportStart the listener
            // sees the starting value, e.g. 0, then 1 a second later.
            if(sportDataChangeListener != null)
                sportDataChangeListener.onTimeUpdate(duration);
            duration++;
            handler.postDelayed(this, 1000);
        }
    }
}
