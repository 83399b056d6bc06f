/*
 * Holds one greenDAO session. The constructor takes a map of shared DAO configurations and makes a
 * private copy of each listed one, with an identity scope of the requested type. It then builds a
 * DAO on each copy and registers that DAO under its entity class. Callers can fetch a DAO through
 * its getter or use the base session's entity-level calls, which find the DAO through those
 * registrations. Each DAO reads from the same identity scope its configuration holds, so clear()
 * empties the caches that all of them use.
 */
package com.brirolor.database.bean;

import com.brirolor.database.bean.health.AllHistoryStepBean;
import com.brirolor.database.bean.health.AllHistoryStepBeanDao;
import com.brirolor.database.bean.health.BloodFatDataBean;
import com.brirolor.database.bean.health.BloodFatDataBeanDao;
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.bean.health.BloodGlucoseDataBeanDao;
import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodOxygenDataBeanDao;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.BloodPressureDataBeanDao;
import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.brirolor.database.bean.health.DaySleepStatisticsBeanDao;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.HeartRateDataBeanDao;
import com.brirolor.database.bean.health.MenstrualCycleBean;
import com.brirolor.database.bean.health.MenstrualCycleBeanDao;
import com.brirolor.database.bean.health.MenstrualDayBean;
import com.brirolor.database.bean.health.MenstrualDayBeanDao;
import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepDataBeanDao;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.bean.health.SleepResultDataBeanDao;
import com.brirolor.database.bean.health.SportModeDataBean;
import com.brirolor.database.bean.health.SportModeDataBeanDao;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepDataBeanDao;
import com.brirolor.database.bean.health.UricAcidDataBean;
import com.brirolor.database.bean.health.UricAcidDataBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The base AbstractDaoSession keeps a table from entity class to DAO, filled by registerDao below.
 * Generic calls on an entity, such as insert or delete, find their DAO through that table.
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * Each field is this session's own clone of a shared configuration and carries the identity
     * scope (entity cache) for one table. Two sessions built from the same map therefore keep
     * separate caches.
     */
    private final DaoConfig masGptDialogueBeanDaoConfig;
    private final DaoConfig masGptTodoBeanDaoConfig;
    private final DaoConfig nFCCardBeanTbDaoConfig;
    private final DaoConfig sportDataBeanDaoConfig;
    private final DaoConfig sportLinkageEntityDaoConfig;
    private final DaoConfig sportStatisticsBeanDaoConfig;
    private final DaoConfig workoutEntityDaoConfig;
    private final DaoConfig allHistoryStepBeanDaoConfig;
    private final DaoConfig bloodFatDataBeanDaoConfig;
    private final DaoConfig bloodGlucoseDataBeanDaoConfig;
    private final DaoConfig bloodOxygenDataBeanDaoConfig;
    private final DaoConfig bloodPressureDataBeanDaoConfig;
    private final DaoConfig daySleepStatisticsBeanDaoConfig;
    private final DaoConfig heartRateDataBeanDaoConfig;
    private final DaoConfig menstrualCycleBeanDaoConfig;
    private final DaoConfig menstrualDayBeanDaoConfig;
    private final DaoConfig sleepDataBeanDaoConfig;
    private final DaoConfig sleepResultDataBeanDaoConfig;
    private final DaoConfig sportModeDataBeanDaoConfig;
    private final DaoConfig stepDataBeanDaoConfig;
    private final DaoConfig uricAcidDataBeanDaoConfig;

    /**
     * DAOs are created once per session over the cloned configurations above. The getters hand out
     * these same instances, so every caller in the session shares one cache per table.
     */
    private final MasGptDialogueBeanDao masGptDialogueBeanDao;
    private final MasGptTodoBeanDao masGptTodoBeanDao;
    private final NFCCardBeanTbDao nFCCardBeanTbDao;
    private final SportDataBeanDao sportDataBeanDao;
    private final SportLinkageEntityDao sportLinkageEntityDao;
    private final SportStatisticsBeanDao sportStatisticsBeanDao;
    private final WorkoutEntityDao workoutEntityDao;
    private final AllHistoryStepBeanDao allHistoryStepBeanDao;
    private final BloodFatDataBeanDao bloodFatDataBeanDao;
    private final BloodGlucoseDataBeanDao bloodGlucoseDataBeanDao;
    private final BloodOxygenDataBeanDao bloodOxygenDataBeanDao;
    private final BloodPressureDataBeanDao bloodPressureDataBeanDao;
    private final DaySleepStatisticsBeanDao daySleepStatisticsBeanDao;
    private final HeartRateDataBeanDao heartRateDataBeanDao;
    private final MenstrualCycleBeanDao menstrualCycleBeanDao;
    private final MenstrualDayBeanDao menstrualDayBeanDao;
    private final SleepDataBeanDao sleepDataBeanDao;
    private final SleepResultDataBeanDao sleepResultDataBeanDao;
    private final SportModeDataBeanDao sportModeDataBeanDao;
    private final StepDataBeanDao stepDataBeanDao;
    private final UricAcidDataBeanDao uricAcidDataBeanDao;

    /**
     * Precondition: daoConfigMap must hold an entry for every DAO class named below. If one is
     * missing, get returns null and the clone call throws NullPointerException before any DAO
     * exists. The type applies to every table alike: IdentityScopeType.None keeps no cache, while
     * Session keeps one object per key for the session's life.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        // The base session keeps the database for session-wide work such as running a block of
        // calls inside one transaction.
        super(db);

        // Clone first, then scope. Scoping the shared map entry directly would attach one cache to
        // every session built from that map, so entities loaded in one session would be returned
        // in another.
        masGptDialogueBeanDaoConfig = daoConfigMap.get(MasGptDialogueBeanDao.class).clone();
        // Scopes must be set before the DAOs are constructed below, because a DAO picks up its
        // configuration's identity scope when it is built. Moving these steps after construction
        // would leave the DAOs without the requested cache.
        masGptDialogueBeanDaoConfig.initIdentityScope(type);

        masGptTodoBeanDaoConfig = daoConfigMap.get(MasGptTodoBeanDao.class).clone();
        masGptTodoBeanDaoConfig.initIdentityScope(type);

        nFCCardBeanTbDaoConfig = daoConfigMap.get(NFCCardBeanTbDao.class).clone();
        nFCCardBeanTbDaoConfig.initIdentityScope(type);

        sportDataBeanDaoConfig = daoConfigMap.get(SportDataBeanDao.class).clone();
        sportDataBeanDaoConfig.initIdentityScope(type);

        sportLinkageEntityDaoConfig = daoConfigMap.get(SportLinkageEntityDao.class).clone();
        sportLinkageEntityDaoConfig.initIdentityScope(type);

        sportStatisticsBeanDaoConfig = daoConfigMap.get(SportStatisticsBeanDao.class).clone();
        sportStatisticsBeanDaoConfig.initIdentityScope(type);

        workoutEntityDaoConfig = daoConfigMap.get(WorkoutEntityDao.class).clone();
        workoutEntityDaoConfig.initIdentityScope(type);

        allHistoryStepBeanDaoConfig = daoConfigMap.get(AllHistoryStepBeanDao.class).clone();
        allHistoryStepBeanDaoConfig.initIdentityScope(type);

        bloodFatDataBeanDaoConfig = daoConfigMap.get(BloodFatDataBeanDao.class).clone();
        bloodFatDataBeanDaoConfig.initIdentityScope(type);

        bloodGlucoseDataBeanDaoConfig = daoConfigMap.get(BloodGlucoseDataBeanDao.class).clone();
        bloodGlucoseDataBeanDaoConfig.initIdentityScope(type);

        bloodOxygenDataBeanDaoConfig = daoConfigMap.get(BloodOxygenDataBeanDao.class).clone();
        bloodOxygenDataBeanDaoConfig.initIdentityScope(type);

        bloodPressureDataBeanDaoConfig = daoConfigMap.get(BloodPressureDataBeanDao.class).clone();
        bloodPressureDataBeanDaoConfig.initIdentityScope(type);

        daySleepStatisticsBeanDaoConfig = daoConfigMap.get(DaySleepStatisticsBeanDao.class).clone();
        daySleepStatisticsBeanDaoConfig.initIdentityScope(type);

        heartRateDataBeanDaoConfig = daoConfigMap.get(HeartRateDataBeanDao.class).clone();
        heartRateDataBeanDaoConfig.initIdentityScope(type);

        menstrualCycleBeanDaoConfig = daoConfigMap.get(MenstrualCycleBeanDao.class).clone();
        menstrualCycleBeanDaoConfig.initIdentityScope(type);

        menstrualDayBeanDaoConfig = daoConfigMap.get(MenstrualDayBeanDao.class).clone();
        menstrualDayBeanDaoConfig.initIdentityScope(type);

        sleepDataBeanDaoConfig = daoConfigMap.get(SleepDataBeanDao.class).clone();
        sleepDataBeanDaoConfig.initIdentityScope(type);

        sleepResultDataBeanDaoConfig = daoConfigMap.get(SleepResultDataBeanDao.class).clone();
        sleepResultDataBeanDaoConfig.initIdentityScope(type);

        sportModeDataBeanDaoConfig = daoConfigMap.get(SportModeDataBeanDao.class).clone();
        sportModeDataBeanDaoConfig.initIdentityScope(type);

        stepDataBeanDaoConfig = daoConfigMap.get(StepDataBeanDao.class).clone();
        stepDataBeanDaoConfig.initIdentityScope(type);

        uricAcidDataBeanDaoConfig = daoConfigMap.get(UricAcidDataBeanDao.class).clone();
        uricAcidDataBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives its scoped configuration and a back-reference to this session. That
        // reference ties the DAO to this session's database and caches rather than another's.
        masGptDialogueBeanDao = new MasGptDialogueBeanDao(masGptDialogueBeanDaoConfig, this);
        masGptTodoBeanDao = new MasGptTodoBeanDao(masGptTodoBeanDaoConfig, this);
        nFCCardBeanTbDao = new NFCCardBeanTbDao(nFCCardBeanTbDaoConfig, this);
        sportDataBeanDao = new SportDataBeanDao(sportDataBeanDaoConfig, this);
        sportLinkageEntityDao = new SportLinkageEntityDao(sportLinkageEntityDaoConfig, this);
        sportStatisticsBeanDao = new SportStatisticsBeanDao(sportStatisticsBeanDaoConfig, this);
        workoutEntityDao = new WorkoutEntityDao(workoutEntityDaoConfig, this);
        allHistoryStepBeanDao = new AllHistoryStepBeanDao(allHistoryStepBeanDaoConfig, this);
        bloodFatDataBeanDao = new BloodFatDataBeanDao(bloodFatDataBeanDaoConfig, this);
        bloodGlucoseDataBeanDao = new BloodGlucoseDataBeanDao(bloodGlucoseDataBeanDaoConfig, this);
        bloodOxygenDataBeanDao = new BloodOxygenDataBeanDao(bloodOxygenDataBeanDaoConfig, this);
        bloodPressureDataBeanDao = new BloodPressureDataBeanDao(bloodPressureDataBeanDaoConfig, this);
        daySleepStatisticsBeanDao = new DaySleepStatisticsBeanDao(daySleepStatisticsBeanDaoConfig, this);
        heartRateDataBeanDao = new HeartRateDataBeanDao(heartRateDataBeanDaoConfig, this);
        menstrualCycleBeanDao = new MenstrualCycleBeanDao(menstrualCycleBeanDaoConfig, this);
        menstrualDayBeanDao = new MenstrualDayBeanDao(menstrualDayBeanDaoConfig, this);
        sleepDataBeanDao = new SleepDataBeanDao(sleepDataBeanDaoConfig, this);
        sleepResultDataBeanDao = new SleepResultDataBeanDao(sleepResultDataBeanDaoConfig, this);
        sportModeDataBeanDao = new SportModeDataBeanDao(sportModeDataBeanDaoConfig, this);
        stepDataBeanDao = new StepDataBeanDao(stepDataBeanDaoConfig, this);
        uricAcidDataBeanDao = new UricAcidDataBeanDao(uricAcidDataBeanDaoConfig, this);

        // Registration maps each entity class to its DAO in the base session. An entity class left
        // out here would still work through its getter, but the session's generic calls would find
        // no DAO for it.
        registerDao(MasGptDialogueBean.class, masGptDialogueBeanDao);
        registerDao(MasGptTodoBean.class, masGptTodoBeanDao);
        registerDao(NFCCardBeanTb.class, nFCCardBeanTbDao);
        registerDao(SportDataBean.class, sportDataBeanDao);
        registerDao(SportLinkageEntity.class, sportLinkageEntityDao);
        registerDao(SportStatisticsBean.class, sportStatisticsBeanDao);
        registerDao(WorkoutEntity.class, workoutEntityDao);
        registerDao(AllHistoryStepBean.class, allHistoryStepBeanDao);
        registerDao(BloodFatDataBean.class, bloodFatDataBeanDao);
        registerDao(BloodGlucoseDataBean.class, bloodGlucoseDataBeanDao);
        registerDao(BloodOxygenDataBean.class, bloodOxygenDataBeanDao);
        registerDao(BloodPressureDataBean.class, bloodPressureDataBeanDao);
        registerDao(DaySleepStatisticsBean.class, daySleepStatisticsBeanDao);
        registerDao(HeartRateDataBean.class, heartRateDataBeanDao);
        registerDao(MenstrualCycleBean.class, menstrualCycleBeanDao);
        registerDao(MenstrualDayBean.class, menstrualDayBeanDao);
        registerDao(SleepDataBean.class, sleepDataBeanDao);
        registerDao(SleepResultDataBean.class, sleepResultDataBeanDao);
        registerDao(SportModeDataBean.class, sportModeDataBeanDao);
        registerDao(StepDataBean.class, stepDataBeanDao);
        registerDao(UricAcidDataBean.class, uricAcidDataBeanDao);
    }
    
    /**
     * Drops every cached entity from the identity scopes, so the next load builds fresh objects
     * from the rows instead of returning ones loaded earlier. Stored rows are untouched, and
     * objects already handed out stay with their callers. With IdentityScopeType.None there is no
     * scope to clear, and each call does nothing.
     */
    public void clear() {
        masGptDialogueBeanDaoConfig.clearIdentityScope();
        masGptTodoBeanDaoConfig.clearIdentityScope();
        nFCCardBeanTbDaoConfig.clearIdentityScope();
        sportDataBeanDaoConfig.clearIdentityScope();
        sportLinkageEntityDaoConfig.clearIdentityScope();
        sportStatisticsBeanDaoConfig.clearIdentityScope();
        workoutEntityDaoConfig.clearIdentityScope();
        allHistoryStepBeanDaoConfig.clearIdentityScope();
        bloodFatDataBeanDaoConfig.clearIdentityScope();
        bloodGlucoseDataBeanDaoConfig.clearIdentityScope();
        bloodOxygenDataBeanDaoConfig.clearIdentityScope();
        bloodPressureDataBeanDaoConfig.clearIdentityScope();
        daySleepStatisticsBeanDaoConfig.clearIdentityScope();
        heartRateDataBeanDaoConfig.clearIdentityScope();
        menstrualCycleBeanDaoConfig.clearIdentityScope();
        menstrualDayBeanDaoConfig.clearIdentityScope();
        sleepDataBeanDaoConfig.clearIdentityScope();
        sleepResultDataBeanDaoConfig.clearIdentityScope();
        sportModeDataBeanDaoConfig.clearIdentityScope();
        stepDataBeanDaoConfig.clearIdentityScope();
        uricAcidDataBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance made in the constructor. Repeated calls give the same DAO, and with it
     * the same cache.
     */
    public MasGptDialogueBeanDao getMasGptDialogueBeanDao() {
        return masGptDialogueBeanDao;
    }

    public MasGptTodoBeanDao getMasGptTodoBeanDao() {
        return masGptTodoBeanDao;
    }

    public NFCCardBeanTbDao getNFCCardBeanTbDao() {
        return nFCCardBeanTbDao;
    }

    public SportDataBeanDao getSportDataBeanDao() {
        return sportDataBeanDao;
    }

    public SportLinkageEntityDao getSportLinkageEntityDao() {
        return sportLinkageEntityDao;
    }

    public SportStatisticsBeanDao getSportStatisticsBeanDao() {
        return sportStatisticsBeanDao;
    }

    public WorkoutEntityDao getWorkoutEntityDao() {
        return workoutEntityDao;
    }

    /**
     * The entity and DAO classes from here on come from the health subpackage, yet they are
     * cloned, scoped, built and registered exactly like the ones above.
     */
    public AllHistoryStepBeanDao getAllHistoryStepBeanDao() {
        return allHistoryStepBeanDao;
    }

    public BloodFatDataBeanDao getBloodFatDataBeanDao() {
        return bloodFatDataBeanDao;
    }

    public BloodGlucoseDataBeanDao getBloodGlucoseDataBeanDao() {
        return bloodGlucoseDataBeanDao;
    }

    public BloodOxygenDataBeanDao getBloodOxygenDataBeanDao() {
        return bloodOxygenDataBeanDao;
    }

    public BloodPressureDataBeanDao getBloodPressureDataBeanDao() {
        return bloodPressureDataBeanDao;
    }

    public DaySleepStatisticsBeanDao getDaySleepStatisticsBeanDao() {
        return daySleepStatisticsBeanDao;
    }

    /**
     * Heart-rate rows are loaded and cached through this DAO's identity scope, so clear() also
     * discards objects this DAO returned earlier.
     */
    public HeartRateDataBeanDao getHeartRateDataBeanDao() {
        return heartRateDataBeanDao;
    }

    public MenstrualCycleBeanDao getMenstrualCycleBeanDao() {
        return menstrualCycleBeanDao;
    }

    public MenstrualDayBeanDao getMenstrualDayBeanDao() {
        return menstrualDayBeanDao;
    }

    public SleepDataBeanDao getSleepDataBeanDao() {
        return sleepDataBeanDao;
    }

    public SleepResultDataBeanDao getSleepResultDataBeanDao() {
        return sleepResultDataBeanDao;
    }

    public SportModeDataBeanDao getSportModeDataBeanDao() {
        return sportModeDataBeanDao;
    }

    public StepDataBeanDao getStepDataBeanDao() {
        return stepDataBeanDao;
    }

    /**
     * To add a table, add a configuration field, a DAO field, a clone-and-scope step, a
     * construction, a registration, a clear call and a getter like this one. All seven steps must
     * be kept in step.
     */
    public UricAcidDataBeanDao getUricAcidDataBeanDao() {
        return uricAcidDataBeanDao;
    }

}
