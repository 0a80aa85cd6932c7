/*
 * Runs a one-time migration of stored user data, and on later starts preloads that data instead. A
 * boolean in shared preferences records whether migration has finished. When the flag reads true,
 * onStart asks the account, login and user repositories to pre-read. Otherwise it asks the
 * addiction, login and user repositories to migrate, then sets the flag; that run makes no
 * pre-read calls.
 */
package com.q1.sdk.user.repository;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * Desc: 用户信息存储 Repository
 */
public class UserCacheDataRepository extends AbsRepository {

    private static final String TAG = "UserCacheDataRepository.";

    // 数据迁移switch
    private static final String KEY_PRE = "UserCacheDataRepository_";
    private static final String SP_KEY_MIGRATE_DONE = KEY_PRE + "MigrateOldDataSwitch";
    private void doMigrateOldData() {
        CacheFactory.obtainRepository(AddictionRepository.class).doMigrate();
        CacheFactory.obtainRepository(LoginRepository.class).doMigrate();
        CacheFactory.obtainRepository(UserRepository.class).doMigrate();
    }

    private void doPreReadData() {
        CacheFactory.obtainRepository(AccountRepository.class).doPreRead();
        CacheFactory.obtainRepository(LoginRepository.class).doPreRead();
        CacheFactory.obtainRepository(UserRepository.class).doPreRead();
    }

    @Override
    public void onStart() {

        Boolean doMigrateDone = Q1CacheUtils.getSPreferencesData(SP_KEY_MIGRATE_DONE, Boolean.class);
        if (doMigrateDone != null && doMigrateDone) {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG + "onStart() 已完成用户数据迁移，直接预读取数据");

            doPreReadData();

        } else {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG + "onStart() 执行旧版用户数据迁移");

            doMigrateOldData();

            // The flag is written only after all three migrations return, so an exception from any
            // of them leaves it unset and migration is tried again on the next start.
            Q1CacheUtils.setSPreferencesData(SP_KEY_MIGRATE_DONE, true);
        }
    }
}
