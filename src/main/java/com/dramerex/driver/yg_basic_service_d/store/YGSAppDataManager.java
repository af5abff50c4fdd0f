/*
 * Keeps app configuration and home messages in a Realm database behind a lazily created singleton,
 * and downloads configuration from the system service when the local copy is missing or
 * unreadable. checkAppData probes the store through isHasAppData, then either reports that data
 * exists, deletes the database and asks for a full download, or asks for an update using the
 * stored data version. Downloaded settings are written by addYGSAppDataAsync, and the store is
 * probed again before the result is reported. Every read or write opens a Realm from the shared
 * cached configuration and closes it in a finally block, so init has to run before the first
 * configuration is built.
 */
package com.dramerex.driver.yg_basic_service_d.store;

import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFShareDataUtils;
import com.dramerex.driver.yg_basic_service_d.api.system.YGSSystemServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSHomeMessageInfo;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageBean;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSAppHomeDataInfo;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSAppSettingData;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSAppSettingResult;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSItemInfo;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSLbsbean;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSUserCenterInfo;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

/**
 * app配置数据管理类
 * 使用realm数据库，单例模式。
 */

public class YGSAppDataManager implements RealmMigration {
    private final String TAG = YGSAppDataManager.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile YGSAppDataManager instance = null;
    //切换配置文件使用
    private boolean IS_ONLINE_ENVIRONMENT = false;
    //数据库schema版本
    private long REALM_APP_DATA_VERSION = 2;
    //用来标记app本地版本，用来自动刷新数据的缓存的数据
    private String CURR_APP_VERSION_KEY = "curr_app_version_key";
    //用来标记app本地版本，用来自动刷新数据的缓存的数据
    private long CURR_APP_VERSION = 1;
    /**
     * In the online environment, true means the database is a named file filled from the network,
     * and false means it starts from the bundled asset file; the value is persisted under
     * ONLINE_PULL_DATA_KEY.
     */
    private boolean online_pull_data = false;
    public String ONLINE_PULL_DATA_KEY = "online_pull_data_key";
    /**
     * Built once by getRealmConfiguration and reused by every operation; checkAppData sets it back
     * to null so that the next call builds it again.
     */
    private RealmConfiguration mRealmConfiguration;

    private final String DEBUG_FILE_NAME = "app_data_debug.realm";
    private final String RELEASE_FILE_NAME = "app_data_release.realm";
    private final String RELEASE_ASSCET_FILE_NAME = "app_data_release.realm";

    private YGSAppDataManager() {
        // The persisted flag is loaded here, so it survives restarts until getRealmConfiguration
        // clears it after an app version bump.
        online_pull_data = YGFShareDataUtils.getBoolean(ONLINE_PULL_DATA_KEY, false);
    }

