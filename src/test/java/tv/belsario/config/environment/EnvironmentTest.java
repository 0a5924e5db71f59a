package tv.belsario.config.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import tv.belsario.config.TestCallback;
import tv.belsario.config.TestConfigService;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SDKMode;
import tv.belsario.config.environment.net.INetworkManager;
import tv.belsario.config.environment.net.NetworkInfo;
import tv.belsario.configservice.ConfigServiceStub;
import tv.belsario.utils.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final RecordingCallback callback = new RecordingCallback();

    private static class RecordingCallback implements INetworkManager.NetworkChangeCallback {
        final List<NetworkInfo> changes = new ArrayList<>();

        @Override
        public void onNetworkInfoChange(NetworkInfo networkInfo) {
            changes.add(networkInfo);
        }
    }

    @Before
    public void setUp() {
        // A host app starts the config manager and the environment
        ConfigManager.removeInstance();
        ConfigManager.getInstance().initWithoutFetch(app, "example-app", false, false);
        Environment.init(app);
    }

    @After
    public void tearDown() {
        Environment.removeNetworkChangeCallback(callback);
        ConfigManager.removeInstance();
    }

    private static android.net.NetworkInfo network(int type, State state) {
        DetailedState detailedState = (State.CONNECTED == state) ? DetailedState.CONNECTED : DetailedState.CONNECTING;
        return ShadowNetworkInfo.newInstance(detailedState, type, 0, true, state);
    }

    /**
     * Makes the network the active one and sends the connectivity broadcast, with the network in
     * its extras or without.
     */
    private void broadcast(android.net.NetworkInfo network, boolean inExtras) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        if (inExtras) {
            intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStateMonitorFollowsTheActivities() {
        AppStateMonitor monitor = Environment.getAppStateMonitor();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), monitor.getVisibleActivity());
        assertTrue(monitor.isAppInForeground());

        controller.pause();
        assertNull(monitor.getVisibleActivity());
        assertTrue(monitor.isAppInForeground());
        controller.stop();
        assertFalse(monitor.isAppInForeground());
    }

    @Test
    public void networkInfoFollowsTheConnectivityBroadcasts() {
        Environment.addNetworkChangeCallback(callback);

        broadcast(network(ConnectivityManager.TYPE_WIFI, State.CONNECTED), true);
        assertTrue(Environment.isConnectedToLocalNetwork());
        assertEquals(NetworkInfo.WIFI, Environment.getNetworkInfo().getConnectionType());

        broadcast(network(ConnectivityManager.TYPE_MOBILE, State.CONNECTED), false);
        assertFalse(Environment.isConnectedToLocalNetwork());
        assertTrue(Environment.isConnectedToCellularNetwork());

        assertEquals(2, callback.changes.size());
        assertSame(Environment.getNetworkInfo(), callback.changes.get(1));
    }

    @Test
    public void afterAConfigFetchTheNetworkInfoCarriesTheExternalAddress() throws Exception {
        ConfigServiceStub service = TestConfigService.start("example-app");
        try {
            broadcast(network(ConnectivityManager.TYPE_WIFI, State.CONNECTED), true);
            TestCallback<SDKMode> fetched = new TestCallback<>();
            ConfigManager.getInstance().init(app, "example-app", fetched);
            assertEquals(SDKMode.ACTIVE, fetched.await().value);
            assertEquals("127.0.0.1", Environment.getNetworkInfo().getExternalIpAddress());
        } finally {
            TestConfigService.stop(service);
        }
    }

    @Test
    public void connectedEthernetCarriesTheInternalAddress() {
        // The host's device has the address 10.0.0.5
        new ConfigManager(new ConfigManager(new NetworkUtils() {
            @Override
            public String getIPV4Address() {
                return "10.0.0.5";
            }
        }, null));
        broadcast(network(ConnectivityManager.TYPE_ETHERNET, State.CONNECTED), true);
        assertTrue(Environment.isConnectedToLocalNetwork());
        assertEquals("10.0.0.5", Environment.getNetworkInfo().getInternalIpAddress());
    }

    @Test
    public void wifiThatIsOnlyConnectingIsNotLocal() {
        broadcast(network(ConnectivityManager.TYPE_WIFI, State.CONNECTING), true);
        assertEquals(NetworkInfo.CONNECTING, Environment.getNetworkInfo().getConnectionState());
        assertFalse(Environment.isConnectedToLocalNetwork());
    }

    @Test
    public void aCallbackAddedTwiceIsToldOnceAndARemovedOneNothing() {
        Environment.addNetworkChangeCallback(callback);
        Environment.addNetworkChangeCallback(callback);
        broadcast(network(ConnectivityManager.TYPE_WIFI, State.CONNECTED), true);
        assertEquals(1, callback.changes.size());

        Environment.removeNetworkChangeCallback(callback);
        broadcast(network(ConnectivityManager.TYPE_MOBILE, State.CONNECTED), true);
        assertEquals(1, callback.changes.size());
    }
}
