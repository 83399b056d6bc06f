package com.brirolor.database.manager.benmanager;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The operations every table manager shares, on top of one greenDAO DAO. T is the entity, K its
 * key type. Subclasses add their own queries through queryBuilder(), whose conditions bind their
 * values as parameters.
 */
public class BaseBeanManager<T, K> {
    private final AbstractDao<T, K> mDao;

    @SuppressWarnings("unchecked")
    public BaseBeanManager(AbstractDao dao) {
        mDao = dao;
    }

    /**
     * Inserts a new row and returns its row id.
     */
    public long save(T item) {
        return mDao.insert(item);
    }

    /**
     * Inserts, or replaces the row with the same key. Returns the row id, which for the Long keyed
     * entities is also the key written back into item.
     */
    public long saveOrUpdate(T item) {
        return mDao.insertOrReplace(item);
    }

    public void saveOrUpdate(T[] items) {
        mDao.insertOrReplaceInTx(items);
    }

    public void saveOrUpdate(List<T> items) {
        mDao.insertOrReplaceInTx(items);
    }

    public void update(T item) {
        mDao.update(item);
    }

    public void update(List<T> items) {
        mDao.updateInTx(items);
    }

    /**
     * A null item deletes nothing, so a lookup that found no row can be passed on as it is.
     */
    public void delete(T item) {
        if (item != null) {
            mDao.delete(item);
        }
    }

    public void delete(List<T> items) {
        if (items != null) {
            mDao.deleteInTx(items);
        }
    }

    public void deleteByKey(K key) {
        mDao.deleteByKey(key);
    }

    public void deleteAll() {
        mDao.deleteAll();
    }

    /**
     * Returns the row with that key, or null.
     */
    public T query(K key) {
        return mDao.load(key);
    }

    public List<T> queryAll() {
        return mDao.loadAll();
    }

    public QueryBuilder<T> queryBuilder() {
        return mDao.queryBuilder();
    }
}