    public static YGSAppDataManager getInstance() {
        if (null == instance) {
            synchronized (YGSAppDataManager.class) {
                if (null == instance) {
                    instance = new YGSAppDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * These values are read only when the configuration is built, so calls made after
     * mRealmConfiguration is cached do not change which file is opened; a false
     * is_online_pull_date never clears a flag that is already set.
     */
    public void init(boolean is_online_pull_date, long app_version, boolean is_online_environment) {
        CURR_APP_VERSION = app_version;
        IS_ONLINE_ENVIRONMENT = is_online_environment;
        if (is_online_pull_date) {
            online_pull_data = is_online_pull_date;
        }
    }

    /**
     * 检查缓存信息是否已经存在,防止在Activity中调用UI崩溃
     */

    public void checkAppData(CheckAppDataCallBack mCheckAppDataCallBack) {
        // 1 means all core tables hold rows, 0 means some are empty, 2 means an Exception was
        // thrown and 3 means an Error was thrown while reading.
        int hasAppData = isHasAppData();
        try {
            if (hasAppData == 1) {
                // With data present and no callback, the method returns without starting any
                // request.
                if (mCheckAppDataCallBack == null) return;
                // startServiceGetAppData is always called before isHasData(true) on this path.
                mCheckAppDataCallBack.startServiceGetAppData();
                mCheckAppDataCallBack.isHasData(true);
            } else if (hasAppData == 2 || hasAppData == 3) {
                    // An unreadable database is removed and the method switches to online pull, so
                    // that the rebuilt configuration uses the named file and not the asset; the
                    // stored version is reset to "0", but the request itself sends an empty
                    // version.
                    Realm.deleteRealm(mRealmConfiguration);
                    online_pull_data = true;
                    mRealmConfiguration = null;
                    YGFShareDataUtils.put(SHRAER_APP_DATA_VERSION_KEY, "0");
                    requestAppData(mCheckAppDataCallBack, "");

            } else {
                // When data is incomplete, the request sends the stored version, which
                // isHasAppData may just have refreshed from the settings row.
                requestAppData(mCheckAppDataCallBack, YGFShareDataUtils.getString(SHRAER_APP_DATA_VERSION_KEY, ""));
            }
        } catch (Error e) {
            if (e != null)
                YGFLogger.e(TAG, "checkCityData Error=" + e.getMessage());
        } catch (Exception e) {
            if (e != null)
                YGFLogger.e(TAG, "checkCityData Exception=" + e.getMessage());

        }
    }

    /**
     * 检测全局缓存信息是否已经存在
     *
     * @return 1 有数据，0 无数据，2 读取异常，3 读取错误
     */
    private int isHasAppData() {
        Realm mRealm = null;
        int hasAppData = 0;
        try {
            // Opening through getRealmConfiguration can delete the file first if the app version
            // went up, which leaves the counts at zero.
            mRealm = Realm.getInstance(getRealmConfiguration());
            long lbs_count = mRealm.where(YGSLbsbean.class).count();
            long home_count = mRealm.where(YGSAppHomeDataInfo.class).count();
            long user_center = mRealm.where(YGSUserCenterInfo.class).count();
            // All three tables must be non-empty; a database with only a settings row still
            // reports 0.
            if (lbs_count > 0 && home_count > 0 && user_center > 0) {
                hasAppData = 1;
            }
            // The settings version is copied into shared preferences even when the result is 0, so
            // the next request carries it.
            YGSAppSettingData setData = mRealm.where(YGSAppSettingData.class).findFirst();
            if (setData != null)
                YGFShareDataUtils.put(SHRAER_APP_DATA_VERSION_KEY, setData.getVersion());
        } catch (Error e) {
            YGFLogger.e(TAG, "isHasAppData Error:e=" + e.getMessage());
            hasAppData = 3;
        } catch (Exception e) {
            YGFLogger.e(TAG, "isHasAppData Exception:e=" + e.getMessage());
            e.printStackTrace();
            hasAppData = 2;
        } finally {
            if (mRealm != null)
                mRealm.close();
        }
        YGFLogger.e(TAG, "isHasAppData hasdata=" + hasAppData);
        return hasAppData;
    }

    /**
     * Synchronized so that concurrent first callers build and cache only one configuration.
     */
    public synchronized RealmConfiguration getRealmConfiguration() {
        if (mRealmConfiguration == null) {
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
            if (IS_ONLINE_ENVIRONMENT) {
                if (online_pull_data)
                    builder.name(RELEASE_FILE_NAME);
                else
                    builder.assetFile(RELEASE_ASSCET_FILE_NAME);
            } else {
                builder.name(DEBUG_FILE_NAME);
                // The debug file is discarded instead of migrated when the schema version changes.
                builder.deleteRealmIfMigrationNeeded();
            }
            // The migration callback is this class, whose migrate method does nothing.
            builder.schemaVersion(REALM_APP_DATA_VERSION).migration(this);
            mRealmConfiguration = builder.build();
            // The stored long is narrowed to int before the comparison; for example, with 0 stored
            // and app version 1, the file is deleted and 1 is saved, so later launches with
            // version 1 keep the data.
            if (CURR_APP_VERSION > (int) YGFShareDataUtils.getLong(CURR_APP_VERSION_KEY, 0L)) {
                Realm.deleteRealm(mRealmConfiguration);
                YGFShareDataUtils.put(CURR_APP_VERSION_KEY, CURR_APP_VERSION);
                // After a version bump in online pull mode, the flag is cleared and persisted, and
                // the configuration is rebuilt from the same builder to point at the bundled
                // asset.
                if (online_pull_data && IS_ONLINE_ENVIRONMENT) {
                    YGFShareDataUtils.put(ONLINE_PULL_DATA_KEY, false);
                    online_pull_data = false;
                    builder.assetFile(RELEASE_ASSCET_FILE_NAME);
                    mRealmConfiguration = builder.build();
                }
            }
        }
        return mRealmConfiguration;
    }

    /**
     * 添加配置对象
     */

    public void addYGSAppData(final YGSAppSettingData mYGSAppSettingData, final AddDataCallBack mAddDataCallBack) {
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(getRealmConfiguration());
            // The transaction runs synchronously on the calling thread; the success callback runs
            // inside it, before the commit, and any exception leads to faile instead.
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    YGSAppSettingData info = realm.where(YGSAppSettingData.class).findFirst();
                    if (info == null) {
                        if (mYGSAppSettingData != null)
                            realm.copyToRealm(mYGSAppSettingData);
                    } else {
                        // Unlike the async variant, this replaces all cached tables whenever
                        // settings already exist, without comparing versions.
                        if (mYGSAppSettingData != null) {
                                realm.delete(YGSAppHomeDataInfo.class);
                                realm.delete(YGSUserCenterInfo.class);
                                realm.delete(YGSLbsbean.class);
                                realm.delete(YGSItemInfo.class);
                                realm.delete(YGSAppSettingData.class);
                                realm.copyToRealm(mYGSAppSettingData);
                        }
                    }
                    if (mYGSAppSettingData != null)
                        YGFShareDataUtils.put(SHRAER_APP_DATA_VERSION_KEY, mYGSAppSettingData.getVersion());
                    YGFLogger.e(TAG, "同步添加成功");
                    if (mAddDataCallBack != null)
                        mAddDataCallBack.success();
                }

            });
        } catch (Exception e) {
            YGFLogger.e(TAG, "同步添加失败");
            YGFLogger.e(TAG, "addYGSAppData e=" + e.getMessage());
            if (mAddDataCallBack != null)
                mAddDataCallBack.faile();
        } finally {
            if (mRealm != null)
                mRealm.close();
        }
    }

