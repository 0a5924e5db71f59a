/*
 * Reports whether the device config for a screen type names a receiver-with-applets target app,
 * using the config that ConfigManager returns for that screen type.
 */
package tv.belsario.config.api

import tv.belsario.config.controller.ConfigConstants
import tv.belsario.utils.Logger

class ConfigHelper {

    companion object {
        fun isTargetAppReceiverWithApplets(screenType: String): Boolean {
            try {
                val deviceConfig =
                    ConfigManager.getInstance().getScreenDeviceConfig(screenType)
                // True when either the app id or the app type matches; a null device config gives
                // false.
                return deviceConfig?.let {
                    // We consider vzb0000000 to be receiver w/ Applets target app
                    (it.mTargetAppId == ConfigConstants.VGA_APP_ID ||
                            it.mTargetAppType == TargetAppType.RECEIVER_WITH_APPLETS)
                } ?: false
            } catch (e: ConfigDBException) {
                // A ConfigDBException from the lookup is logged and turned into false instead of
                // being thrown to the caller.
                Logger.e("ConfigHelper", "Config not fetched yet? $e")
                return false
            }
        }
    }
}
