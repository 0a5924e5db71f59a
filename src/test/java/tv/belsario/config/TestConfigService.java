package tv.belsario.config;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.URLMode;
import tv.belsario.configservice.ConfigServiceStub;

/**
 * Starts the config-service stand-in with its data, and points a fresh ConfigManager at it the
 * way a host app does.
 */
public class TestConfigService {

    private static int port;

    public static ConfigServiceStub start(String appId) {
        ConfigServiceStub service = new ConfigServiceStub(new File("stubs/config-service/data"));
        port = service.start(0);
        ConfigManager.removeInstance();
        ConfigManager.getInstance().initWithoutFetch(RuntimeEnvironment.getApplication(), appId,
                false, false, URLMode.STAGING_TEST, "127.0.0.1:" + port);
        return service;
    }

    /**
     * The stand-in's URL for path, which starts with "/".
     */
    public static String url(String path) {
        return "http://127.0.0.1:" + port + path;
    }

    public static void stop(ConfigServiceStub service) {
        ConfigManager.getInstance().resetConfig();
        ConfigManager.removeInstance();
        service.stop();
    }
}
