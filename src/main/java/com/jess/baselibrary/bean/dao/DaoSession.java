/*
 * Holds the FaceModel DAO for one session, built from the master's shared config.
 */
package com.jess.baselibrary.bean.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig faceModelDaoConfig;

    private final FaceModelDao faceModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session has its own identity scope, not one shared
        // with other sessions of the same master.
        faceModelDaoConfig = daoConfigMap.get(FaceModelDao.class).clone();
        faceModelDaoConfig.initIdentityScope(type);

        faceModelDao = new FaceModelDao(faceModelDaoConfig, this);

        // Registering the DAO by entity class lets the session's generic insert, load and delete
        // calls find it.
        registerDao(FaceModel.class, faceModelDao);
    }
}
