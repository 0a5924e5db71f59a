/*
 * Drives ConfigManager against the config service stub: applet config fetches, the external IPv4
 * fetch and FetchIPv6AddressCommand. setUp starts the stub and registers a fresh manager with its
 * port, and tearDown resets the config and drops the singleton, so no state carries from one test
 * to the next. Each test blocks on a TestCallback until its asynchronous call answers.
 */
package tv.belsario.config.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.belsario.config.TestCallback;
import tv.belsario.config.TestConfigService;
import tv.belsario.config.api.applet.AppletConfig;
import tv.belsario.config.controller.commands.FetchIPv6AddressCommand;
import tv.belsario.configservice.ConfigServiceStub;

@RunWith(RobolectricTestRunner.class)
public class AppletAndAddressTest {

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
     * Starts the applet fetch and waits for it. On failure only error is set, so this returns
     * null.
     */
    private AppletConfig fetchApplet(String appletId) throws InterruptedException {
        TestCallback<AppletConfig> callback = new TestCallback<>();
        manager.initAppletFetch(RuntimeEnvironment.getApplication(), appletId, callback);
        return callback.await().value;
    }

    @Test
    public void appletFetchGivesTheAppletConfig() throws Exception {
        AppletConfig applet = fetchApplet("example-applet");
        assertEquals("Example Applet", applet.getAppletName());
        assertEquals("https://ads.example.com/vast?slot=1", applet.getAdTagURL());
        assertEquals(2, applet.getMidRollAdCount());
        assertEquals(2, applet.getAppletExtensions().length);
        // The manager keeps the fetched applet as the same object it handed to the callback.
        assertSame(applet, manager.getAppletConfig());
    }

    @Test
    public void anAppletResponseWithoutASectionKeepsItsDefaults() throws Exception {
        // partial-applet's response lacks some sections, so those getters give an empty string,
        // zero and an empty array rather than null.
        AppletConfig applet = fetchApplet("partial-applet");
        assertEquals("Partial Applet", applet.getAppletName());
        assertEquals("", applet.getAdTagURL());
        assertEquals(0, applet.getPreRollAdCount());
        assertEquals(0, applet.getAppletExtensions().length);
    }

    @Test
    public void externalIPv4AddressIsTheOneTheServiceSaw() throws Exception {
        TestCallback<SDKMode> callback = new TestCallback<>();
        manager.fetchExternalIPV4Address(callback);
        assertNull(callback.await().error);
        // The stub sees the request coming from the loopback address, so that is the address the
        // manager stores.
        assertEquals("127.0.0.1", manager.getExternalIPV4Address());
    }

    @Test
    public void concurrentExternalIPv4FetchesShareOneRequest() throws Exception {
        TestCallback<SDKMode> first = new TestCallback<>();
        TestCallback<SDKMode> second = new TestCallback<>();
        CountDownLatch gate = new CountDownLatch(1);
        // keeps the first request under way while the second fetch is asked for
        service.holdAnswersUntil(gate);
        manager.fetchExternalIPV4Address(first);
        manager.fetchExternalIPV4Address(second);
        // a second request, if one were sent, reaches the stand-in in this time
        Thread.sleep(500);
        gate.countDown();
        assertNull(first.await().error);
        assertNull(second.await().error);
        // A single recorded path shows that the second fetch joined the first request instead of
        // sending its own, and both callbacks were still answered.
        assertEquals(1, service.getRequestPaths().size());
    }

    @Test
    public void ipv6AddressComesFromTheServiceHeader() throws Exception {
        TestCallback<String> callback = new TestCallback<>();
        // The address is taken from a header of the response. The stub is reached over loopback,
        // so the value is 127.0.0.1.
        new FetchIPv6AddressCommand(TestConfigService.url("/?seed=1")).execute(callback);
        assertEquals("127.0.0.1", callback.await().value);
    }

    @Test
    public void anIPv6AnswerWithoutTheHeaderFails() throws Exception {
        TestCallback<String> callback = new TestCallback<>();
        // /ip answers JSON without the header
        new FetchIPv6AddressCommand(TestConfigService.url("/ip")).execute(callback);
        // A response without the header is reported through onFailure, not as a null value.
        assertNotNull(callback.await().error);
    }
}
