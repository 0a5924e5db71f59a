/*
 * Checks AppSetupMode.fromString. A known name maps to its mode whatever its letter case, and each
 * mode reports which of install, launch and connect it performs. Anything unknown, blank or null
 * falls back to INSTALL_LAUNCH_CONNECT.
 */
package tv.belsario.config.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppSetupModeTest {

    @Test
    public void fromStringGivesTheModeAndWhatItDoes() {
        AppSetupMode installOnly = AppSetupMode.Companion.fromString("INSTALL_ONLY");
        assertEquals(AppSetupMode.INSTALL_ONLY, installOnly);
        assertTrue(installOnly.shouldInstall());
        assertFalse(installOnly.shouldLaunch());

        // Lower case maps as well: install_launch launches but does not connect.
        AppSetupMode installLaunch = AppSetupMode.Companion.fromString("install_launch");
        assertTrue(installLaunch.shouldLaunch());
        assertFalse(installLaunch.shouldConnect());

        assertTrue(AppSetupMode.Companion.fromString("install_launch_connect").shouldConnect());
    }

    @Test
    public void anUnknownOrBlankModeGivesInstallLaunchConnect() {
        // launch_only is not a mode name, so it takes the same fallback as blank or null.
        assertEquals(AppSetupMode.INSTALL_LAUNCH_CONNECT, AppSetupMode.Companion.fromString("launch_only"));
        assertEquals(AppSetupMode.INSTALL_LAUNCH_CONNECT, AppSetupMode.Companion.fromString(" "));
        assertEquals(AppSetupMode.INSTALL_LAUNCH_CONNECT, AppSetupMode.Companion.fromString(null));
    }
}
