/*
 * Builds the two notification-table DAOs for one session from the configs DaoMaster registered,
 * and maps each entity class to its DAO so the generic session methods find it. Each config is
 * cloned before its identity scope is set, so sessions from the same master keep separate entity
 * caches and the master's configs stay untouched.
 */
package session;

import com.renlavia.app.cleaner.db.gen.SpamNotificationAppTableDao;
import com.renlavia.app.cleaner.db.gen.SpamNotificationTableDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import entity.AppEntry;
import entity.AppItem;

/**
 * Holds the DAOs of one session; each DAO gets its own copy of the master's config.
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig spamNotificationTableDaoConfig;
    public final DaoConfig spamNotificationAppTableDaoConfig;

    public final SpamNotificationTableDao spamNotificationTableDao;
    public final SpamNotificationAppTableDao spamNotificationAppTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null, and the clone call then throws, if the master did not register this
        // DAO class; DaoMaster's constructor registers both.
        spamNotificationTableDaoConfig = daoConfigMap.get(SpamNotificationTableDao.class).clone();
        spamNotificationTableDaoConfig.initIdentityScope(type);

        spamNotificationAppTableDaoConfig = daoConfigMap.get(SpamNotificationAppTableDao.class).clone();
        spamNotificationAppTableDaoConfig.initIdentityScope(type);

        spamNotificationTableDao = new SpamNotificationTableDao(spamNotificationTableDaoConfig, this);
        spamNotificationAppTableDao = new SpamNotificationAppTableDao(spamNotificationAppTableDaoConfig, this);

        // Registers entity.AppItem, not model.AppItem, with the notification table DAO.
        registerDao(AppItem.class, spamNotificationTableDao);
        registerDao(AppEntry.class, spamNotificationAppTableDao);
    }

    public SpamNotificationTableDao getSpamNotificationTableDao() {
        return spamNotificationTableDao;
    }

    public SpamNotificationAppTableDao getSpamNotificationAppTableDao() {
        return spamNotificationAppTableDao;
    }
}
