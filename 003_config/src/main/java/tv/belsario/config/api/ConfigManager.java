/*
 * Holds one process-wide configuration state for the SDK. init prepares a ConfigDB with the app ID
 * and context, then fetchConfigInfo starts a single ConfigFetcher request and queues each non-null
 * caller callback until that request ends. The outcome drives volatile flags and two modes:
 * isInitialising stays true while a fetch runs, success sets isInitialised and an ACTIVE sdkMode,
 * and failure resets them to inactive. The channel, device, metrics, system and UI getters read
 * ConfigDB only after isActiveMode passes and otherwise throw ConfigDBException, so a fetch must
 * have succeeded before they are used. External IPv4 fetches use the same queue-and-notify pattern
 * with their own flag and list.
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
 * The Config Manager provides the caller with access to the SDK configuration sourced
 * from the Config Service, alongside calls to other device information.
 *
 * A call to init() should be made prior to use of getters in the Config Manager to assure success
 */
public class ConfigManager {
    // private variables
    private static final String LOG_TAG = ConfigManager.class.getSimpleName();

    /**
     * Callers waiting on the config fetch. Each callback is notified once when its fetch finishes,
     * then removed.
     */
    private CopyOnWriteArrayList<ICommandCallback<SDKMode>> configCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Callers waiting on the external IPv4 fetch; filled and drained like configCallbacks, but
     * notified with the current sdkMode rather than with an address.
     */
    private CopyOnWriteArrayList<ICommandCallback<SDKMode>> ipV4Callbacks = new CopyOnWriteArrayList<>();
    /**
     * Set only when a config fetch succeeds and cleared when one fails; once true, init skips
     * fetching and answers its callback at once.
     */
    private volatile boolean isInitialised = false;
    /**
     * True from the start of a config fetch until its success or failure handler runs; while true,
     * isActiveMode and the IP getters refuse to read ConfigDB, and further fetchConfigInfo calls
     * only queue their callback.
     */
    private volatile boolean isInitialising = false;
    /**
     * Marks an external IPv4 request in flight so that overlapping calls join it instead of
     * starting another.
     */
    private volatile boolean isFetchingIP = false;

    /**
     * Volatile because the fetch callbacks write these modes while the getters may read them from
     * other threads.
     */
    private volatile ConfigMode configMode = ConfigMode.CONFIG_FETCH_NOT_STARTED_MODE;
    private volatile SDKMode sdkMode = SDKMode.INACTIVE;

    /**
     * Stored by init and initWithoutFetch; not read anywhere in this class.
     */
    public boolean mChannelDemo;
    /**
     * When true, fetchConfigInfo takes the demo path, which reports success without waiting for
     * the service.
     */
    public boolean mConfigDemo;
    // Internal ConfigDB instance
    private ConfigDB configDB = null;
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built instance.
     */
    private static volatile ConfigManager configManager = null;
    /**
     * Injected by the test constructor; when null, getInternalIPV4Address builds a new
     * NetworkUtils on each call.
     */
    private NetworkUtils mNetworkUtils;
    /**
     * Epoch milliseconds at which the last non-demo fetch started; stays 0 until one begins.
     */
    private long configfetchStartTime;

    // Constructor
    private ConfigManager() {
    }

    // For Unit Tests
    @VisibleForTesting
    public ConfigManager(NetworkUtils networkUtils,
                  ConfigDB configDB) {

        // This instance is not registered as the singleton, so getInstance callers do not see it.
        mNetworkUtils = networkUtils;
        this.configDB = configDB;
    }

     @VisibleForTesting
     public void setConfig(ConfigDB configDB) {
         // Marks the SDK active without any fetch, so the gated getters read the given DB at once;
         // isInitialised and isInitialising are left unchanged.
         this.configDB = configDB;
         sdkMode = SDKMode.ACTIVE;
     }

     @VisibleForTesting
     public void resetConfig() {
         // Empties the stored config before dropping the reference and going inactive;
         // isInitialised is left as is, so after an earlier success init still answers without
         // fetching.
         if (null != configDB) {
             configDB.setFullConfig(new JSONObject());
         }
         configDB = null;
         sdkMode = SDKMode.INACTIVE;
    }

