/*
 * Decides whether a screen's target app is a receiver with applets. It checks either a
 * ScreenDeviceConfig passed in or one looked up in ConfigManager by screen type; a match on the
 * app id or on the app type is enough.
 */
package tv.belsario.config.api

import tv.belsario.config.controller.ConfigConstants
import tv.belsario.utils.Logger

@Suppress("unused")
class ConfigHelper {
    companion object {
        fun isTargetAppReceiverWithApplets(deviceConfig: ScreenDeviceConfig): Boolean {
            return ConfigConstants.VGA_APP_ID == deviceConfig.mTargetAppId ||
                    TargetAppType.RECEIVER_WITH_APPLETS == deviceConfig.mTargetAppType
        }

        /**
         * Returns false when no config exists for screenType or when the lookup throws
         * ConfigDBException, which is logged rather than rethrown.
         */
        fun isTargetAppReceiverWithApplets(screenType: String): Boolean {
            try {
                val deviceConfig =
                    ConfigManager.getInstance().getScreenDeviceConfig(screenType)
                if (deviceConfig != null) {
                    return deviceConfig.mTargetAppId.equals(ConfigConstants.VGA_APP_ID) ||
                            deviceConfig.mTargetAppType.equals(TargetAppType.RECEIVER_WITH_APPLETS)
                }
            } catch (configDBException: ConfigDBException) {
                Logger.e("ConfigHelper", "Config not fetched yet? $configDBException")
            }
            return false
        }
    }
}
