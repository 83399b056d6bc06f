/*
 * Hands out one shared manager per stored record type and clears groups of tables through them.
 * getInstance returns a single factory for the process. Each manager getter is synchronized on
 * that factory; it builds its manager on the first call, around the matching DAO from DaoManager's
 * session, then returns the same object every time. The clear methods call these getters in turn
 * and invoke deleteAll, deleteByDate or deleteByUserId, so calling one of them also builds any
 * manager not yet created. A manager keeps the DAO it was built with, so a later change of session
 * in DaoManager does not reach managers already created.
 */
package com.brirolor.database.manager;

import com.brirolor.database.manager.benmanager.AllHistoryStepManager;
import com.brirolor.database.manager.benmanager.BloodFatDataBeanManager;
import com.brirolor.database.manager.benmanager.BloodGlucoseDataBeanManager;
import com.brirolor.database.manager.benmanager.BloodOxygenDataBeanManager;
import com.brirolor.database.manager.benmanager.BloodPressureDataBeanManager;
import com.brirolor.database.manager.benmanager.DaySleepStatisticsBeanManager;
import com.brirolor.database.manager.benmanager.HeartRateDataBeanManager;
import com.brirolor.database.manager.benmanager.MasGptDialogueManager;
import com.brirolor.database.manager.benmanager.MasGptTodoManager;
import com.brirolor.database.manager.benmanager.MenstrualCycleBeanManager;
import com.brirolor.database.manager.benmanager.MenstrualDayBeanManager;
import com.brirolor.database.manager.benmanager.NFCCardBeanManager;
import com.brirolor.database.manager.benmanager.SleepDataBeanManager;
import com.brirolor.database.manager.benmanager.SleepResultDataBeanManager;
import com.brirolor.database.manager.benmanager.SportDataManager;
import com.brirolor.database.manager.benmanager.SportLinkageEntityManager;
import com.brirolor.database.manager.benmanager.SportModeDataBeanManager;
import com.brirolor.database.manager.benmanager.SportStatisticsManager;
import com.brirolor.database.manager.benmanager.StepDataBeanManager;
import com.brirolor.database.manager.benmanager.UricAcidDataBeanManager;
import com.brirolor.database.manager.benmanager.WorkoutEntityManager;

public class DataManagerFactory {
	/**
	 * Set once by getInstance and never reset, so all callers share one factory and its cached
	 * managers.
	 */
	private static DataManagerFactory mInstance;
	private SportDataManager sportDataManager;
	private SportStatisticsManager sportStatisticsManager;
	private StepDataBeanManager stepManager;
	private SleepDataBeanManager sleepManager;
	private SportModeDataBeanManager sportModeDataBeanManager;
	private HeartRateDataBeanManager heartRateDataBeanManager;
	private BloodPressureDataBeanManager bloodPressureBeanManager;
	private BloodOxygenDataBeanManager bloodOxygenBeanManager;
	private SleepResultDataBeanManager sleepResultDataBeanManager;
	private DaySleepStatisticsBeanManager daySleepStatisticsBeanManager;
	private AllHistoryStepManager allHistoryStepManager;
	private BloodGlucoseDataBeanManager bloodGlucoseDataBeanManager;
	private MenstrualCycleBeanManager menstrualCycleBeanManager;
	private MenstrualDayBeanManager menstrualDayBeanManager;
	private WorkoutEntityManager workoutEntityManager;
	private BloodFatDataBeanManager bloodFatDataBeanManager;
	private UricAcidDataBeanManager uricAcidDataBeanManager;
	private SportLinkageEntityManager sportLinkageEntityManager;
	private MasGptDialogueManager masGptDialogueManager;
	private MasGptTodoManager masGptTodoManager;
	private NFCCardBeanManager nfcCardBeanManager;