    @VisibleForTesting
    public ConfigManager(ConfigManager configManager) {
        // Replaces the shared singleton with the given instance; the object being constructed
        // holds no DB and stays unused unless the caller keeps it.
        ConfigManager.configManager = configManager;
    }

    public static ConfigManager getInstance() {
        // The unlocked check avoids the class lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (configManager == null) {
            synchronized (ConfigManager.class) {
                if (configManager == null)
                    configManager = new ConfigManager();
            }
        }
        return configManager;
    }

    public void init(Context context, String appID, ICommandCallback<SDKMode> callback) {
        // Both demo flags default to false.
        init(context, appID, false, false, callback);
    }

    /**
     * Public functions for fetching config data
     */
    public void init(Context context, String appID, boolean configDemo, boolean channelDemo, ICommandCallback<SDKMode> callback) {
        Logger.d(LOG_TAG, "Initializing Config Manager");
        // This reads the flag on the shared singleton rather than on this instance; when set, the
        // current sdkMode is reported without a new fetch.
        if (configManager.isInitialised)
        {
            if (callback != null)
                callback.onSuccess(sdkMode);
        }
        else
        {
            UtilsManager.init(context);
            // An injected or earlier ConfigDB is reused; a new one is created only when none
            // exists.
            if (configDB == null) {
                this.configDB = new ConfigDB();
            }
            configDB.setAppId(appID);
            configDB.setContext(context);
            mChannelDemo = channelDemo;
            mConfigDemo = configDemo;
            // If a fetch is already running, this only queues the callback, which is then notified
            // when that fetch ends.
            configManager.fetchConfigInfo(callback);
        }
    }

    public void init(Context context, String appID, boolean configDemo, boolean channelDemo, ICommandCallback<SDKMode> callback, URLMode mode) {
        Logger.d(LOG_TAG, "Initializing Config Manager in URLMOde " + mode);
        // The URL mode is set before delegating so it applies to the fetch; it changes even when
        // already initialised, though no fetch follows then.
        ConfigFetcher.urlMode = mode;
        this.init(context, appID, configDemo, channelDemo, callback);
    }

    // Just initialize the config db, that too, without making a fetch call
    public void initWithoutFetch(Context context, String appID, boolean configDemo, boolean channelDemo) {
        // Defaults to production URLs.
        this.initWithoutFetch(context, appID, configDemo, channelDemo, URLMode.PRODUCTION);
    }

    public void initWithoutFetch(Context context, String appID, boolean configDemo, boolean channelDemo, URLMode mode) {
        Logger.v(LOG_TAG,"Initializing config manager in mode = " + mode.toString());
        ConfigFetcher.urlMode = mode;

        // Sets up the DB and demo flags as init does but leaves sdkMode unchanged, so from a fresh
        // start the gated getters keep throwing until a fetch succeeds or setConfig runs.
        if (!configManager.isInitialised) {
            UtilsManager.init(context);
            if (configDB == null) {
                this.configDB = new ConfigDB();
            }
            configDB.setAppId(appID);
            configDB.setContext(context);
            mChannelDemo = channelDemo;
            mConfigDemo = configDemo;
        }
    }

    public void initAppletFetch(Context context, String appletID, final ICommandCallback<AppletConfig> callback) {
        Logger.v(LOG_TAG, "Initializing config manager for applet id = " + appletID);
        UtilsManager.init(context);
        if (configDB == null) {
            this.configDB = new ConfigDB();
        }
        // Not guarded by isInitialised: the applet ID replaces any stored app ID, so getAppID
        // afterwards derives from the applet ID.
        configDB.setAppId(appletID);
        configDB.setContext(context);

        // Clear any previously stored AppletConfig before fetching
        configDB.setAppletConfig(null);

        // On success the config is stored in ConfigDB before the caller's callback runs; on
        // failure nothing is stored, so the earlier clearing stands.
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

    public static void removeInstance() {
        // The next getInstance call builds a fresh instance with no DB, flags or queued callbacks.
        configManager = null;
    }

    public void addConfigFetchCallback(ICommandCallback<SDKMode> callback) {
        // addIfAbsent stops the same callback being queued twice; it is notified and removed when
        // the running or next fetch ends, so later fetches need it added again.
        configCallbacks.addIfAbsent(callback);
    }

    public void removeConfigFetchCallback(ICommandCallback<SDKMode> callback)
    {
        configCallbacks.remove(callback);
    }

    public SDKMode getSdkMode() {
        return sdkMode;
    }

    public ConfigMode getConfigMode() {
        return configMode;
    }

    public Context getContext() {
        return null != configDB? configDB.getContext(): null;
    }

    /**
     * Returns appID without the version suffix
     */
    public String getAppID() {
        return getAppIDWithoutVersionSuffix();
    }

    private String getAppIDWithoutVersionSuffix() {
        // With no DB the result is an empty string. The regex drops everything from the first dot
        // onward, e.g. "player.2.1" becomes "player"; an ID without a dot comes back unchanged.
        String strAppID = null != configDB? configDB.getAppId(): "";
        try {
            strAppID = strAppID.replaceAll("\\..*$", "");
        } catch (PatternSyntaxException e) {
            Logger.e(LOG_TAG, "Error returning appID without version suffix: " + e.getLocalizedMessage());
        }
        return strAppID;
    }

    public String getDeviceID() {
        return IDUtils.getMyDeviceID();
    }

    public String getDeviceType() {
        return IDUtils.getMyDeviceType();
    }

    public boolean isScreen() {

        // Any device type other than exactly "android" counts as a screen.
        return !IDUtils.getMyDeviceType().equals("android");
    }

    public String getSessionID() { return IDUtils.getSessionID(); }

    public AppletConfig getAppletConfig() {
        return configDB.getAppletConfig();
    }

    public boolean isConnectedToLAN() {
        return IDUtils.isConnectedToLAN();
    }

    public String getInternalIPV4Address() {
        return (null == mNetworkUtils ? new NetworkUtils(): mNetworkUtils).getIPV4Address();
    }

    public String getExternalIPV4Address() throws ConfigDBException {
        // Refused while a config fetch runs; the value is whatever ConfigDB holds, not a new
        // request.
        if (isInitialising) {
            throw new ConfigDBException();
        }

        return  configDB.getExternalIPV4Address();
    }

    public String getIPv6Address() throws ConfigDBException {
        if (isInitialising) {
            throw new ConfigDBException();
        }

        String ipv6 = configDB.getIPv6Address();
        // A missing address is returned as an empty string, never null.
        if (ipv6 == null) {
            ipv6 = "";
        }
        return ipv6;
    }

    public String getChannelIDWithMD5Hash(String appId, String deviceType, String deviceID) {
        return IDUtils.getChannelIDWithMD5Hash(appId, deviceType, deviceID);
    }

    public boolean isActiveMode() {
        // Also false during a repeat fetch, even when an earlier success left sdkMode ACTIVE.
        if (sdkMode == SDKMode.INACTIVE || isInitialising) {
            prettyPrint("isActiveMode failed! isInitialising=" + isInitialising);
            return false;
        } else
            return true;
    }

    public JSONObject getJson() {
        // Never returns null: inactive mode and a missing config both yield a new empty object.
        if (!isActiveMode()) {
            return new JSONObject();
        }
        JSONObject jsonObject = configDB.getFullConfig();
        if (null == jsonObject) {
            return new JSONObject();
        }
        return jsonObject;
    }

    /**
     * For accessing data from the Config Storage
     */

    public ChannelConfig getChannelConfig() throws ConfigDBException {
        // Each gated getter below follows this pattern: log, then throw ConfigDBException unless
        // isActiveMode passes.
        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "getChannelConfig failed");
            throw new ConfigDBException();
        }

        return configDB.getChannelKeys();
    }

    public Set<String> getAllowedDeviceSet() throws ConfigDBException {
        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "getAllowedDeviceSet failed");
            throw new ConfigDBException();
        }

        return configDB.getAllowedDeviceSet();
    }

    public ScreenDeviceConfig getScreenDeviceConfig(String deviceType) throws ConfigDBException {
        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "ScreenDeviceConfig failed");
            throw new ConfigDBException();
        }

        return configDB.getScreenDeviceConfig(deviceType);
    }

    public MetricsConfig getMetricsConfig() throws ConfigDBException {
        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "GetMetricsConfig failed");
            throw new ConfigDBException();
        }

        // Wraps the DB's metrics map in a new MetricsConfig on every call.
        return new MetricsConfig(configDB.getMetricsParams());
    }

    public boolean getFeatureBooleanConfig(@NonNull String featurePath) {
        return configDB.getFeatureBooleanConfig(featurePath);
    }

    public int getFeatureIntegerConfig(@NonNull String featurePath, int defaultValue) {
        // Falls back to the caller's default when no DB exists; active mode is not required.
        return null != configDB? configDB.getFeatureIntegerConfig(featurePath, defaultValue): defaultValue;
    }

    @NonNull
    public JSONObject getFeatureJSONObjectConfig(@NonNull String featurePath, @NonNull JSONObject defaultValue) {
        return null != configDB? configDB.getFeatureJSONObjectConfig(featurePath, defaultValue): defaultValue;
    }

    public SystemConfig getSystemConfig() throws ConfigDBException {
        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "GetSystemConfig failed");
            throw new ConfigDBException();
        }

        return configDB.getSystemConfig();
    }

    public UIConfig getUIConfig() throws ConfigDBException {
        if (!isActiveMode()) {
            Logger.v(LOG_TAG, "GetUIConfig failed");
            throw new ConfigDBException();
        }

        return configDB.getUIConfig();
    }

    public boolean isInTestMode() {
        // True only when a DB exists and its test IP set contains this device's internal IPv4
        // address.
        String strMyIPAddr = getInternalIPV4Address();
        return null != configDB &&
                null != configDB.getTestIPs() &&
                configDB.getTestIPs().contains(strMyIPAddr);

    }

    @Nullable
    public SyncChannelConfig getSyncChannelConfig() {
        // The getter is static on ConfigDB, yet null is returned until an instance exists.
        return null == configDB ? null : ConfigDB.getSyncChannelConfig();
    }

    /*
	 * ----------------------------------------------------------------------------------
	 * Functions for fetching the config and IP addresses
	 * ----------------------------------------------------------------------------------
	 */
    public void fetchConfigInfo(ICommandCallback<SDKMode> callback) {
        Logger.v(LOG_TAG,"In fetchConfigInfo");
        // The class lock makes checking and setting isInitialising atomic, so only one of several
        // concurrent callers starts a request.
        synchronized (ConfigManager.class)
        {
            // Ok to add callbacks as soon as fetchConfigInfo is called, irrespective of
            // other thread entry - Since, they either add or do nothing
            if (null != callback)
            {
                // Plain add, unlike addConfigFetchCallback, so passing the same callback twice
                // queues it twice and it is notified twice.
                configCallbacks.add(callback);
            }

            if (!isInitialising)
            {
                isInitialising = true;
                // In demo mode, fetch without a callback and report success right away
                if (mConfigDemo) {
                    Logger.v(LOG_TAG,"Sending cdemo config");
                    // Demo path: fetch without a callback and report success at once; configMode
                    // and the start time are not touched here.
                    ConfigFetcher.fetch();
                    sdkMode = SDKMode.ACTIVE;
                    onConfigFetchSuccess();
                }
                else
                {
                    configMode = ConfigMode.CONFIG_FETCH_IN_PROGRESS_MODE;
                    // Recorded so timeSinceConfigFetchStartedInSeconds can report how long this
                    // fetch has run.
                    configfetchStartTime = new Date().getTime();
                    ConfigFetcher.fetch(new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            //-----------------------------------------
                            // Config Fetch Response - Success
                            configMode = ConfigMode.CONFIG_SERVICE_MODE;
                            // ACTIVE is set before notifying so that every queued callback
                            // receives it.
                            sdkMode = SDKMode.ACTIVE;
                            prettyPrint("Finished fetching config data from config service");
                            onConfigFetchSuccess();
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            // Clearing both flags lets the next init or fetchConfigInfo start a
                            // new request.
                            isInitialised = false;
                            isInitialising = false;
                            configMode = ConfigMode.NO_CONFIG_MODE;
                            sdkMode = SDKMode.INACTIVE;
                            // Same notify-then-remove pass as on success, with the error instead
                            // of the mode; CopyOnWriteArrayList iterates over a snapshot, so
                            // removing inside the loop does not throw.
                            for (ICommandCallback<SDKMode> cb: configCallbacks) {
                                cb.onFailure(error);
                                configCallbacks.remove(cb);
                            }
                            prettyPrint("Failed fetching config data from config service");
                        }
                    });
                }
            }
        }
    }

    private void onConfigFetchSuccess() {
        Logger.v(LOG_TAG,"In onConfigFetchSuccess");
        // isInitialised is set before callbacks run, so a callback that calls init gets an
        // immediate answer rather than a new fetch.
        isInitialised = true;
        isInitialising = false;
        // Removes each callback after notifying it, so each callback hears about one fetch only,
        // and one queued by a new fetch meanwhile stays for that fetch.
        for (ICommandCallback<SDKMode> cb: configCallbacks) {
            cb.onSuccess(sdkMode);
            configCallbacks.remove(cb);
        }
    }

    public void fetchExternalIPV4Address(ICommandCallback<SDKMode> callback) {
        synchronized (ConfigManager.class)
        {
            // Only the first caller starts a request; later callers, while it runs, are queued and
            // share its outcome.
            if (isFetchingIP)
            {
                if (null != callback)
                {
                    ipV4Callbacks.add(callback);
                }
            }
            else
            {
                isFetchingIP = true;
                if (null != callback)
                {
                    ipV4Callbacks.add(callback);
                }
                ConfigFetcher.fetchExternalIPV4Address(new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The flag is cleared before notifying, so a callback may start a new IPv4
                        // fetch.
                        isFetchingIP = false;
                        for (ICommandCallback<SDKMode> cb: ipV4Callbacks) {
                            // Callbacks receive the current sdkMode, not the address itself.
                            cb.onSuccess(sdkMode);
                            ipV4Callbacks.remove(cb);
                        }
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        isFetchingIP = false;
                        for (ICommandCallback<SDKMode> cb: ipV4Callbacks) {
                            cb.onFailure(error);
                            ipV4Callbacks.remove(cb);
                        }
                    }
                });
            }
        }
    }

    public void fetchIPv6Address() {
        Logger.v(LOG_TAG, "In Fetch IPv6 Address");
        synchronized (ConfigManager.class) {
            // No in-flight flag here: each call starts its own request, and the result is only
            // logged.
            ConfigFetcher.fetchIPv6Address(new ICommandCallback<String>() {
                @Override
                public void onSuccess(String ipv6Address) {
                    if (null != ipv6Address) {
                        Logger.v(LOG_TAG, "Fetching IPv6 address successful, IPv6 = " + ipv6Address);
                    }
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.v(LOG_TAG, "Fetching IPv6 Address failed with error = " + error.getError());
                }
            });
        }
    }

    /* Helpful in printing pretty log statements */
    private void prettyPrint(String msg) {

        Logger.d(LOG_TAG,"----------------------------------------------------");
        Logger.d(LOG_TAG,msg);
        Logger.d(LOG_TAG,"Config API Mode : " + configMode);
        Logger.i(LOG_TAG,"SDK Mode : " + sdkMode);

        Logger.v(LOG_TAG,"Config DB : " + configDB);
        Logger.d(LOG_TAG,"----------------------------------------------------");
    }

    public Long timeSinceConfigFetchStartedInSeconds() {
        // 0 means no non-demo fetch has started. Otherwise, e.g. 12,345 ms elapsed gives 12; a
        // negative difference from a clock set back is returned as its magnitude.
        if (configfetchStartTime == 0) {
            return 0L;
        }
        long currentTimeInMillis = new Date().getTime();
        long timeElapsedInMillis = currentTimeInMillis - configfetchStartTime;
        int elapsedSeconds = (int) (timeElapsedInMillis/1000);
        return (long) Math.abs(elapsedSeconds);
    }
}