    /**
     * 添加配置对象,异步添加
     */
    public void addYGSAppDataAsync(final YGSAppSettingData mYGSAppSettingData, final AddDataCallBack mAddDataCallBack) {
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(getRealmConfiguration());
            // The transaction body runs on a background thread, and the success and error
            // callbacks come back later on the calling thread, after this Realm has already been
            // closed in finally.
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    YGSAppSettingData info = realm.where(YGSAppSettingData.class).findFirst();
                    if (info == null) {
                        if (mYGSAppSettingData != null)
                            realm.copyToRealm(mYGSAppSettingData);
                    } else {
                        // When the incoming version equals the stored one, nothing changes, yet
                        // onSuccess still fires and saves the version.
                        if (mYGSAppSettingData == null || mYGSAppSettingData.getVersion().equals(info.getVersion()))
                            return;
                        // Old home, user centre, location, item and settings rows are cleared so
                        // that the new settings copy replaces them.
                        realm.delete(YGSAppHomeDataInfo.class);
                        realm.delete(YGSUserCenterInfo.class);
                        realm.delete(YGSLbsbean.class);
                        realm.delete(YGSItemInfo.class);
                        realm.delete(YGSAppSettingData.class);
                        realm.copyToRealm(mYGSAppSettingData);
                    }

                }

            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    if (mYGSAppSettingData != null)
                        YGFShareDataUtils.put(SHRAER_APP_DATA_VERSION_KEY, mYGSAppSettingData.getVersion());
                    if (mAddDataCallBack != null)
                        mAddDataCallBack.success();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    YGFLogger.e(TAG, "addYGSCityData e=" + error.getMessage());
                    if (mAddDataCallBack != null)
                        mAddDataCallBack.faile();
                }
            });
        } catch (Exception e) {
            // A failure while scheduling is only logged; mAddDataCallBack is not told in this
            // case.
            YGFLogger.e(TAG, "addYGSCityData e=" + e.getMessage());
        } finally {
            if (mRealm != null)
                mRealm.close();
        }
    }


    /**
     * 请求app配置信息
     */
    public void requestAppData(final CheckAppDataCallBack callBack, String version) {
        YGFLogger.e(TAG, "开始请求appConfig数据");
        // The version tells the service which data the client already holds; an empty string is
        // sent after the database has been deleted.
        YGSSystemServiceImp.getInstance().getAppSettingInfo(version, new YGFRequestCallBack(TAG) {
            @Override
            public void onSuccess(YGFBaseResult result) {
                // Only code 10000 is treated as success, and the result is then cast to
                // YGSAppSettingResult to get the settings payload.
                if (result != null && result.getCode() == 10000) {
                    YGSAppSettingResult appData = (YGSAppSettingResult) result;
                    addYGSAppDataAsync(appData.getData(), new AddDataCallBack() {
                        @Override
                        public void success() {
                            YGFLogger.e(TAG, "app config数据添加成功=");
                            if (callBack != null) {
                                // After the write, the store is probed again, so the caller sees
                                // true only if all three core tables now hold rows.
                                int status = isHasAppData();
                                callBack.isHasData(status == 1);
                            }
                        }

                        @Override
                        public void faile() {
                            YGFLogger.e(TAG, "app confi市数据添加失败=");
                            if (callBack != null)
                                callBack.isHasData(false);

                        }
                    });
                } else {
                    // A null result or any other code reports no data.
                    if (callBack != null)
                        callBack.isHasData(false);
                }
            }

            @Override
            public void onFailed(int errCode, String e) {
                YGFLogger.e(TAG, "e=" + e);
                if (callBack != null)
                    callBack.isHasData(false);
            }
        });
    }


    /**
     * copyFromRealm returns a detached object that stays usable after the Realm closes; an empty
     * table or any exception yields null.
     */
    public YGSUserCenterInfo queryYGSUserCenterInfo() {
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(getRealmConfiguration());
            YGSUserCenterInfo bean = mRealm.where(YGSUserCenterInfo.class).findFirst();
            if (bean == null) return null;
            return mRealm.copyFromRealm(bean);
        } catch (Exception e) {
            YGFLogger.e(TAG, "querymYGSUserCenterInfo--e=" + e.getMessage());
            return null;
        } finally {
            if (mRealm != null)
                mRealm.close();
        }
    }

    /**
     * Works like queryYGSUserCenterInfo, for the first settings row.
     */
    public YGSAppSettingData queryYGSAppSettingData() {
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(getRealmConfiguration());
            YGSAppSettingData bean = mRealm.where(YGSAppSettingData.class).findFirst();
            if (bean == null) return null;
            return mRealm.copyFromRealm(bean);
        } catch (Exception e) {
            YGFLogger.e(TAG, "querymYGSAppSettingData--e=" + e.getMessage());
            return null;
        } finally {
            if (mRealm != null)
                mRealm.close();
        }
    }

    /**
     * Works like queryYGSUserCenterInfo, for the first location row.
     */
    public YGSLbsbean queryLbsData() {
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(getRealmConfiguration());
            YGSLbsbean bean = mRealm.where(YGSLbsbean.class).findFirst();
            if (bean == null) return null;
            return mRealm.copyFromRealm(bean);
        } catch (Exception e) {
            YGFLogger.e(TAG, "YGSLbsbean--e=" + e.getMessage());
            return null;
        } finally {
            if (mRealm != null)
                mRealm.close();
        }
    }

    /**
     * Works like queryYGSUserCenterInfo, for the first home data row.
     */
    public YGSAppHomeDataInfo queryYGSAppHomeDataInfo() {
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(getRealmConfiguration());
            YGSAppHomeDataInfo bean = mRealm.where(YGSAppHomeDataInfo.class).findFirst();
            if (bean == null) return null;
            return mRealm.copyFromRealm(bean);
        } catch (Exception e) {
            YGFLogger.e(TAG, "querymYGSAppSettingData--e=" + e.getMessage());
            return null;
        } finally {
            if (mRealm != null)
                mRealm.close();
        }
    }

    /**
     * Receives the outcome of checkAppData: isHasData reports the final state, and
     * startServiceGetAppData is called only when data was already present.
     */
    public interface CheckAppDataCallBack {
        void isHasData(boolean hasData);

        void startServiceGetAppData();
    }


    public void addYGSHomeMessageInfo(final YGSMessageBean mYGSMessageBean) {
        // Messages without a body are ignored.
        if (mYGSMessageBean == null || mYGSMessageBean.getMsg_body() == null) return;
        final YGSMessageEntity messageEntity = mYGSMessageBean.getMsg_body();
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(getRealmConfiguration());
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The message id becomes the primary key; an id that is already stored makes
                    // createObject throw, which is logged, and nothing is added.
                    YGSHomeMessageInfo mYGSHomeMessageInfo = realm.createObject(YGSHomeMessageInfo.class, mYGSMessageBean.getMsg_id());
                    mYGSHomeMessageInfo.setTitle(messageEntity.getTitle());
                    mYGSHomeMessageInfo.setContent(messageEntity.getContent());
                    mYGSHomeMessageInfo.setDate(messageEntity.getFmt_date());
                    mYGSHomeMessageInfo.setTimestamp(messageEntity.getTimestamp());
                    // Without a handle, the open type and URL stay unset.
                    if (messageEntity.getHandle() != null) {
                        mYGSHomeMessageInfo.setOpenType(messageEntity.getHandle().getType());
                        mYGSHomeMessageInfo.setUrl(messageEntity.getHandle().getValue());
                    }
                    // New messages always start unlocked.
                    mYGSHomeMessageInfo.setLocking(false);
                }
            });
        } catch (Exception e) {
            YGFLogger.e(TAG, "querymYGSAppSettingData--e=" + e.getMessage());
        } finally {
            if (mRealm != null)
                mRealm.close();
        }
    }

    public void deleteYGSHomeMessageInfo(final String messageId) {
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(getRealmConfiguration());
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The message is matched by its messageId field; when no row matches, nothing
                    // is deleted.
                    YGSHomeMessageInfo mYGSHomeMessageInfo = realm.where(YGSHomeMessageInfo.class).equalTo("messageId", messageId).findFirst();
                    if (mYGSHomeMessageInfo != null)
                        mYGSHomeMessageInfo.deleteFromRealm();
                }
            });
        } catch (Exception e) {
            YGFLogger.e(TAG, "deleteYGSHomeMessageInfo--e=" + e.getMessage());
        } finally {
            if (mRealm != null)
                mRealm.close();
        }
    }

    public void deleteAllYGSHomeInfo() {
        Realm mRealm = null;
        try {
            mRealm = Realm.getInstance(getRealmConfiguration());
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Removes every stored home message in one transaction.
                    realm.delete(YGSHomeMessageInfo.class);
                }
            });
        } catch (Exception e) {
            YGFLogger.e(TAG, "deleteYGSHomeMessageInfo--e=" + e.getMessage());
        } finally {
            if (mRealm != null)
                mRealm.close();
        }
    }

    /**
     * 数据库升级
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

    }

    /**
     * success or faile reports the outcome of addYGSAppData and addYGSAppDataAsync.
     */
    public interface AddDataCallBack {
        void success();

        void faile();
    }

    /**
     * Shared-preference key for the version string of the stored configuration, which is sent with
     * each configuration request.
     */
    public static final String SHRAER_APP_DATA_VERSION_KEY = "curr_app_data_version";

}
