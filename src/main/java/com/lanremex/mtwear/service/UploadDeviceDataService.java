/*
 * Uploads health records that are not yet marked as uploaded, one kind of record at a time, on a
 * background handler thread. Each start command, unless a run is already active, reads the saved
 * device info and queries the local managers for unsent step, sleep result, daily sleep, heart
 * rate, blood pressure, blood oxygen and glucose rows. It converts each set into an upload bean
 * with epoch-second timestamps and queues one runnable per non-empty kind. The head of the queue
 * is posted, and only that runnable's network callback removes it and posts the next, so requests
 * run strictly one after another. On success the converted rows are written back through their
 * manager; when the queue empties, the shared lists and beans are reset and the busy flag is
 * cleared.
 */
package com.lanremex.mtwear.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;

import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.bean.health.BloodOxygenData;
import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.event.UpdateEvent;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.upload.BoBean;
import com.lanremex.mtwear.network.bean.upload.BpBean;
import com.lanremex.mtwear.network.bean.upload.GluBean;
import com.lanremex.mtwear.network.bean.upload.HrBean;
import com.lanremex.mtwear.network.bean.upload.SleepBean;
import com.lanremex.mtwear.network.bean.upload.StepBean;
import com.lanremex.mtwear.network.bean.upload.UploadBoBean;
import com.lanremex.mtwear.network.bean.upload.UploadBpBean;
import com.lanremex.mtwear.network.bean.upload.UploadGluBean;
import com.lanremex.mtwear.network.bean.upload.UploadHeartRateBean;
import com.lanremex.mtwear.network.bean.upload.UploadSleepBean;
import com.lanremex.mtwear.network.bean.upload.UploadStepBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

/*
 * Describe: 上传设备数据 Service
 */
public class UploadDeviceDataService extends Service {

    /**
     * Rows read from the local store for the current run. The same list objects are later passed
     * to each manager's update after a successful upload, so the flags set on them during
     * conversion are what gets saved.
     */
    private List<StepDataBean> stepList; // 计步数据
    private List<SleepResultDataBean> sleepResultList; // 睡眠数据
    /**
     * Daily sleep statistics are sent in the same request as the sleep results, and the sleep
     * callbacks write back both lists.
     */
    private List<DaySleepStatisticsBean> daySleepStatisticsBeanList; // 天数据
    private List<HeartRateDataBean> heartRateDataBeanList; //心率数据
    private List<BloodPressureDataBean> bloodPressureDataBeanList; //血压数据
    private List<BloodOxygenDataBean> bloodOxygenDataBeanList; //血氧数据
    /**
     * Glucose rows are queried by user only, unlike the other kinds, which are also filtered by
     * the device mac.
     */
    private List<BloodGlucoseDataBean> bloodGlucoseDataBeanList; //血糖数据

    /**
     * Per-kind payloads built by the getUpload methods. Each runnable reads its bean only when it
     * runs, so the bean must be assigned before the runnable is queued; uploadEnd sets them back
     * to null.
     */
    private UploadStepBean uploadStepBean;
    private UploadSleepBean uploadSleepBean;
    private UploadHeartRateBean uploadHeartRateBean;
    private UploadBpBean uploadBpBean;
    private UploadBoBean uploadBoBean;
    private UploadGluBean uploadGluBean;

    /**
     * Pending upload steps in send order. The head is the step currently in flight, and it is
     * removed only in that step's success or error callback, never when it is posted.
     */
    private Queue<Runnable> uploadQueue = new ConcurrentLinkedQueue<>();

    /**
     * Handler on the looper thread created in onCreate; every upload runnable is posted here, so
     * request maps are built off the main thread.
     */
    private Handler handler;

    /**
     * Set when a run starts with known device info and cleared only in uploadEnd. While it is
     * true, further start commands are ignored.
     */
    private boolean isUploading = false;