	/**
	 * The outer null check skips the lock once the factory exists. The inner check, inside the
	 * class lock, stops two threads that both saw null from each creating a factory, which would
	 * leave them with different manager caches.
	 */
	public static DataManagerFactory getInstance() {
		if (mInstance == null) {
			synchronized (DataManagerFactory.class) {
				if (mInstance == null) {
					mInstance = new DataManagerFactory();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Every getter below follows the same lazy pattern. The method lock on the factory makes the
	 * null check and the construction one step, so two threads asking at once get the same
	 * manager. The DAO is fetched from DaoManager only on that first call.
	 */
	public synchronized SportLinkageEntityManager getSportLinkageEntityManager() {
		if (sportLinkageEntityManager == null) {
			sportLinkageEntityManager = new SportLinkageEntityManager(DaoManager.getInstance().getDaoSession().getSportLinkageEntityDao());
		}
		return sportLinkageEntityManager;
	}

	public synchronized SportDataManager getSportDataManager() {
		if (sportDataManager == null) {
			sportDataManager = new SportDataManager(DaoManager.getInstance().getDaoSession().getSportDataBeanDao());
		}
		return sportDataManager;
	}

	//返回运动统计信息的管理器
	public synchronized SportStatisticsManager getSportStatisticsManager() {
		if (sportStatisticsManager == null) {
			sportStatisticsManager = new SportStatisticsManager(DaoManager.getInstance().getDaoSession().getSportStatisticsBeanDao());
		}
		return sportStatisticsManager;
	}

	// 返回步数的管理器
	public  synchronized StepDataBeanManager getStepManager() {
		if (stepManager == null) {
			stepManager = new StepDataBeanManager(DaoManager.getInstance().getDaoSession().getStepDataBeanDao());
		}
		return stepManager;
	}


	//返回睡眠管理器
	public synchronized SleepDataBeanManager getSleepManager() {
		if (sleepManager == null) {
			sleepManager = new SleepDataBeanManager(DaoManager.getInstance().getDaoSession().getSleepDataBeanDao());
		}
		return sleepManager;
	}

	//返回运动模式管理器
	public synchronized SportModeDataBeanManager getSportModeManager() {
		if (sportModeDataBeanManager == null) {
			sportModeDataBeanManager = new SportModeDataBeanManager(DaoManager.getInstance().getDaoSession().getSportModeDataBeanDao());
		}
		return sportModeDataBeanManager;
	}

	//返回心率管理器
	public synchronized HeartRateDataBeanManager getHeartRateManager() {
		if (heartRateDataBeanManager == null) {
			heartRateDataBeanManager = new HeartRateDataBeanManager(DaoManager.getInstance().getDaoSession().getHeartRateDataBeanDao());
		}
		return heartRateDataBeanManager;
	}

	//返回血压管理器
	public synchronized BloodPressureDataBeanManager getBloodPressureManager() {
		if (bloodPressureBeanManager == null) {
			bloodPressureBeanManager = new BloodPressureDataBeanManager(DaoManager.getInstance().getDaoSession().getBloodPressureDataBeanDao());
		}
		return bloodPressureBeanManager;
	}

	//返回血氧管理器
	public synchronized BloodOxygenDataBeanManager getBloodOxygenManager() {
		if (bloodOxygenBeanManager == null) {
			bloodOxygenBeanManager = new BloodOxygenDataBeanManager(DaoManager.getInstance().getDaoSession().getBloodOxygenDataBeanDao());
		}
		return bloodOxygenBeanManager;
	}

	public synchronized BloodGlucoseDataBeanManager getBloodGlucoseDataBeanManager() {
		if (bloodGlucoseDataBeanManager == null) {
			bloodGlucoseDataBeanManager = new BloodGlucoseDataBeanManager(DaoManager.getInstance().getDaoSession().getBloodGlucoseDataBeanDao());
		}
		return bloodGlucoseDataBeanManager;
	}

	public synchronized SleepResultDataBeanManager getSleepResultManager() {
		if (sleepResultDataBeanManager == null) {
			sleepResultDataBeanManager = new SleepResultDataBeanManager(DaoManager.getInstance().getDaoSession().getSleepResultDataBeanDao());
		}
		return sleepResultDataBeanManager;
	}

	public synchronized DaySleepStatisticsBeanManager getDaySleepStatisticsBeanManager() {
		if (daySleepStatisticsBeanManager == null) {
			daySleepStatisticsBeanManager = new DaySleepStatisticsBeanManager(DaoManager.getInstance().getDaoSession().getDaySleepStatisticsBeanDao());
		}
		return daySleepStatisticsBeanManager;
	}

	public synchronized AllHistoryStepManager getAllHistoryStepManager() {
		if (allHistoryStepManager == null) {
			allHistoryStepManager = new AllHistoryStepManager(DaoManager.getInstance().getDaoSession().getAllHistoryStepBeanDao());
		}
		return allHistoryStepManager;
	}

	public synchronized MenstrualCycleBeanManager getMenstrualCycleBeanManager() {
		if (menstrualCycleBeanManager == null) {
			menstrualCycleBeanManager = new MenstrualCycleBeanManager(DaoManager.getInstance().getDaoSession().getMenstrualCycleBeanDao());
		}
		return menstrualCycleBeanManager;
	}
	public synchronized MenstrualDayBeanManager getMenstrualDayBeanManager() {
		if (menstrualDayBeanManager == null) {
			menstrualDayBeanManager = new MenstrualDayBeanManager(DaoManager.getInstance().getDaoSession().getMenstrualDayBeanDao());
		}
		return menstrualDayBeanManager;
	}

	public synchronized WorkoutEntityManager getWorkoutEntityManager() {
		if (workoutEntityManager == null) {
			workoutEntityManager = new WorkoutEntityManager(DaoManager.getInstance().getDaoSession().getWorkoutEntityDao());
		}
		return workoutEntityManager;
	}

	public synchronized BloodFatDataBeanManager getBloodFatDataBeanManager() {
		if (bloodFatDataBeanManager == null) {
			bloodFatDataBeanManager = new BloodFatDataBeanManager(DaoManager.getInstance().getDaoSession().getBloodFatDataBeanDao());
		}
		return bloodFatDataBeanManager;
	}

	public synchronized UricAcidDataBeanManager getUricAcidDataBeanManager() {
		if (uricAcidDataBeanManager == null) {
			uricAcidDataBeanManager = new UricAcidDataBeanManager(DaoManager.getInstance().getDaoSession().getUricAcidDataBeanDao());
		}
		return uricAcidDataBeanManager;
	}

	public synchronized MasGptDialogueManager getMasGptDialogueManager() {
		if (masGptDialogueManager == null) {
			masGptDialogueManager = new MasGptDialogueManager(DaoManager.getInstance().getDaoSession().getMasGptDialogueBeanDao());
		}
		return masGptDialogueManager;
	}

	public synchronized MasGptTodoManager getMasGptTodoManager() {
		if (masGptTodoManager == null) {
			masGptTodoManager = new MasGptTodoManager(DaoManager.getInstance().getDaoSession().getMasGptTodoBeanDao());
		}
		return masGptTodoManager;
	}

    /**
     * Wraps NFCCardBeanTbDao, the same DAO class named in MyOpenHelper's migration list.
     */
    public synchronized NFCCardBeanManager getNfcCardBeanManager() {
		if (nfcCardBeanManager == null) {
			nfcCardBeanManager = new NFCCardBeanManager(DaoManager.getInstance().getDaoSession().getNFCCardBeanTbDao());
		}
		return nfcCardBeanManager;
	}

	/**
	 * Runs deleteAll on seventeen managers, one after another. Blood glucose, day sleep statistics
	 * and both MasGpt managers are not called, so their rows remain. Nothing here wraps the calls
	 * together: if one throws, the tables after it in this order are left untouched, while those
	 * before it are already empty.
	 */
	public void clearAllData() {
		//删除运动数据
		getSportDataManager().deleteAll();
		getSportStatisticsManager().deleteAll();
		getStepManager().deleteAll();
		getSleepManager().deleteAll();
		getSportModeManager().deleteAll();
		getHeartRateManager().deleteAll();
		getBloodPressureManager().deleteAll();
		getBloodOxygenManager().deleteAll();
		getSleepResultManager().deleteAll();
		getAllHistoryStepManager().deleteAll();
		getMenstrualCycleBeanManager().deleteAll();
		getMenstrualDayBeanManager().deleteAll();
		getWorkoutEntityManager().deleteAll();
		getBloodFatDataBeanManager().deleteAll();
		getUricAcidDataBeanManager().deleteAll();
		getSportLinkageEntityManager().deleteAll();
        getNfcCardBeanManager().deleteAll();
	}

	/**
	 * Empties the step, sleep, heart rate, blood pressure, blood oxygen, sleep result and sport
	 * mode tables with deleteAll, so the rows of every user go. Sport records and statistics,
	 * all-history steps, menstrual, workout, blood fat, uric acid, blood glucose, day sleep
	 * statistics and MasGpt rows are kept.
	 */
	public void clearDeviceData() {
		getStepManager().deleteAll();
		getSleepManager().deleteAll();
		getHeartRateManager().deleteAll();
		getBloodPressureManager().deleteAll();
		getBloodOxygenManager().deleteAll();
		getSleepResultManager().deleteAll();
		getSportModeManager().deleteAll();

		// Sport linkage and NFC card rows are wiped in full as well; clearSportData and
		// clearAllData also empty these same two tables.
		getSportLinkageEntityManager().deleteAll();
        getNfcCardBeanManager().deleteAll();
	}

	/**
	 * Removes one user's rows for one day by passing userId and date unchanged to each manager's
	 * deleteByDate; how date is matched is decided inside those managers. It covers the same seven
	 * per-day tables as the first seven calls of clearDeviceData, in a different order.
	 */
	public void clearTodayDeviceData(String userId, String date){
		getStepManager().deleteByDate(userId, date);
		getBloodOxygenManager().deleteByDate(userId, date);
		getBloodPressureManager().deleteByDate(userId, date);
		getHeartRateManager().deleteByDate(userId, date);
		getSleepManager().deleteByDate(userId, date);
		getSleepResultManager().deleteByDate(userId, date);
		getSportModeManager().deleteByDate(userId, date);

		// Sport linkage rows are removed in full, not only those of the given day.
		getSportLinkageEntityManager().deleteAll();

		// Day sleep statistics are cleared for that day here even though clearDeviceData leaves that
		// table untouched.
		getDaySleepStatisticsBeanManager().deleteByDate(userId, date);
        // Only userId is passed, so this user's NFC cards are deleted for every date, not just the
        // given one.
        getNfcCardBeanManager().deleteByUserId(userId);
	}

	/**
	 * Clears sport records and sport statistics for all users, then the same linkage and NFC card
	 * tables as the other clear methods. Workout and sport mode rows are kept.
	 */
	public void clearSportData() {
		//删除运动数据
		getSportDataManager().deleteAll();
		getSportStatisticsManager().deleteAll();

		getSportLinkageEntityManager().deleteAll();
        getNfcCardBeanManager().deleteAll();
	}

}
