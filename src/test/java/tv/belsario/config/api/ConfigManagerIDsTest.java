/*
 * Checks the IDs ConfigManager derives after initWithoutFetch, with no config service involved:
 * the hashed channel ID, the demo channel, and the app, device, device type and session IDs. The
 * singleton is removed before and after each test, so each one starts from a new manager.
 */
package tv.belsario.config.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerIDsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ConfigManager manager;

    @Before
    public void setUp() {
        ConfigManager.removeInstance();
        manager = ConfigManager.getInstance();
    }

    @After
    public void tearDown() {
        ConfigManager.removeInstance();
    }

    @Test
    public void channelIdIsTheMd5OfAppTypeAndDevice() {
        manager.initWithoutFetch(app, "example-app", false, false);
        // The hash ignores the letter case of its three inputs, so the mixed-case call below must
        // give the same value.
        assertEquals("732d0bf9513c9b7d2afe59341e9f47dc", manager.getChannelIDWithMD5Hash("app1", "firetv", "device-1"));
        // IDs that differ only in case give one channel
        assertEquals("732d0bf9513c9b7d2afe59341e9f47dc", manager.getChannelIDWithMD5Hash("App1", "FireTV", "DEVICE-1"));
    }

    @Test
    public void channelDemoModeGivesTheDemoChannel() {
        manager.initWithoutFetch(app, "example-app", false, true);
        // The fourth argument of initWithoutFetch turns on channel demo mode, which returns demo
        // instead of a hash.
        assertEquals("demo", manager.getChannelIDWithMD5Hash("app1", "firetv", "device-1"));
    }

    @Test
    public void deviceAndAppIds() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        // The part of the app ID from the dot on is dropped, so example-app.2 becomes example-app.
        manager.initWithoutFetch(app, "example-app.2", false, false);
        assertEquals("example-app", manager.getAppID());
        // The device ID is the platform prefix joined to ANDROID_ID by a colon.
        assertEquals("android:abc123", manager.getDeviceID());
        assertEquals("android", manager.getDeviceType());
        assertFalse(manager.isScreen());
        // The session ID is four digits followed by six colon-separated numbers.
        assertTrue(manager.getSessionID().matches("\\d{4}(:\\d+){6}"));

        // The device type follows Build.MODEL at call time. Changing the model after init
        // therefore switches it to firetv and makes the device a screen.
        ShadowBuild.setModel("AFTS");
        assertEquals("firetv", manager.getDeviceType());
        assertTrue(manager.isScreen());
    }
}