    public UploadDeviceDataService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A dedicated looper thread gives the handler a queue of its own; it must be started
        // before getLooper is called, or there is no looper to attach to.
        HandlerThread thread = new HandlerThread("uploadDeviceData");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void onDestroy() {
        // Quitting the looper discards messages not yet handled, so a runnable that was posted but
        // has not run is dropped when the service is destroyed.
        handler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command during a run does nothing. Without this guard, the same runnables could
        // be queued a second time behind the one already in flight.
        if(!isUploading){
            updateDeviceData();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void updateDeviceData(){
        // Without saved device info or a mac, nothing is queried, isUploading stays false, and the
        // next start command tries again.
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO",DeviceBean.class);
        if(deviceBean != null && deviceBean.getMac() != null) {
            // The flag is set before any query so that a start command arriving mid-run sees the
            // run as busy.
            isUploading = true;
            //步数数据上传
            stepList = DataManagerFactory.getInstance().getStepManager().queryNotUpload(AppConfig.getInstance().getLoginInfo().getUid(), deviceBean.getMac());
            if (stepList != null && stepList.size() > 0) {
                uploadStepBean = getUploadStepData(stepList);
                if(uploadStepBean.getStepBeanList().size() > 0) {
                    uploadQueue.add(stepUploadRun);
                }
            }

            //睡眠结果数据上传
            sleepResultList = DataManagerFactory.getInstance().getSleepResultManager().queryNotUpload(AppConfig.getInstance().getLoginInfo().getUid(), deviceBean.getMac());
            if (sleepResultList != null && sleepResultList.size() > 0) {
                uploadSleepBean = getUploadSleepData(sleepResultList);
                if(uploadSleepBean.getSleepBeanList().size() > 0) {
                    uploadQueue.add(sleepUploadRun);
                }
            }

            //天睡眠统计上传
            daySleepStatisticsBeanList = DataManagerFactory.getInstance().getDaySleepStatisticsBeanManager().queryNotUpload(AppConfig.getInstance().getLoginInfo().getUid(), deviceBean.getMac());
            if (daySleepStatisticsBeanList != null && daySleepStatisticsBeanList.size() > 0) {
                UploadSleepBean daySleepBean = getUploadDaySleepData(daySleepStatisticsBeanList);
                if(uploadSleepBean != null && uploadSleepBean.getSleepBeanList().size() > 0) {
                    uploadSleepBean.getSleepBeanList().addAll(daySleepBean.getSleepBeanList());
                } else {
                    uploadSleepBean = daySleepBean;
                    if(uploadSleepBean.getSleepBeanList().size() > 0) {
                        uploadQueue.add(sleepUploadRun);
                    }
                }
            }

            //心率上传
            heartRateDataBeanList = DataManagerFactory.getInstance().getHeartRateManager().queryNotUpload(AppConfig.getInstance().getLoginInfo().getUid(),deviceBean.getMac());
            if(heartRateDataBeanList != null && heartRateDataBeanList.size() > 0){
                uploadHeartRateBean = getUploadHeartRateData(heartRateDataBeanList);
                if(uploadHeartRateBean.getHrBeanList().size() > 0) {
                    uploadQueue.add(heartRateUploadRun);
                }
            }

            //血压上传
            bloodPressureDataBeanList = DataManagerFactory.getInstance().getBloodPressureManager().queryNotUpload(AppConfig.getInstance().getLoginInfo().getUid(),deviceBean.getMac());
            if(bloodPressureDataBeanList != null && bloodPressureDataBeanList.size() > 0){
                uploadBpBean = getUploadBpData(bloodPressureDataBeanList);
                if(uploadBpBean.getBpBeanList().size() > 0) {
                    uploadQueue.add(bpUploadRun);
                }
            }

            //血氧上传
            bloodOxygenDataBeanList = DataManagerFactory.getInstance().getBloodOxygenManager().queryNotUpload(AppConfig.getInstance().getLoginInfo().getUid(),deviceBean.getMac());
            if(bloodOxygenDataBeanList != null && bloodOxygenDataBeanList.size() > 0){
                uploadBoBean = getUploadBoData(bloodOxygenDataBeanList);
                if(uploadBoBean.getBoBeanList().size() > 0) {
                    uploadQueue.add(boUploadRun);
                }
            }

            //血糖上传
            bloodGlucoseDataBeanList = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryNotUpload(AppConfig.getInstance().getLoginInfo().getUid());
            if(bloodGlucoseDataBeanList != null && bloodGlucoseDataBeanList.size() > 0){
                uploadGluBean = getUploadGluData(bloodGlucoseDataBeanList);
                if(uploadGluBean.getGluBeanList().size() > 0) {
                    uploadQueue.add(gluUploadRun);
                }
            }
            // Posts the first queued step. If no kind had entries, this ends the run at once and
            // clears the busy flag.
            startNextUpload();
        }
    }

    /**
     * Uses peek rather than poll, so the runnable stays at the head while its request is pending
     * and its callback removes it. Because every callback polls and then calls this again, the
     * kinds go out in the order they were queued: steps, sleep, heart rate, blood pressure, blood
     * oxygen, glucose.
     */
    private void startNextUpload(){
        if(uploadQueue.size() > 0){
            Runnable runnable = uploadQueue.peek();
            handler.post(runnable);
        } else {
            // An empty queue means every queued kind has finished or been dropped by an error, so
            // the run is closed here.
            uploadEnd();
        }
    }

    /**
     * Clears the row lists and nulls the payloads so the next run starts from fresh queries. It
     * then clears the busy flag, which is the only place a later start command is allowed to begin
     * a new run.
     */
    private void uploadEnd(){
        if(stepList != null){
            stepList.clear();
        }
        if(uploadStepBean != null){
            uploadStepBean = null;
        }
        if(sleepResultList != null){
            sleepResultList.clear();
        }
        if(uploadSleepBean != null){
            uploadSleepBean = null;
        }
        if(heartRateDataBeanList != null){
            heartRateDataBeanList.clear();
        }
        if(uploadHeartRateBean != null){
            uploadHeartRateBean = null;
        }
        if(bloodPressureDataBeanList != null){
            bloodPressureDataBeanList.clear();
        }
        if(uploadBpBean != null){
            uploadBpBean = null;
        }
        if(bloodOxygenDataBeanList != null){
            bloodOxygenDataBeanList.clear();
        }
        if(uploadBoBean != null){
            uploadBoBean = null;
        }
        if(uploadGluBean != null){
            uploadGluBean = null;
        }
        // Reset last, after the shared state is cleared, so a new run never sees leftovers from
        // this one.
        isUploading = false;
    }

    //计步数据上传 runnable
    private final Runnable stepUploadRun  = new Runnable() {
        // Sends the step batch. A single entry goes as flat fields to the single-add endpoint, and
        // several go as one JSON array under "history" to the history endpoint. The batch is never
        // empty here, because the runnable is queued only when its list has entries.
        @Override
        public void run() {
            //上传
            if (uploadStepBean.getStepBeanList().size() == 1) { //只有一条数据
                Map<String, String> stringMap01 = Constants.getPubQueryMap();
                stringMap01.put("device_mac", uploadStepBean.getDevice_mac());
                stringMap01.put("device_name", uploadStepBean.getDevice_name());
                stringMap01.put("step", String.valueOf(uploadStepBean.getStepBeanList().get(0).getStep()));
                stringMap01.put("calorie", String.valueOf(uploadStepBean.getStepBeanList().get(0).getCalorie()));
                stringMap01.put("distance", String.valueOf(uploadStepBean.getStepBeanList().get(0).getDistance()));
                stringMap01.put("insert_time", String.valueOf(uploadStepBean.getStepBeanList().get(0).getInsert_time()));
                // The sign is computed over the entries already in the map, so it is added after
                // every other field; a field put in afterwards would not be covered by it.
                stringMap01.put("sign", SignUtils.getSign(stringMap01, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postHealthStepAdd(stringMap01),
                        onNext -> {
                            // On success this removes the step from the head, saves the flags set
                            // on stepList during conversion, and then posts the next kind.
                            uploadQueue.poll();
                            DataManagerFactory.getInstance().getStepManager().update(stepList);
                            startNextUpload();
                        }, onError -> {
                            // The error is cast to ApiException before handling, because
                            // handleUploadError decides what to do from its code.
                            handleUploadError((ApiException) onError);
                        });
            } else { //有多条数据
                Map<String, String> stringMap02 = Constants.getPubQueryMap();
                stringMap02.put("device_mac", uploadStepBean.getDevice_mac());
                stringMap02.put("device_name", uploadStepBean.getDevice_name());
                // The whole entry list is serialized at once, so each entry's step, calorie,
                // distance and time travel together in the array.
                stringMap02.put("history", JsonUtils.toJson(uploadStepBean.getStepBeanList()));
                stringMap02.put("sign", SignUtils.getSign(stringMap02, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postHealthStepAddHistory(stringMap02),
                        onNext -> {
                            uploadQueue.poll();
                            DataManagerFactory.getInstance().getStepManager().update(stepList);
                            startNextUpload();
                        }, onError -> {
                            handleUploadError((ApiException) onError);
                        });
            }
        }
    };

    //睡眠结果数据上传 runnable
    private final Runnable sleepUploadRun  = new Runnable() {
        // Sends the sleep batch, which may hold sleep result entries, daily statistics entries, or
        // both, using the same single or history split as the steps.
        @Override
        public void run() {
            //上传
            if (uploadSleepBean.getSleepBeanList().size() == 1) {//只有一条数据
                Map<String, String> stringMap01 = Constants.getPubQueryMap();
                stringMap01.put("device_mac", uploadSleepBean.getDevice_mac());
                stringMap01.put("device_name", uploadSleepBean.getDevice_name());
                stringMap01.put("rem", String.valueOf(uploadSleepBean.getSleepBeanList().get(0).getRem()));
                stringMap01.put("light", String.valueOf(uploadSleepBean.getSleepBeanList().get(0).getLight()));
                stringMap01.put("deep", String.valueOf(uploadSleepBean.getSleepBeanList().get(0).getDeep()));
                stringMap01.put("insert_time", String.valueOf(uploadSleepBean.getSleepBeanList().get(0).getInsert_time()));
                stringMap01.put("sign", SignUtils.getSign(stringMap01, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postHealthSleepAdd(stringMap01),
                        onNext -> {
                            uploadQueue.poll();
                            // One request covers both sources, so both lists are written back
                            // here. Each is checked for null because its query may have returned
                            // null while the other supplied the entries.
                            if(sleepResultList != null){
                                DataManagerFactory.getInstance().getSleepResultManager().update(sleepResultList);
                            }
                            if(daySleepStatisticsBeanList != null){
                                DataManagerFactory.getInstance().getDaySleepStatisticsBeanManager().update(daySleepStatisticsBeanList);
                            }
                            startNextUpload();
                        }, onError -> {
                            handleUploadError((ApiException) onError);
                        });
            } else {
                Map<String, String> stringMap02 = Constants.getPubQueryMap();
                stringMap02.put("device_mac", uploadSleepBean.getDevice_mac());
                stringMap02.put("device_name", uploadSleepBean.getDevice_name());
                stringMap02.put("history", JsonUtils.toJson(uploadSleepBean.getSleepBeanList()));
                stringMap02.put("sign", SignUtils.getSign(stringMap02, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postHealthSleepAddHistory(stringMap02),
                        onNext -> {
                            // Same write-back as the single-entry path; the two branches differ
                            // only in the endpoint and in how the entries are encoded.
                            uploadQueue.poll();
                            if(sleepResultList != null){
                                DataManagerFactory.getInstance().getSleepResultManager().update(sleepResultList);
                            }
                            if(daySleepStatisticsBeanList != null){
                                DataManagerFactory.getInstance().getDaySleepStatisticsBeanManager().update(daySleepStatisticsBeanList);
                            }
                            startNextUpload();
                        }, onError -> {
                            handleUploadError((ApiException) onError);
                        });
            }
        }
    };

    //心率数据上传 runnable
    private final Runnable heartRateUploadRun  = new Runnable() {
        @Override
        public void run() {
            // Sends heart rate entries; a single sample goes as bpm and insert_time, and several
            // go as a history array.
            if (uploadHeartRateBean.getHrBeanList().size() == 1) {
                Map<String, String> stringMap01 = Constants.getPubQueryMap();
                stringMap01.put("device_mac", uploadHeartRateBean.getDevice_mac());
                stringMap01.put("device_name", uploadHeartRateBean.getDevice_name());
                stringMap01.put("bpm", String.valueOf(uploadHeartRateBean.getHrBeanList().get(0).getBpm()));
                stringMap01.put("insert_time", String.valueOf(uploadHeartRateBean.getHrBeanList().get(0).getInsert_time()));
                stringMap01.put("sign", SignUtils.getSign(stringMap01, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postHealthHrAdd(stringMap01),
                        onNext -> {
                            uploadQueue.poll();
                            // Saves the row list whose samples and rows were marked during
                            // conversion.
                            DataManagerFactory.getInstance().getHeartRateManager().update(heartRateDataBeanList);
                            startNextUpload();
                        }, onError -> {
                            handleUploadError((ApiException) onError);
                        });
            } else {
                Map<String, String> stringMap02 = Constants.getPubQueryMap();
                stringMap02.put("device_mac", uploadHeartRateBean.getDevice_mac());
                stringMap02.put("device_name", uploadHeartRateBean.getDevice_name());
                stringMap02.put("history", JsonUtils.toJson(uploadHeartRateBean.getHrBeanList()));
                stringMap02.put("sign", SignUtils.getSign(stringMap02, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postHealthHrAddHistory(stringMap02),
                        onNext -> {
                            uploadQueue.poll();
                            DataManagerFactory.getInstance().getHeartRateManager().update(heartRateDataBeanList);
                            startNextUpload();
                        }, onError -> {
                            handleUploadError((ApiException) onError);
                        });
            }
        }
    };

    //血压数据上传 runnable
    private final Runnable  bpUploadRun = new Runnable() {
        @Override
        public void run() {
            // Sends blood pressure entries; a single reading goes as diastolic, systolic and
            // insert_time, and several go as a history array.
            if (uploadBpBean.getBpBeanList().size() == 1) {
                Map<String, String> stringMap01 = Constants.getPubQueryMap();
                stringMap01.put("device_mac", uploadBpBean.getDevice_mac());
                stringMap01.put("device_name", uploadBpBean.getDevice_name());
                stringMap01.put("diastolic", String.valueOf(uploadBpBean.getBpBeanList().get(0).getDiastolic()));
                stringMap01.put("systolic", String.valueOf(uploadBpBean.getBpBeanList().get(0).getSystolic()));
                stringMap01.put("insert_time", String.valueOf(uploadBpBean.getBpBeanList().get(0).getInsert_time()));
                stringMap01.put("sign", SignUtils.getSign(stringMap01, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postHealthBpAdd(stringMap01),
                        onNext -> {
                            uploadQueue.poll();
                            // Saves the blood pressure rows after the server accepts them, then
                            // moves to the next kind.
                            DataManagerFactory.getInstance().getBloodPressureManager().update(bloodPressureDataBeanList);
                            startNextUpload();
                        }, onError -> {
                            handleUploadError((ApiException) onError);
                        });
            } else {
                Map<String, String> stringMap02 = Constants.getPubQueryMap();
                stringMap02.put("device_mac", uploadBpBean.getDevice_mac());
                stringMap02.put("device_name", uploadBpBean.getDevice_name());
                stringMap02.put("history", JsonUtils.toJson(uploadBpBean.getBpBeanList()));
                stringMap02.put("sign", SignUtils.getSign(stringMap02, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postHealthBpAddHistory(stringMap02),
                        onNext -> {
                            uploadQueue.poll();
                            DataManagerFactory.getInstance().getBloodPressureManager().update(bloodPressureDataBeanList);
                            startNextUpload();
                        }, onError -> {
                            handleUploadError((ApiException) onError);
                        });
            }
        }
    };

    //血氧数据上传 runnable
    private final Runnable boUploadRun  = new Runnable() {
        @Override
        public void run() {
            // Sends blood oxygen entries; a single reading goes as spo and insert_time, and
            // several go as a history array.
            if (uploadBoBean.getBoBeanList().size() == 1) {
                Map<String, String> stringMap01 = Constants.getPubQueryMap();
                stringMap01.put("device_mac", uploadBoBean.getDevice_mac());
                stringMap01.put("device_name", uploadBoBean.getDevice_name());
                stringMap01.put("spo", String.valueOf(uploadBoBean.getBoBeanList().get(0).getSpo()));
                stringMap01.put("insert_time", String.valueOf(uploadBoBean.getBoBeanList().get(0).getInsert_time()));
                stringMap01.put("sign", SignUtils.getSign(stringMap01, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postHealthBoAdd(stringMap01),
                        onNext -> {
                            uploadQueue.poll();
                            // Saves the blood oxygen rows after the server accepts them, then
                            // moves to the next kind.
                            DataManagerFactory.getInstance().getBloodOxygenManager().update(bloodOxygenDataBeanList);
                            startNextUpload();
                        }, onError -> {
                            handleUploadError((ApiException) onError);
                        });
            } else {
                Map<String, String> stringMap02 = Constants.getPubQueryMap();
                stringMap02.put("device_mac", uploadBoBean.getDevice_mac());
                stringMap02.put("device_name", uploadBoBean.getDevice_name());
                stringMap02.put("history", JsonUtils.toJson(uploadBoBean.getBoBeanList()));
                stringMap02.put("sign", SignUtils.getSign(stringMap02, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postHealthBoAddHistory(stringMap02),
                        onNext -> {
                            uploadQueue.poll();
                            DataManagerFactory.getInstance().getBloodOxygenManager().update(bloodOxygenDataBeanList);
                            startNextUpload();
                        }, onError -> {
                            handleUploadError((ApiException) onError);
                        });
            }
        }
    };

    //血糖数据上传 runnable
    private final Runnable gluUploadRun = new Runnable() {
        @Override
        public void run() {
            // Sends glucose entries; a single reading goes as period, insert_time and glu, and
            // several go as a history array.
            if (uploadGluBean.getGluBeanList().size() == 1) {
                Map<String, String> stringMap01 = Constants.getPubQueryMap();
                stringMap01.put("device_mac", uploadGluBean.getDevice_mac());
                stringMap01.put("device_name", uploadGluBean.getDevice_name());
                stringMap01.put("period", String.valueOf(uploadGluBean.getGluBeanList().get(0).getPeriod()));
                stringMap01.put("insert_time", String.valueOf(uploadGluBean.getGluBeanList().get(0).getInsert_time()));
                stringMap01.put("glu", String.valueOf(uploadGluBean.getGluBeanList().get(0).getGlu()));
                stringMap01.put("sign", SignUtils.getSign(stringMap01, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postHealthGluAdd(stringMap01),
                        onNext -> {
                            uploadQueue.poll();
                            DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().update(bloodGlucoseDataBeanList);
                            // Only the glucose upload posts an UpdateEvent on the default
                            // EventBus, after its rows are saved and before the next kind is
                            // posted.
                            EventBus.getDefault().post(new UpdateEvent(true));
                            startNextUpload();
                        }, onError -> {
                            handleUploadError((ApiException) onError);
                        });
            } else {
                Map<String, String> stringMap03 = Constants.getPubQueryMap();
                stringMap03.put("device_mac", uploadGluBean.getDevice_mac());
                stringMap03.put("device_name", uploadGluBean.getDevice_name());
                stringMap03.put("history", JsonUtils.toJson(uploadGluBean.getGluBeanList()));
                stringMap03.put("sign", SignUtils.getSign(stringMap03, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postHealthGluAddHistory(stringMap03),
                        onNext -> {
                            uploadQueue.poll();
                            DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().update(bloodGlucoseDataBeanList);
                            // Same save-and-notify order as the single-entry path.
                            EventBus.getDefault().post(new UpdateEvent(true));
                            startNextUpload();
                        }, onError -> {
                            handleUploadError((ApiException) onError);
                        });
            }
        }
    };


    /**
     * Flattens per-day step rows into per-hour entries. Device name and mac come from the first
     * row where each is non-empty. An hour entry is included only if it is not yet marked and its
     * step, calorie and distance are all non-zero; each included entry is marked so later
     * conversions skip it. Every row is marked uploaded even when some of its hours were skipped
     * or its date failed to parse.
     */
    private UploadStepBean getUploadStepData(List<StepDataBean> stepDataBeanList){
        List<StepBean> stepBeanList = new ArrayList<>();
        String deviceName = "";
        String mac = "";
        for(StepDataBean bean : stepDataBeanList){
            if(TextUtils.isEmpty(deviceName)){
                if(!TextUtils.isEmpty(bean.getDeviceName())){
                    deviceName = bean.getDeviceName();
                }
            }
            if(TextUtils.isEmpty(mac)){
                if(!TextUtils.isEmpty(bean.getMac())){
                    mac = bean.getMac();
                }
            }
            if(bean.getHourData() != null && bean.getHourData().size() > 0){
                for(StepHourData hourData : bean.getHourData()){
                    // A zero in any one of the three fields excludes that hour, even when the
                    // other two are non-zero.
                    if(!hourData.isUpdate() && hourData.getStep() != 0 && hourData.getCalorie() != 0 && hourData.getDistance() != 0) {
                        try {
                            // The date parses to midnight in milliseconds, and dividing by 1000
                            // gives epoch seconds to match the other offsets.
                            long time = DateUtils.YYYY_MM_DD_DATA.parse(bean.getDate()).getTime() / 1000;
                            int step = hourData.getStep();
                            int cal = hourData.getCalorie();
                            int dis = hourData.getDistance();
                            // The hour index becomes an offset in seconds, and 3600L keeps the
                            // math in long. Example: hour 9 adds 32400 seconds to midnight.
                            long time01 = time + hourData.getTime() * 3600L;
                            stepBeanList.add(new StepBean(step, cal, dis, time01));
                            hourData.setUpdate(true);
                        } catch (ParseException e) {
                            // On a parse failure the hour is neither sent nor marked, so the next
                            // conversion tries it again.
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The row flag is set whether or not any hour was added, so it records that the row
            // was processed, not that hours were sent.
            bean.setIsUpload(true);
        }
        return new UploadStepBean(deviceName,mac,stepBeanList);
    }

    /**
     * Builds one sleep entry per result row. Minute totals are converted to seconds; for example,
     * a light time of 120 gives 7200. The insert time is midnight of the row's date plus startTime
     * minutes; for example, a startTime of 90 adds 5400 seconds.
     */
    private UploadSleepBean getUploadSleepData(List<SleepResultDataBean> sleepResultDataBeanList){
        List<SleepBean> sleepBeanList = new ArrayList<>();
        String deviceName = "";
        String mac = "";
        for(SleepResultDataBean bean : sleepResultDataBeanList){
            if(TextUtils.isEmpty(deviceName)){
                if(!TextUtils.isEmpty(bean.getDeviceName())){
                    deviceName = bean.getDeviceName();
                }
            }
            if(TextUtils.isEmpty(mac)){
                if(!TextUtils.isEmpty(bean.getMac())){
                    mac = bean.getMac();
                }
            }
            try {
                long time = DateUtils.YYYY_MM_DD_DATA.parse(bean.getDate()).getTime() / 1000;
                int wake = bean.getAwakeTime() * 60;
                int light = bean.getLightTime() * 60;
                int deep = bean.getDeepTime() * 60;
                long insertTime = time + bean.getStartTime() * 60L;
                sleepBeanList.add(new SleepBean(wake, light, deep, insertTime));
                // The row is marked only after its date parses, so a row that fails stays unmarked
                // and is not sent.
                bean.setIsUpdate(true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return new UploadSleepBean(deviceName,mac,sleepBeanList);
    }

    /**
     * Builds one sleep entry per daily statistics row, in the same shape as the sleep results.
     * Rows with an empty day string are skipped and left unmarked. The insert time is the day's
     * midnight plus countSleepTime minutes; for example, 480 adds 28800 seconds.
     */
    private UploadSleepBean getUploadDaySleepData(List<DaySleepStatisticsBean> daySleepStatisticsBeanList){
        List<SleepBean> sleepBeanList = new ArrayList<>();
        String deviceName = "";
        String mac = "";
        for(DaySleepStatisticsBean bean : daySleepStatisticsBeanList){
            if(TextUtils.isEmpty(deviceName)){
                if(!TextUtils.isEmpty(bean.getDeviceName())){
                    deviceName = bean.getDeviceName();
                }
            }
            if(TextUtils.isEmpty(mac)){
                if(!TextUtils.isEmpty(bean.getMac())){
                    mac = bean.getMac();
                }
            }
            try {
                // The check avoids parsing an empty string, which would otherwise throw and be
                // logged for every row without a day.
                if(!TextUtils.isEmpty(bean.getSleepDayStr())) {
                    long time = DateUtils.YYYY_MM_DD_DATA.parse(bean.getSleepDayStr()).getTime() / 1000;
                    int wake = bean.getCountRemTime() * 60;
                    int light = bean.getCountLightTime() * 60;
                    int deep = bean.getCountDeepTime() * 60;
                    long insertTime = time + bean.getCountSleepTime() * 60L;
                    sleepBeanList.add(new SleepBean(wake, light, deep, insertTime));
                    bean.setIsUpdate(true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return new UploadSleepBean(deviceName,mac,sleepBeanList);
    }

    /**
     * Flattens heart rate rows into one entry per sample not yet marked. The sample's timeSeconds
     * is added to the date's midnight in seconds; for example, 3600 gives 01:00 of that day. Each
     * sent sample is marked, and every row is marked even when its sample list is null or empty.
     */
    private UploadHeartRateBean getUploadHeartRateData(List<HeartRateDataBean> heartRateDataBeanList){
        List<HrBean> HrBeanList = new ArrayList<>();
        String deviceName = "";
        String mac = "";
        for(HeartRateDataBean bean : heartRateDataBeanList){
            if(TextUtils.isEmpty(deviceName)){
                if(!TextUtils.isEmpty(bean.getDeviceName())){
                    deviceName = bean.getDeviceName();
                }
            }
            if(TextUtils.isEmpty(mac)){
                if(!TextUtils.isEmpty(bean.getMac())){
                    mac = bean.getMac();
                }
            }
            if(bean.getHrDataList() != null && bean.getHrDataList().size() > 0){
                for(HeartRateData hourData : bean.getHrDataList()){
                    if(!hourData.isUpdate()) {
                        try {
                            long time = DateUtils.YYYY_MM_DD_DATA.parse(bean.getDate()).getTime() / 1000;
                            long time01 = time + hourData.getTimeSeconds();
                            HrBeanList.add(new HrBean(hourData.getHeartRate(), time01));
                            hourData.setUpdate(true);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The row is marked even when none of its samples were added.
            bean.setIsUpdate(true);
        }
        return new UploadHeartRateBean(deviceName,mac,HrBeanList);
    }

    /**
     * Flattens blood pressure rows the same way as heart rate, passing bpL, bpH and the computed
     * time to each BpBean.
     */
    private UploadBpBean getUploadBpData(List<BloodPressureDataBean> bloodPressureDataBeanList){
        List<BpBean> bpBeanList = new ArrayList<>();
        String deviceName = "";
        String mac = "";
        for(BloodPressureDataBean bean : bloodPressureDataBeanList){
            if(TextUtils.isEmpty(deviceName)){
                if(!TextUtils.isEmpty(bean.getDeviceName())){
                    deviceName = bean.getDeviceName();
                }
            }
            if(TextUtils.isEmpty(mac)){
                if(!TextUtils.isEmpty(bean.getMac())){
                    mac = bean.getMac();
                }
            }
            if(bean.getBpDataList() != null && bean.getBpDataList().size() > 0){
                for(BloodPressureData hourData : bean.getBpDataList()){
                    if(!hourData.isUpdate()) {
                        try {
                            long time = DateUtils.YYYY_MM_DD_DATA.parse(bean.getDate()).getTime() / 1000;
                            long time01 = time + hourData.getTimeSeconds();
                            // The order of arguments here decides which value each BpBean field
                            // receives, and the upload then reads those fields by their diastolic
                            // and systolic getters.
                            bpBeanList.add(new BpBean(hourData.getBpL(),hourData.getBpH(), time01));
                            hourData.setUpdate(true);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            bean.setIsUpdate(true);
        }
        return new UploadBpBean(deviceName,mac,bpBeanList);
    }

    /**
     * Flattens blood oxygen rows the same way as heart rate, one BoBean per sample not yet marked.
     */
    private UploadBoBean getUploadBoData(List<BloodOxygenDataBean> bloodOxygenDataBeanList){
        List<BoBean> boBeanList = new ArrayList<>();
        String deviceName = "";
        String mac = "";
        for(BloodOxygenDataBean bean : bloodOxygenDataBeanList){
            if(TextUtils.isEmpty(deviceName)){
                if(!TextUtils.isEmpty(bean.getDeviceName())){
                    deviceName = bean.getDeviceName();
                }
            }
            if(TextUtils.isEmpty(mac)){
                if(!TextUtils.isEmpty(bean.getMac())){
                    mac = bean.getMac();
                }
            }
            if(bean.getBoDataList() != null && bean.getBoDataList().size() > 0){
                for(BloodOxygenData hourData : bean.getBoDataList()){
                    if(!hourData.isUpdate()) {
                        try {
                          long time = DateUtils.YYYY_MM_DD_DATA.parse(bean.getDate()).getTime() / 1000;
                            long time01 = time + hourData.getTimeSeconds();
                            boBeanList.add(new BoBean(hourData.getBloodOxygen(),time01));
                            hourData.setUpdate(true);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            bean.setIsUpdate(true);
        }
        return new UploadBoBean(deviceName,mac,boBeanList);
    }

    /**
     * Each glucose row is a single reading, so there is no inner list; the row's own update flag
     * decides whether it is sent. The list is checked again for null and empty, so a direct call
     * with either returns an empty batch.
     */
    private UploadGluBean getUploadGluData(List<BloodGlucoseDataBean> bloodGlucoseDataBeanList){
        List<GluBean> gluBeanList = new ArrayList<>();
        String deviceName = "";
        String mac = "";
        if(bloodGlucoseDataBeanList != null && bloodGlucoseDataBeanList.size() > 0){
            for(BloodGlucoseDataBean bean : bloodGlucoseDataBeanList){
                if(TextUtils.isEmpty(deviceName)){
                    if(!TextUtils.isEmpty(bean.getDeviceName())){
                        deviceName = bean.getDeviceName();
                    }
                }
                if(TextUtils.isEmpty(mac)){
                    if(!TextUtils.isEmpty(bean.getMac())){
                        mac = bean.getMac();
                    }
                }
                if(!bean.isUpdate()) {
                    try {
                        // Slashes in the date are turned into dashes so the same dash-based parser
                        // handles both forms.
                        long time = DateUtils.YYYY_MM_DD_DATA.parse(bean.getDate().replace("/", "-")).getTime() / 1000;
                        long time01 = time + bean.getTimeSeconds();
                        gluBeanList.add(new GluBean(bean.getGluValues(), bean.getStatus(), time01));
                        // setUpdate is set only after a successful parse, while setIsUpdate is set
                        // on every row in the list.
                        bean.setUpdate(true);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                bean.setIsUpdate(true);
            }
        }
        return new UploadGluBean(deviceName,mac,gluBeanList);
    }

    /**
     * Error code "1002" stops the whole run: the remaining steps are dropped and the shared state
     * is reset. Any other code drops only the failed step and posts the next one. In both cases
     * the failed kind's manager update is never called, so its marks stay only on the in-memory
     * rows.
     */
    private void handleUploadError(ApiException e){
        if(e.getCode().equals("1002")){ // 清空队列，结束本次上传
            uploadQueue.clear();
            uploadEnd();
        } else {
            uploadQueue.poll();
            startNextUpload();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so the service is only driven through start commands.
        return null;
    }
}
