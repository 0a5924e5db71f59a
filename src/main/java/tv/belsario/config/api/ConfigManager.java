/*
 * Holds the SDK's process-wide configuration state and controls access to it. Callers get the
 * shared instance from getInstance and call an init method to attach a context and app id to a
 * ConfigDB. They then either fetch config from the config service or, in demo mode, load it
 * without a service round trip. While a fetch runs, isInitialising is true and the typed getters
 * throw ConfigDBException; once the fetch succeeds, sdkMode becomes ACTIVE and each queued
 * callback is told and removed. External IPv4 lookups are coalesced the same way through their own
 * callback queue, while the feature getters read ConfigDB directly and fall back to defaults.
 */
package tv.belsario.config.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

import tv.belsario.config.api.applet.AppletConfig;
import tv.belsario.config.api.smartHandoff.SmartHandoffConfig;
import tv.belsario.config.api.ui.UIConfig;
import tv.belsario.config.controller.ConfigDB;
import tv.belsario.config.controller.ConfigFetcher;
import tv.belsario.config.controller.IDUtils;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.NetworkUtils;
import tv.belsario.utils.UtilsManager;
import tv.belsario.utils.BelsarioError;

/**
 * An interface for internal consumers of config data
 * - singleton
 * - fetches remote config
 * - requires initialization before provding config data
 * - in memory storage of config
 *
 */
public class ConfigManager {
    private static final String LOG_TAG = ConfigManager.class.getSimpleName();

    /**
     * Callbacks waiting on the current config fetch. A CopyOnWriteArrayList is used because the
     * notify loops remove entries while iterating; each loop walks a snapshot, so removals do not
     * disturb it, and entries added meanwhile are not in that snapshot and stay queued.
     */
    private CopyOnWriteArrayList<ICommandCallback<SDKMode>> configCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Callbacks waiting on the current external IPv4 lookup, drained the same way as
     * configCallbacks when that lookup ends.
     */
    private CopyOnWriteArrayList<ICommandCallback<SDKMode>> ipV4Callbacks = new CopyOnWriteArrayList<>();

    /**
     * Set only by a successful fetch and cleared by a failed one; init uses it to answer at once
     * instead of starting another fetch.
     */
    private volatile boolean isInitialised = false;
    /**
     * True from the start of a fetch until it succeeds or fails; while set, isActiveMode returns
     * false and the guarded getters throw.
     */
    private volatile boolean isInitialising = false;
    /**
     * Guards against starting a second external IPv4 lookup while one is pending; later callers
     * only join the queue.
     */
    private volatile boolean isFetchingIP = false;

    // use volatile for anything that can be accessed from multiple threads
    private volatile ConfigMode configMode = ConfigMode.CONFIG_FETCH_NOT_STARTED_MODE;
    /**
     * Starts INACTIVE and becomes ACTIVE after a successful or demo fetch, or through setConfig; a
     * failed fetch sets it back to INACTIVE.
     */
    private volatile SDKMode sdkMode = SDKMode.INACTIVE;

    /**
     * Stored by the init methods; nothing else in this class reads it.
     */
    public boolean mChannelDemo;
    /**
     * When true, fetchConfigInfo takes the demo branch and never contacts the config service.
     */
    public boolean mConfigDemo;

    /**
     * Created lazily by the init methods if still null, so a ConfigDB injected through the test
     * constructor or setConfig is kept and reused.
     */
    private ConfigDB configDB = null;
    private static volatile ConfigManager configManager = null;

    private NetworkUtils mNetworkUtils;
    /**
     * Epoch milliseconds at the start of the last non-demo fetch; it stays 0 until such a fetch
     * begins.
     */
    private long configfetchStartTime;
    private ConfigManager() {
        // Singleton
    }

    /**
     * Installs a ConfigDB and marks the SDK active without any fetch, so the guarded getters work
     * at once unless a fetch is in progress.
     */
    @VisibleForTesting
    public void setConfig(ConfigDB newConfig) {
        this.configDB = newConfig;
        sdkMode = SDKMode.ACTIVE;
    }

