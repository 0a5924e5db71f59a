/*
 * Builds request URLs for a config service and an IPv6 lookup endpoint, then runs fetch commands
 * against them with retries and timeouts, reporting results through ICommandCallback. The static
 * urlMode and proxyConfigServiceHost decide the config-service base URL, which the config, applet
 * and IPv4 URLs all use; the IPv6 URL comes from a separate base. The shared configDB supplies the
 * app ID and receives the applet config, IPv4 address and IPv6 address. The main config and IPv6
 * fetches wrap a single-attempt command in an ExponentialRetriesCommand that stops retrying on an
 * HTTP_4XX_ERROR code.
 */
package tv.belsario.config.controller;

import java.net.URI;
import java.util.Calendar;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.URLMode;
import tv.belsario.config.api.applet.AppletConfig;
import tv.belsario.config.api.applet.AppletResponseParser;
import tv.belsario.config.controller.commands.FetchAppletConfigCommand;
import tv.belsario.config.controller.commands.FetchConfigCommand;
import tv.belsario.config.controller.commands.FetchExternalIPAddressCommand;
import tv.belsario.config.controller.commands.FetchIPv6AddressCommand;
import tv.belsario.utils.Command;
import tv.belsario.utils.ExponentialRetriesCommand;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Class to fetch Config
 */
public class ConfigFetcher {

    // Logging constants
    private static final String LOG_TAG = ConfigFetcher.class
            .getSimpleName();

    /**
     * Single instance shared by every static method here; fetched results are written into it
     * before the caller's callback runs.
     */
    private static ConfigDB configDB = new ConfigDB();
    /**
     * Read each time a URL is built, so changing it affects the next fetch only: every fetch
     * method builds its URL once, at the start.
     */
    public static URLMode urlMode = URLMode.PRODUCTION;
    /**
     * "host" or "host:port" that replaces the config service's host, null for none.
     */
    public static String proxyConfigServiceHost = null;

    public ConfigFetcher() {
    }

    /**
     * The config service's base URL for urlMode. A proxy host replaces its host and port, and
     * keeps its scheme and path.
     */
    private static String getConfigServiceBaseURL() {
        String baseURL = ConfigConstants.getBaseURLForConfig(urlMode);
        if (null == proxyConfigServiceHost) {
            return baseURL;
        }
        URI uri = URI.create(baseURL);
        return uri.getScheme() + "://" + proxyConfigServiceHost + uri.getRawPath();
    }

    /**
     * The host that the proxy host replaced, null without a proxy.
     */
    private static String getOriginalHost() {
        // Returns the host only, without a port. FetchConfigCommand receives it alongside the
        // proxied URL; it is null when no proxy is set.
        return (null == proxyConfigServiceHost) ? null : URI.create(ConfigConstants.getBaseURLForConfig(urlMode)).getHost();
    }

    private static String buildConfigUrl() {
        String deviceType = "unknown/unknown";
        // Any device type other than the two matched here falls through to "unknown/unknown".
        if (IDUtils.getMyDeviceType() == "firetv") {
            deviceType = "screen/firetv";
        } else if (IDUtils.getMyDeviceType() == "android") {
            deviceType = "remote/android";
        }
        // Current time in milliseconds, so two calls made at different times produce different
        // URLs.
        long randomSeedNumber = Calendar.getInstance().getTimeInMillis();

        // Example result: "<base>/apps/42/screen/firetv?seed=1700000000000&remote_device_id=<id>".
        return String.format("%s/apps/%s/%s?seed=%d&remote_device_id=%s", getConfigServiceBaseURL(), configDB.getAppId(), deviceType, randomSeedNumber, ConfigManager.getInstance().getDeviceID());
    }

    private static String buildAppletConfigURL() {
        return String.format("%s/apps/%s/applet/firetv", getConfigServiceBaseURL(), configDB.getAppId());
    }

    public static void fetch(final ICommandCallback<Boolean> callback) {
        final String url = buildConfigUrl();
        Logger.v(LOG_TAG, "fetch url = " + url);

        // Setup the command
        Command fetchConfigCommand = new FetchConfigCommand(url, getOriginalHost());
        // This 8-second limit applies to each single attempt; the wrapper's limit further down
        // caps the whole retry sequence at 2 minutes.
        fetchConfigCommand.setTimeout(8000);

        // Setup the command with exponential backoffs
        ExponentialRetriesCommand exponentialRetriesCommand = new ExponentialRetriesCommand(fetchConfigCommand);
        // Allows up to 7 retries. Only an error code equal to "HTTP_4XX_ERROR" stops them, while a
        // null code or any other code keeps retrying.
        exponentialRetriesCommand.setRetries(7, new Command.ICommandRetryDelegate() {
            @Override
            public boolean shouldRetry(BelsarioError error) {
                Logger.d(LOG_TAG, "shouldRetry received error=" + error);
                String errorCode = error.getError();
                if (null != errorCode && errorCode.equals("HTTP_4XX_ERROR")) {
                    return false;
                }
                return true;
            }
        });
        exponentialRetriesCommand.setTimeout(2 * 60 * 1000);

        // Execute command
        exponentialRetriesCommand.execute(new ICommandCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // A response that fails to parse is reported as a failure carrying the exception's
                // message, so the caller gets true only after parsing succeeded.
                try {
                    Logger.d(LOG_TAG, "Config fetch successful");
                    ConfigResponseParser configResponseParser = new ConfigResponseParser();
                    configResponseParser.parse(response);
                    callback.onSuccess(true);
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Failed parsing JSON response with a recoverable exception. Getting into recovery mode.");
                    callback.onFailure(BelsarioError.newError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                // A null error is logged as UNKNOWN but is still passed to the caller unchanged.
                Logger.d(LOG_TAG, "Config fetch failed for url= " + url + " with error=" + (error != null ? error.getMessage() : "UNKNOWN"));
                callback.onFailure(error);
            }
        });
    }


