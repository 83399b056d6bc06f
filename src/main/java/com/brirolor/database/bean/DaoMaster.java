/*
 * Holds the fixed list of entity DAOs that make up the schema and ties them to one database.
 * createAllTables and dropAllTables run each DAO's table statement in the same order. The
 * constructor registers each DAO class so its config lands in daoConfigMap, which newSession hands
 * to every DaoSession it builds. OpenHelper and DevOpenHelper plug into greenDAO's open helper: a
 * new database file gets every table from onCreate, and DevOpenHelper answers an upgrade by
 * dropping and recreating everything. SCHEMA_VERSION is the number those helpers compare against
 * the version stored in the file.
 */
package com.brirolor.database.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.brirolor.database.bean.health.AllHistoryStepBeanDao;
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

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the schema: knows every DAO class, creates and drops their tables, and builds
 * sessions. Adding a table means a line in createAllTables, dropAllTables and the constructor,
 * next to the matching edits in DaoSession.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers. Raising it sends an existing file with a
     * lower stored version through onUpgrade, which is the only path by which changed tables reach
     * an installed database, since onCreate runs only for a new file.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database tables using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE TABLE fails if its table already exists, so that
        // form suits empty databases only. Passing true adds any missing tables and leaves
        // existing tables, and their columns, as they are.
        MasGptDialogueBeanDao.createTable(db, ifNotExists);
        MasGptTodoBeanDao.createTable(db, ifNotExists);
        NFCCardBeanTbDao.createTable(db, ifNotExists);
        SportDataBeanDao.createTable(db, ifNotExists);
        SportLinkageEntityDao.createTable(db, ifNotExists);
        SportStatisticsBeanDao.createTable(db, ifNotExists);
        WorkoutEntityDao.createTable(db, ifNotExists);
        AllHistoryStepBeanDao.createTable(db, ifNotExists);
        BloodFatDataBeanDao.createTable(db, ifNotExists);
        BloodGlucoseDataBeanDao.createTable(db, ifNotExists);
        BloodOxygenDataBeanDao.createTable(db, ifNotExists);
        BloodPressureDataBeanDao.createTable(db, ifNotExists);
        DaySleepStatisticsBeanDao.createTable(db, ifNotExists);
        HeartRateDataBeanDao.createTable(db, ifNotExists);
        MenstrualCycleBeanDao.createTable(db, ifNotExists);
        MenstrualDayBeanDao.createTable(db, ifNotExists);
        SleepDataBeanDao.createTable(db, ifNotExists);
        SleepResultDataBeanDao.createTable(db, ifNotExists);
        SportModeDataBeanDao.createTable(db, ifNotExists);
        StepDataBeanDao.createTable(db, ifNotExists);
        UricAcidDataBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database tables using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Dropping deletes every row of every table listed here. ifExists true keeps the call from
        // failing on a table that was never created in this file.
        MasGptDialogueBeanDao.dropTable(db, ifExists);
        MasGptTodoBeanDao.dropTable(db, ifExists);
        NFCCardBeanTbDao.dropTable(db, ifExists);
        SportDataBeanDao.dropTable(db, ifExists);
        SportLinkageEntityDao.dropTable(db, ifExists);
        SportStatisticsBeanDao.dropTable(db, ifExists);
        WorkoutEntityDao.dropTable(db, ifExists);
        AllHistoryStepBeanDao.dropTable(db, ifExists);
        BloodFatDataBeanDao.dropTable(db, ifExists);
        BloodGlucoseDataBeanDao.dropTable(db, ifExists);
        BloodOxygenDataBeanDao.dropTable(db, ifExists);
        BloodPressureDataBeanDao.dropTable(db, ifExists);
        DaySleepStatisticsBeanDao.dropTable(db, ifExists);
        HeartRateDataBeanDao.dropTable(db, ifExists);
        MenstrualCycleBeanDao.dropTable(db, ifExists);
        MenstrualDayBeanDao.dropTable(db, ifExists);
        SleepDataBeanDao.dropTable(db, ifExists);
        SleepResultDataBeanDao.dropTable(db, ifExists);
        SportModeDataBeanDao.dropTable(db, ifExists);
        StepDataBeanDao.dropTable(db, ifExists);
        UricAcidDataBeanDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file before the master is built. That runs onCreate
        // for a new database, or onUpgrade when SCHEMA_VERSION is higher than the stored version.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the raw Android database in greenDAO's StandardDatabase, so both constructors end in
     * the same registration path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call adds that DAO's config to daoConfigMap, and sessions are built
     * from that map. Registration has to be done before newSession is called, which the
     * constructor guarantees.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MasGptDialogueBeanDao.class);
        registerDaoClass(MasGptTodoBeanDao.class);
        registerDaoClass(NFCCardBeanTbDao.class);
        registerDaoClass(SportDataBeanDao.class);
        registerDaoClass(SportLinkageEntityDao.class);
        registerDaoClass(SportStatisticsBeanDao.class);
        registerDaoClass(WorkoutEntityDao.class);
        registerDaoClass(AllHistoryStepBeanDao.class);
        registerDaoClass(BloodFatDataBeanDao.class);
        registerDaoClass(BloodGlucoseDataBeanDao.class);
        registerDaoClass(BloodOxygenDataBeanDao.class);
        registerDaoClass(BloodPressureDataBeanDao.class);
        registerDaoClass(DaySleepStatisticsBeanDao.class);
        registerDaoClass(HeartRateDataBeanDao.class);
        registerDaoClass(MenstrualCycleBeanDao.class);
        registerDaoClass(MenstrualDayBeanDao.class);
        registerDaoClass(SleepDataBeanDao.class);
        registerDaoClass(SleepResultDataBeanDao.class);
        registerDaoClass(SportModeDataBeanDao.class);
        registerDaoClass(StepDataBeanDao.class);
        registerDaoClass(UricAcidDataBeanDao.class);
    }

    /**
     * The Session identity scope caches entities loaded by key within the session, so two loads of
     * the same id return the same object while it stays cached.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Passing IdentityScopeType.None skips that cache, so each load builds a fresh object.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; upgrades
     * are left to subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs once, when the database file is first created. false makes each CREATE TABLE plain,
         * which works because a new file holds none of these tables.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Each upgrade discards every stored row. Tables are dropped with ifExists true so that an
         * absent one does not stop the sequence, and onCreate then rebuilds them all empty at the
         * new version.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