    //IMP - This function should be called only from unit tests
    @VisibleForTesting
    public void resetConfig() {

        // Clears the stored JSON before detaching, so any other holder of this ConfigDB also sees
        // an empty config.
        if (null != configDB)
            configDB.setFullConfig(new JSONObject());

        configDB = null;
        sdkMode = SDKMode.INACTIVE;
    }

    /**
     * Lets tests inject the network helper and store; mNetworkUtils stays null on the singleton
     * path, and getInternalIPV4Address then builds a fresh NetworkUtils on each call.
     */
    @VisibleForTesting
    public ConfigManager(NetworkUtils networkUtils, ConfigDB configDB) {
        mNetworkUtils = networkUtils;
        this.configDB = configDB;
    }

    @VisibleForTesting
    public ConfigManager(ConfigManager configManager) {
        ConfigManager.configManager = configManager;
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the lock, and the second null check inside the lock stops two threads that both
     * saw null from each creating one.
     */
    public static ConfigManager getInstance() {

        if(configManager == null) {
            // double checked locking
            synchronized (ConfigManager.class) {
                if (configManager == null) {
                    configManager = new ConfigManager();
                }
            }
        }

        return configManager;
    }

    public void init(final Context context, final String appId,
                     final ICommandCallback<SDKMode> callback) {
        init(context, appId, false, false, callback);
    }

    /**
     * If the shared instance is already initialised, the callback gets the current sdkMode without
     * a new fetch. Otherwise the store is prepared and fetchConfigInfo starts the fetch or joins
     * the one already pending, so the callback is not lost.
     */
    public void init(final Context context, final String appId,
                     boolean configDemo, boolean channelDemo, final ICommandCallback<SDKMode> callback) {

        Logger.d(LOG_TAG, "Initializing Config Manager");

        if (configManager.isInitialised) {
            if (callback != null) {
                callback.onSuccess(sdkMode);
            }
        } else {
            // initailize utils manager so threading, logging are initailized
            UtilsManager.init(context);

            if (configDB == null) {
                configDB = new ConfigDB();
            }

            configDB.setAppId(appId);
            configDB.setContext(context);
            this.mChannelDemo = channelDemo;
            this.mConfigDemo = configDemo;

            configManager.fetchConfigInfo(callback);
        }

    }

    /**
     * The URL mode is written to a static field of ConfigFetcher before delegating, so the fetch
     * started here uses it, and so does every later fetch until it is changed.
     */
    public void init(final Context context, final String appId,
                     boolean configDemo, boolean channelDemo, final ICommandCallback<SDKMode> callback, URLMode urlMode) {

        Logger.d(LOG_TAG, "Initializing Config Manager in URLMOde " + urlMode);

        ConfigFetcher.urlMode = urlMode;
        init(context, appId, configDemo, channelDemo, callback);

    }

    @SuppressWarnings("unused")
    public void initWithoutFetch(final Context context, final String appId,
                                 boolean configDemo, boolean channelDemo) {
        // This overload always uses PRODUCTION and no proxy host.
        initWithoutFetch(context, appId, configDemo, channelDemo, URLMode.PRODUCTION, null);
    }

    @SuppressWarnings("unused")
    public void initWithoutFetch(final Context context, final String appId,
                                 boolean configDemo, boolean channelDemo, URLMode urlMode) {
        Logger.v(LOG_TAG, "Initializing config manager in mode = "+urlMode.toString());
        initWithoutFetch(context, appId, configDemo, channelDemo, urlMode, null);
    }

    /**
     * Prepares the store without fetching, so sdkMode is unchanged and the guarded getters keep
     * throwing until fetchConfigInfo succeeds or setConfig is called. The URL mode and proxy host
     * are applied even when already initialised; the store setup is skipped in that case.
     */
    public void initWithoutFetch(final Context context, final String appId,
                                 boolean configDemo, boolean channelDemo, URLMode urlMode, String configServiceProxyHost) {
        Logger.v(LOG_TAG, "Initializing config manager in mode = "+urlMode.toString());
        ConfigFetcher.urlMode = urlMode;
        ConfigFetcher.proxyConfigServiceHost = configServiceProxyHost;
        if (!configManager.isInitialised) {
            // initialize utils manager so threading, logging are initailized
            UtilsManager.init(context);

            if (configDB == null) {
                configDB = new ConfigDB();
            }

            configDB.setAppId(appId);
            configDB.setContext(context);
            this.mChannelDemo = channelDemo;
            this.mConfigDemo = configDemo;
        }
    }

    /**
     * Runs separately from the main config fetch and does not touch isInitialising or sdkMode. The
     * callback is invoked with no null check, so it must be non-null.
     */
    public void initAppletFetch(final Context context, final String appId,
                                final ICommandCallback<AppletConfig> callback) {
        Logger.v(LOG_TAG, "Initializing config manager for applet id = "+appId);

        // initailize utils manager so threading, logging are initailized
        UtilsManager.init(context);

        if (configDB == null) {
            configDB = new ConfigDB();
        }

        configDB.setAppId(appId);
        configDB.setContext(context);
        // Cleared first, so getAppletConfig returns null until this fetch succeeds, and a failure
        // leaves no stale applet config from an earlier id.
        configDB.setAppletConfig(null);

        ConfigFetcher.fetchAppletConfig(new ICommandCallback<AppletConfig>() {
            @Override
            public void onSuccess(AppletConfig appletConfig) {
                configDB.setAppletConfig(appletConfig);
                callback.onSuccess(appletConfig);
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }

    // Mainly being used for unit testing.
    public static void removeInstance() {
        // Only drops the static reference; callbacks already given to ConfigFetcher still point at
        // the old instance.
        configManager = null;
    }

    public void addConfigFetchCallback(final ICommandCallback<SDKMode> callback) {
        // Registration covers only the pending or next fetch, because a fetch that ends removes
        // each callback it told.
        configCallbacks.addIfAbsent(callback);
    }

    /**
     * Removes one matching entry; a callback queued twice by fetchConfigInfo keeps its second
     * entry.
     */
    public void removeConfigFetchCallback(final ICommandCallback<SDKMode> callback) {
        configCallbacks.remove(callback);
    }

    public SDKMode getSdkMode() {
        return sdkMode;
    }

    public ConfigMode getConfigMode() {
        return configMode;
    }


    public Context getContext() {

        if (null != configDB) {
            return configDB.getContext();
        } else {
            return null;
        }
    }

    public String getAppID() {

        // Only return appID without version suffix. This method returns the appID
        // used in the config file, which only has appIDs without version suffix.
        return getAppIDWithoutVersionSuffix();
    }

    /**
     * The regex removes everything from the first dot to the end. For example "myapp.2.1" becomes
     * "myapp", and an id with no dot is returned unchanged. With no ConfigDB the result is an
     * empty string.
     */
    private String getAppIDWithoutVersionSuffix() {

        String appID = "";
        if (null != configDB)
            appID = configDB.getAppId();

        try {
            appID = appID.replaceAll("\\..*$", "");
        } catch (PatternSyntaxException pse) {
            Logger.e(LOG_TAG, "Error returning appID without version suffix: " + pse.getLocalizedMessage());
        }

        return appID;
    }

    public String getDeviceID() {
        return IDUtils.getMyDeviceID();
    }

    public String getDeviceType() {
        return IDUtils.getMyDeviceType();
    }

    /**
     * Any device type other than exactly "android" counts as a screen.
     */
    public boolean isScreen() {
        return !IDUtils.getMyDeviceType().equals("android");
    }

    public String getSessionID() {
        return IDUtils.getSessionID();
    }

    /**
     * Reads configDB without a null check, so an init method or the test constructor must have run
     * first.
     */
    public AppletConfig getAppletConfig() {
        return configDB.getAppletConfig();
    }

    public boolean isConnectedToLAN() {
        return IDUtils.isConnectedToLAN();
    }

    public String getInternalIPV4Address() {
        return (null == mNetworkUtils) ? new NetworkUtils().getIPV4Address() : mNetworkUtils.getIPV4Address();
    }

    /**
     * Throws while a config fetch is in progress; otherwise it reads the store, which must already
     * exist.
     */
    public String getExternalIPV4Address() throws ConfigDBException{
        if (!isInitialising)
            return configDB.getExternalIPV4Address();
        else
            throw new ConfigDBException();
    }

    // Returns IPv6 address, or an empty string if unknown. Throws while initialising
    public String getIPv6Address() throws ConfigDBException {
        if (!isInitialising) {
            String ip = configDB.getIPv6Address();
            if (ip != null) {
                return ip;
            } else {
                return "";
            }
        } else {
            throw new ConfigDBException();
        }
    }

    public String getChannelIDWithMD5Hash(String appId, String deviceType, String rendezvousDeviceId) {
        return IDUtils.getChannelIDWithMD5Hash(appId, deviceType, rendezvousDeviceId);
    }

    /**
     * Both conditions are needed: sdkMode can still be ACTIVE from an earlier success while a new
     * fetch is running, and during that fetch the config is treated as unavailable.
     */
    public boolean isActiveMode() {
        if (sdkMode == SDKMode.INACTIVE || isInitialising) {
            prettyPrint("isActiveMode failed! isInitialising="+isInitialising);
            return false;
        }

        return true;
    }

    /**
     * Never returns null: an empty JSONObject stands in both when the SDK is not active and when
     * the store holds no config.
     */
    public JSONObject getJson() {

        if (!isActiveMode()) {
            return new JSONObject();
        }

        JSONObject json = configDB.getFullConfig();
        if (null == json)
            return new JSONObject();
        else
            return json;

    }
    /**
     * Each typed getter below follows the same rule: throw ConfigDBException unless isActiveMode
     * holds, then read from the store.
     */
    public ChannelConfig getChannelConfig() throws ConfigDBException {

        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "getChannelConfig failed");
            throw new ConfigDBException();
        }

        return configDB.getChannelKeys();
    }

    public Set<String> getAllowedDeviceSet() throws ConfigDBException{

        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "getAllowedDeviceSet failed");
            throw new ConfigDBException();
        }

        return configDB.getAllowedDeviceSet();
    }

