/*
 * Opens the greenDAO database and handles schema upgrades. Both constructors pass their arguments
 * straight to the generated DaoMaster.OpenHelper, so setting up a new database is left to that
 * base class. The only behaviour added here is onUpgrade. It hands the open database and a fixed
 * list of DAO classes to MigrationHelper.migrate.
 */
package com.brirolor.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brirolor.database.bean.DaoMaster;
import com.brirolor.database.bean.MasGptDialogueBeanDao;
import com.brirolor.database.bean.MasGptTodoBeanDao;
import com.brirolor.database.bean.NFCCardBeanTbDao;
import com.brirolor.database.bean.SportDataBeanDao;
import com.brirolor.database.bean.SportLinkageEntityDao;
import com.brirolor.database.bean.SportStatisticsBeanDao;
import com.brirolor.database.bean.WorkoutEntityDao;
import com.brirolor.database.bean.health.BloodFatDataBeanDao;
import com.brirolor.database.bean.health.BloodGlucoseDataBeanDao;
import com.brirolor.database.bean.health.BloodOxygenDataBeanDao;
import com.brirolor.database.bean.health.BloodPressureDataBeanDao;
import com.brirolor.database.bean.health.DaySleepStatisticsBeanDao;
import com.brirolor.database.bean.health.HeartRateDataBeanDao;
import com.brirolor.database.bean.health.MenstrualCycleBeanDao;
import com.brirolor.database.bean.health.MenstrualDayBeanDao;
import com.brirolor.database.bean.health.SleepDataBeanDao;
import com.brirolor.database.bean.health.SleepResultDataBeanDao;
import com.brirolor.database.bean.health.SportModeDataBeanDao;
import com.brirolor.database.bean.health.StepDataBeanDao;
import com.brirolor.database.bean.health.UricAcidDataBeanDao;

import org.greenrobot.greendao.database.Database;

/**
 * 迁移数据库升级帮助类
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

	public MyOpenHelper(Context context, String name) {
		super(context, name);
	}

	/**
	 * The cursor factory is handed on to the base helper unchanged, for the cursors it creates.
	 */
	public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}

	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
		// oldVersion and newVersion are never read, so every upgrade, whatever the gap between
		// versions, gets this same list. A table reaches the migration only if its DAO class is
		// named here, so an added entity's DAO has to be added to this call as well.
		MigrationHelper.migrate(db,
				SportDataBeanDao.class,
				SportStatisticsBeanDao.class,
				BloodOxygenDataBeanDao.class,
				BloodPressureDataBeanDao.class,
				HeartRateDataBeanDao.class,
				SleepResultDataBeanDao.class,
				SportModeDataBeanDao.class,
				SleepDataBeanDao.class,
				StepDataBeanDao.class,
				BloodGlucoseDataBeanDao.class,
				MenstrualCycleBeanDao.class,
				MenstrualDayBeanDao.class,
				WorkoutEntityDao.class,
				BloodFatDataBeanDao.class,
				UricAcidDataBeanDao.class,
				DaySleepStatisticsBeanDao.class,
				SportLinkageEntityDao.class,
                MasGptDialogueBeanDao.class,
                MasGptTodoBeanDao.class,
				NFCCardBeanTbDao.class);
	}
}