    public static void fetchAppletConfig(final ICommandCallback<AppletConfig> callback) {
        final String url = buildAppletConfigURL();
        Logger.d(LOG_TAG, "Fetching applet config with url = " + url);
        // This fetch has no exponential wrapper and no retry delegate. Retries and timeout are set
        // directly on the command through chained setters.
        new FetchAppletConfigCommand(url)
                .setRetries(60)
                .setTimeout(60 * 1000)
                .execute(new ICommandCallback<String>() {
                     @Override
                     public void onSuccess(String response) {
                        Logger.d(LOG_TAG, "Applet config fetch succeeded!");
                        // Unlike the main config fetch, a parser exception is not caught here. The
                        // config is stored in configDB before the caller is notified.
                        AppletConfig config = new AppletResponseParser().parse(response);
                        configDB.setAppletConfig(config);
                        callback.onSuccess(config);
                     }

                     @Override
                     public void onFailure(BelsarioError error) {
                        Logger.d(LOG_TAG, "Applet config fetch failed for url = " + url + "with error = " + (error != null ? error.getMessage() : "UNKNOWN"));
                        callback.onFailure(error);
                     }
                 });
    }

    public static void fetchExternalIPV4Address(final ICommandCallback<Boolean> callback) {
        final String url = buildIPV4AddressUrl();
        Logger.d(LOG_TAG, "Fetching External IP config with url = " + url);
        new FetchExternalIPAddressCommand(url)
                .setRetries(60)
                .setTimeout(60 * 1000)
                .execute(new ICommandCallback<String>() {
                    @Override
                    public void onSuccess(String extIPAddress) {
                        Logger.d(LOG_TAG, "External IP Address fetched: " + extIPAddress);
                        // The address is stored in configDB, and the caller receives only true,
                        // not the address itself.
                        configDB.setExternalIPV4Address(extIPAddress);
                        callback.onSuccess(true);
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.d(LOG_TAG, "External IP Address fetch failed for url = " + url + "with error = " + (error != null ? error.getMessage() : "UNKNOWN"));
                        callback.onFailure(error);
                    }
                });
    }

    public static void fetchIPv6Address(final ICommandCallback<String> callback) {
        final String url = buildIPv6AddressUrl();
        Logger.v(LOG_TAG, "Fetching IPv6 url = " + url);
        // Setup the command
        Command fetchIPv6AddressCommand = new FetchIPv6AddressCommand(url);
        fetchIPv6AddressCommand.setTimeout(8000);

        // Setup the command with exponential backoffs
        ExponentialRetriesCommand exponentialRetriesCommand = new ExponentialRetriesCommand(fetchIPv6AddressCommand);
        // Allows up to 2 retries within a 20-second overall limit, with the same rule as the
        // config fetch. Here equals is called on the constant, so a null code is handled without a
        // separate check.
        exponentialRetriesCommand.setRetries(2, new Command.ICommandRetryDelegate() {
            @Override
            public boolean shouldRetry(BelsarioError error) {
                Logger.d(LOG_TAG, "shouldRetry received error = " + error);
                String errorCode = error.getError();
                if ("HTTP_4XX_ERROR".equals(errorCode)) {
                    return false;
                }
                return true;
            }
        });
        exponentialRetriesCommand.setTimeout(20000);

        //Execute Command
        exponentialRetriesCommand.execute(new ICommandCallback<String>() {
            @Override
            public void onSuccess(String ipV6Address) {
                // Stored before the callback, so code run from the callback can read it back from
                // configDB.
                configDB.setIPv6Address(ipV6Address);
                callback.onSuccess(ipV6Address);
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.d(LOG_TAG, "IPv6 fetch failed for url = " + url + " with error = " + (error != null ? error.getMessage() : "UNKNOWN"));
                callback.onFailure(error);
            }
        });
    }

    private static String buildIPV4AddressUrl() {
        return getConfigServiceBaseURL() + "/ip";
    }

    private static String buildIPv6AddressUrl() {
        // The time-based seed makes the URL differ between calls, as in buildConfigUrl. This URL
        // ignores proxyConfigServiceHost.
        long randomSeedNumber = Calendar.getInstance().getTimeInMillis();
        return String.format("%s?seed=%d", ConfigConstants.getBaseURLForIPv6(), randomSeedNumber);
    }

    /**
     * This overload makes no network request and only asks configDB to load its test config.
     */
    public static void fetch() {
        configDB.loadTestConfig();
    }
}