    public ScreenDeviceConfig getScreenDeviceConfig(String deviceType) throws ConfigDBException{

        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "ScreenDeviceConfig failed");
            throw new ConfigDBException();
        }

        return configDB.getScreenDeviceConfig(deviceType);
    }

    public MetricsConfig getMetricsConfig() throws ConfigDBException{

        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "GetMetricsConfig failed");
            throw new ConfigDBException();
        }

        // A new MetricsConfig wraps the stored metrics parameters on every call.
        return new MetricsConfig(configDB.getMetricsParams());
    }

    /**
     * The feature getters skip the active-mode check and only need a store; with none, they return
     * the given default.
     */
    public boolean getFeatureBooleanConfig(@NonNull String relativeFeaturePath) {
        return getFeatureBooleanConfig(relativeFeaturePath, false);
    }

    public boolean getFeatureBooleanConfig(@NonNull String relativeFeaturePath, boolean defaultValue) {
        return (null != configDB) ? configDB.getFeatureBooleanConfig(relativeFeaturePath, defaultValue) : defaultValue;
    }

    public int getFeatureIntegerConfig(@NonNull String relativeFeaturePath, int defaultValue) {
        return (null != configDB) ? configDB.getFeatureIntegerConfig(relativeFeaturePath, defaultValue) : defaultValue;
    }

    @NonNull
    public JSONObject getFeatureJSONObjectConfig(@NonNull String relativeFeaturePath, @NonNull JSONObject defaultValue) {
        return (null != configDB) ?configDB.getFeatureJSONObjectConfig(relativeFeaturePath,defaultValue) : defaultValue;
    }

    public SystemConfig getSystemConfig() throws ConfigDBException{

        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "GetSystemConfig failed");
            throw new ConfigDBException();
        }
        return configDB.getSystemConfig();
    }

    public UIConfig getUIConfig() throws ConfigDBException {

        if(!isActiveMode()) {
            Logger.v(LOG_TAG, "GetUIConfig failed");
            throw new ConfigDBException();
        }
        return configDB.getUIConfig();
    }

    /**
     * True only when a store exists, it has a test IP list, and that list contains the device's
     * current internal IPv4 address.
     */
    public boolean isInTestMode() {

        String ip = getInternalIPV4Address();
        return (null != configDB && null != configDB.getTestIPs() && configDB.getTestIPs().contains(ip));
    }

    // Kept it Nullable , in case of race condition readConfig might not be ready and things may go down if not handled
    @Nullable
    public SyncChannelConfig getSyncChannelConfig() {
        // The null check is on this instance's store, but the value comes from a static ConfigDB
        // accessor.
        if (null != configDB)
            return ConfigDB.getSyncChannelConfig();
        else
            return null;
    }

    /**
     * Guarded like the other typed getters, but the value comes from a static ConfigDB accessor.
     */
    public SmartHandoffConfig smartHandoffConfig() throws ConfigDBException  {
        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "GetSmartHandoffConfig failed");
            throw new ConfigDBException();
        }
        return ConfigDB.getSmartHandoffConfig();
    }

    /**
     * The lock makes the check and set of isInitialising atomic, so concurrent callers start only
     * one fetch. A caller arriving during a fetch only adds its callback, which the pending fetch
     * then notifies. Here add is used instead of addIfAbsent, so the same callback passed twice is
     * notified twice.
     */
    public void fetchConfigInfo(final ICommandCallback<SDKMode> callback) {

        Logger.v(LOG_TAG, "In fetchConfigInfo");

        synchronized (ConfigManager.class) {

            if (null != callback)
                configCallbacks.add(callback);

            if (!isInitialising) {

                isInitialising = true;

                // Config Demo
                if (mConfigDemo) {

                    // Demo config skips the config service. The SDK is active on the demo config,
                    // and the callbacks are told success at once.
                    Logger.v(LOG_TAG, "Sending cdemo config");
                    // The demo path leaves configMode and configfetchStartTime unchanged and
                    // notifies callbacks synchronously on the calling thread, while the class lock
                    // is still held.
                    ConfigFetcher.fetch();
                    sdkMode = SDKMode.ACTIVE;

                    onConfigFetchSuccess();

                } else {

                    configMode = ConfigMode.CONFIG_FETCH_IN_PROGRESS_MODE;
                    // Recorded so timeSinceConfigFetchStartedInSeconds can report how long the
                    // service fetch has been running.
                    this.configfetchStartTime = new Date().getTime();
                    ConfigFetcher.fetch(
                            new ICommandCallback<Boolean>() {

                                @Override
                                public void onSuccess(Boolean aBoolean) {

                                    configMode = ConfigMode.CONFIG_SERVICE_MODE;
                                    sdkMode = SDKMode.ACTIVE;
                                    prettyPrint("Finished fetching config data from config service");
                                    onConfigFetchSuccess();
                                }

                                @Override
                                public void onFailure(BelsarioError error) {

                                    // All flags are reset, so the next fetchConfigInfo or init
                                    // call starts a fresh fetch instead of waiting on this one.
                                    isInitialised = false;
                                    isInitialising = false;
                                    configMode = ConfigMode.NO_CONFIG_MODE;
                                    sdkMode = SDKMode.INACTIVE; // for now we will assume failure to be temporary

                                    // Each waiting callback gets the error once and is removed, so
                                    // a retry does not notify it again unless it is queued again.
                                    for (ICommandCallback callback : configCallbacks) {
                                        callback.onFailure(error);
                                        configCallbacks.remove(callback);
                                    }

                                    prettyPrint("Failed fetching config data from config service");

                                }
                            }
                    );
                }
            }
        }
    }

    /**
     * Clear isInitialising before notifying, so isActiveMode already returns true inside the
     * callbacks. Each queued callback fires once and is then removed, so one queued by a new fetch
     * meanwhile stays for that fetch.
     */
    private void onConfigFetchSuccess() {
        Logger.v(LOG_TAG, "In onConfigFetchSuccess");
        isInitialised = true;
        isInitialising = false;

        for(ICommandCallback callback : configCallbacks) {
            callback.onSuccess(sdkMode);
            configCallbacks.remove(callback);
        }
    }

    /**
     * Coalesces lookups: the first caller starts the request and later callers only queue.
     * Callbacks receive sdkMode rather than the address, so they must read the result afterwards
     * through getExternalIPV4Address.
     */
    public void fetchExternalIPV4Address(final ICommandCallback<SDKMode> callback) {

        synchronized (ConfigManager.class) {
            if (isFetchingIP) {
                if (null != callback)
                    ipV4Callbacks.add(callback);
            } else {

                isFetchingIP = true;
                if (null != callback)
                    ipV4Callbacks.add(callback);

                ConfigFetcher.fetchExternalIPV4Address(
                        new ICommandCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {

                                // Cleared before notifying, so a callback that calls
                                // fetchExternalIPV4Address again starts a new lookup instead of
                                // queuing on the finished one.
                                isFetchingIP = false;

                                for (ICommandCallback callback : ipV4Callbacks) {
                                    callback.onSuccess(sdkMode);
                                    ipV4Callbacks.remove(callback);
                                }
                            }

                            @Override
                            public void onFailure(BelsarioError error) {

                                isFetchingIP = false;

                                for (ICommandCallback callback : ipV4Callbacks) {
                                    callback.onFailure(error);
                                    ipV4Callbacks.remove(callback);
                                }
                            }
                        }
                );

            }
        }
    }

    /**
     * The result is only logged here, and no caller is notified when the lookup ends.
     */
    public void fetchIPv6Address() {
        Logger.v(LOG_TAG, "In Fetch IPv6 Address");

        synchronized (ConfigManager.class) {
            ConfigFetcher.fetchIPv6Address(new ICommandCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (null != s) {
                        Logger.v(LOG_TAG, "Fetching IPv6 address successful, IPv6 = " + s);
                    }
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.v(LOG_TAG, "Fetching IPv6 Address failed with error = " + error.getError());
                }
            });
        }
    }

    /**
     * Logs the message with the current config and SDK modes and the store, at mixed log levels.
     */
    private void prettyPrint(String msg) {

        Logger.d(LOG_TAG, "----------------------------------------------------");
        Logger.d(LOG_TAG, msg);
        Logger.d(LOG_TAG, "Config API Mode : " + configMode);
        Logger.i(LOG_TAG, "SDK Mode : " + sdkMode);
        Logger.v(LOG_TAG, "Config DB : " + configDB);
        Logger.d(LOG_TAG, "----------------------------------------------------");
    }

    /**
     * Returns 0 before any service fetch has started. Otherwise the elapsed milliseconds are
     * divided down to whole seconds: a start at 10000 ms and a current time of 13500 ms give 3500
     * ms, then 3. Math.abs keeps the result non-negative if the clock moved backwards.
     */
    public Long timeSinceConfigFetchStartedInSeconds() {

        if (this.configfetchStartTime == 0) {
            return 0l;
        }

        long currentTime = new Date().getTime();
        long timeElapsedInMilliSecond = (currentTime - this.configfetchStartTime);
        int timeElapsedInSecond = (int)(timeElapsedInMilliSecond/1000);
        return (long)(Math.abs(timeElapsedInSecond));
    }
}
