/*
 * Reports whether the device config fetched for a screen type targets a receiver with applets, or
 * carries the one app id accepted whatever its type.
 */
package tv.belsario.config.api

import tv.belsario.config.controller.ConfigConstants

class ConfigHelper {
    companion object {
        fun isTargetAppReceiverWithApplets(screenType: String): Boolean {
            val deviceConfig: ScreenDeviceConfig? = ConfigManager.getInstance().getScreenDeviceConfig(screenType)
            deviceConfig?.let {
                // The app id "vzb0000000" matches regardless of the target app type.
                return it.mTargetAppId == ConfigConstants.VGA_APP_ID || it.mTargetAppType == TargetAppType.RECEIVER_WITH_APPLETS;
            }
            // A screen type with no device config yields false.
            return false;
        }
    }
}
