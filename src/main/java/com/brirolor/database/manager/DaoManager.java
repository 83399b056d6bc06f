package com.brirolor.database.manager;

import android.content.Context;

import com.brirolor.database.bean.DaoMaster;
import com.brirolor.database.bean.DaoSession;
import com.brirolor.database.dao.MyOpenHelper;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the app database once and hands out its single DaoSession. init must run first (the
 * Application does it in onCreate); DataManagerFactory reaches the session through getInstance.
 */
public class DaoManager {
    private static final String DB_NAME = "brirolor_data.db";
    private static volatile DaoManager mInstance;
    private final DaoSession mDaoSession;

    private DaoManager(Context context) {
        MyOpenHelper helper = new MyOpenHelper(context.getApplicationContext(), DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        // No identity scope: each query reads rows as stored, so a flag set on a fetched row and
        // not saved (the upload service marks rows sent and stores them only once the server
        // answered) is not seen by later queries.
        mDaoSession = daoMaster.newSession(IdentityScopeType.None);
    }

    public static void init(Context context) {
        if (mInstance == null) {
            synchronized (DaoManager.class) {
                if (mInstance == null) {
                    mInstance = new DaoManager(context);
                }
            }
        }
    }

    /**
     * Throws if init has not run, rather than handing out a session on no database.
     */
    public static DaoManager getInstance() {
        if (mInstance == null) {
            throw new IllegalStateException("DaoManager.init(Context) must be called first");
        }
        return mInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
