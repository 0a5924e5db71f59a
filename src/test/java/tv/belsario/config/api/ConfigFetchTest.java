/*
 * Runs ConfigManager.init against the config service stub and checks both the parsed config that
 * the getters serve and the failure paths. Every test starts from a fresh manager, so a getter
 * called before init finds no stored config. A successful fetch gives SDKMode ACTIVE and
 * CONFIG_SERVICE_MODE. A failed fetch answers onFailure and leaves INACTIVE and NO_CONFIG_MODE. In
 * config demo mode the answer comes synchronously and the network is not used.
 */
package tv.belsario.config.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.belsario.config.TestCallback;
import tv.belsario.config.TestConfigService;
import tv.belsario.config.api.smartHandoff.SmartHandoffCampaignConfig;
import tv.belsario.config.api.ui.UIConfig;
import tv.belsario.config.controller.ConfigConstants;
import tv.belsario.config.controller.ConfigDB;
import tv.belsario.configservice.ConfigServiceStub;
import tv.belsario.utils.BelsarioError;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ConfigServiceStub service;
    private ConfigManager manager;

    @Before
    public void setUp() {
        service = TestConfigService.start("example-app");
        manager = ConfigManager.getInstance();
    }

    @After
    public void tearDown() {
        TestConfigService.stop(service);
    }

    /**
     * Blocks until init answers, then returns the callback so the test can check value or error.
     */
    private TestCallback<SDKMode> init(String appId) throws InterruptedException {
        TestCallback<SDKMode> callback = new TestCallback<>();
        manager.init(app, appId, callback);
        return callback.await();
    }

    @Test
    public void fetchFromTheConfigServiceServesItsConfig() throws Exception {
        assertEquals(SDKMode.ACTIVE, init("example-app").value);
        assertEquals(ConfigMode.CONFIG_SERVICE_MODE, manager.getConfigMode());
        // The proxy host replaced the host and kept the base URL's path
        assertTrue(service.getRequestPaths().get(0).startsWith("/api/api-test/v1/apps/example-app/remote/android"));

        // Channel keys, the allowed screen devices and the per-device configs all come from the
        // one response. appletv is not in it, so its lookup gives null rather than throwing.
        assertEquals("pub-example", manager.getChannelConfig().mPubKey);
        assertEquals(new HashSet<>(Arrays.asList("firetv", "roku")), manager.getAllowedDeviceSet());
        assertEquals("Example Receiver", manager.getScreenDeviceConfig("firetv").mAppName);
        assertNull(manager.getScreenDeviceConfig("appletv"));
        assertEquals("https://events.example.com/v1/collect", manager.getMetricsConfig().getBelsarioURL());
        assertEquals("5.0.0", manager.getSystemConfig().getLGWebOSVersionFor8DigitPinCode());

        UIConfig ui = manager.getUIConfig();
        // UI card and flow settings are wrapped values, hence the getValue calls on the title and
        // the minimum gap.
        assertEquals(3, ui.getSmartPlayCardFrequency());
        assertEquals("Watch on your TV", ui.getUICardConfig().getCastIntroductionCardConfig().getTitle().getValue());
        assertEquals(7, (int) ui.getUIFlowConfig().getCastIntroductionFlowConfig().getMinimumGapInDays().getValue());

        SmartHandoffCampaignConfig campaign = manager.smartHandoffConfig().getCampaignConfigs().get(0);
        assertEquals("campaign-1", campaign.getId().getValue());
        SyncChannelConfig syncChannel = manager.getSyncChannelConfig();
        assertEquals(SyncChannelConfig.TYPE_DUAL_PREFERRED, syncChannel.getChannelType());
        // A dual channel type holds its sub-channels as a list under KEY_CHANNELS, and this
        // response has two of them.
        assertEquals(2, ((List<?>) syncChannel.getOptions().get(SyncChannelConfig.KEY_CHANNELS)).size());

        assertTrue(manager.getFeatureBooleanConfig(ConfigConstants.KEY_DISCOVERY_MODULE_SCANNERS_SHOULD_SEARCH_FOR_WAN));
        // Feature keys are dotted paths into the feature JSON. The default 0 does not apply here
        // because the key holds 25.
        assertEquals(25, manager.getFeatureIntegerConfig(ConfigConstants.KEY_DISCOVERY_MODULE_CACHE_WANSERVICESLIMIT, 0));
        assertTrue(manager.getFeatureJSONObjectConfig("discoveryModule.scanners.ssdp", new JSONObject())
                .getBoolean("shouldSearchForECP"));
        assertEquals("config#app", manager.getJson().getJSONObject("data").getString("kind"));
        // Test mode depends on whether the device's internal IPv4 address is one of the listed
        // test addresses. The assert therefore compares both sides instead of fixing one outcome.
        assertEquals(Arrays.asList("10.0.0.99", "192.168.1.50").contains(manager.getInternalIPV4Address()),
                manager.isInTestMode());

        // The receiver type of each device is read from the fetched config: firetv is a receiver
        // with applets and roku is not.
        assertTrue(ConfigHelper.Companion.isTargetAppReceiverWithApplets("firetv"));
        assertFalse(ConfigHelper.Companion.isTargetAppReceiverWithApplets("roku"));
    }

    @Test
    public void featureGettersFallBackToTheDefault() throws Exception {
        init("example-app");
        // absent, and of another type
        assertEquals(7, manager.getFeatureIntegerConfig("discoveryModule.scanners.missing", 7));
        // This key holds a boolean, which is the wrong type for the integer getter, so the default
        // 7 comes back. The same happens with the integer key passed to the boolean and JSON
        // getters.
        assertEquals(7, manager.getFeatureIntegerConfig(ConfigConstants.KEY_DISCOVERY_MODULE_SCANNERS_SHOULD_SEARCH_FOR_WAN, 7));
        assertTrue(manager.getFeatureBooleanConfig(ConfigConstants.KEY_DISCOVERY_MODULE_CACHE_WANSERVICESLIMIT, true));
        JSONObject fallback = new JSONObject();
        assertEquals(fallback, manager.getFeatureJSONObjectConfig(ConfigConstants.KEY_DISCOVERY_MODULE_SCANNERS_SHOULD_SEARCH_FOR_WAN, fallback));
    }

    @Test
    public void beforeAFetchTheGuardedGettersThrowAndTheJsonIsEmpty() {
        // With no fetch there is no stored config, so these getters throw ConfigDBException
        // instead of returning null or defaults.
        assertThrows(ConfigDBException.class, manager::getChannelConfig);
        assertThrows(ConfigDBException.class, manager::getUIConfig);
        assertThrows(ConfigDBException.class, manager::smartHandoffConfig);
        assertEquals(0, manager.getJson().length());
    }

    @Test
    public void anUnknownAppFailsWithoutRetrying() throws Exception {
        TestCallback<SDKMode> callback = init("unknown-app");
        // A 4xx answer is final: the error code is HTTP_4XX_ERROR and the stub records exactly one
        // request.
        assertEquals("HTTP_4XX_ERROR", callback.error.getError());
        assertEquals(SDKMode.INACTIVE, manager.getSdkMode());
        assertEquals(ConfigMode.NO_CONFIG_MODE, manager.getConfigMode());
        assertEquals(1, service.getRequestPaths().size());
    }

    @Test
    public void aRetryFromTheFailureCallbackIsAnswered() throws Exception {
        TestCallback<SDKMode> retry = new TestCallback<>();
        // Calls init again from inside onFailure, before the error is recorded. The manager must
        // accept a new init while it is still delivering the first one's failure, and must answer
        // both.
        TestCallback<SDKMode> first = new TestCallback<SDKMode>() {
            @Override
            public void onFailure(BelsarioError error) {
                manager.init(app, "example-app", retry);
                super.onFailure(error);
            }
        };
        manager.init(app, "unknown-app", first);
        assertNotNull(first.await().error);
        assertEquals(SDKMode.ACTIVE, retry.await().value);
    }

    @Test
    public void anErrorResponseFails() throws Exception {
        // error-app's response is an error body, so the fetch fails and the SDK stays INACTIVE.
        assertNotNull(init("error-app").error);
        assertEquals(SDKMode.INACTIVE, manager.getSdkMode());
    }

    @Test
    public void aConfigWithoutChannelKeysFails() throws Exception {
        // A config without channel keys is rejected as a whole, so no config mode is set.
        assertNotNull(init("no-channel-keys-app").error);
        assertEquals(ConfigMode.NO_CONFIG_MODE, manager.getConfigMode());
    }

    @Test
    public void configDemoModeLoadsTheDemoConfigWithoutTheNetwork() throws Exception {
        TestCallback<SDKMode> callback = new TestCallback<>();
        // The third argument turns on config demo mode. The answer arrives before init returns,
        // which isAnswered shows without any wait.
        manager.init(app, "example-app", true, false, callback);
        assertTrue(callback.isAnswered());
        assertNull(callback.error);
        assertEquals(SDKMode.ACTIVE, callback.value);
        assertTrue(service.getRequestPaths().isEmpty());
        // A new ConfigDB also sees the demo keys, so they are stored and not only held by the
        // manager.
        assertEquals("demo", new ConfigDB().getChannelKeys().mPubKey);
        assertEquals("demo", manager.getChannelConfig().mPubKey);
    }
}
