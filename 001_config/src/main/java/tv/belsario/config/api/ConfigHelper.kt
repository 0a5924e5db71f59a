package tv.belsario.config.api

import tv.belsario.config.controller.ConfigConstants

/**
 * ConfigHelper provides static helper methods for config api classes
 */
class ConfigHelper {
    companion object {

        fun isTargetAppReceiverWithApplets(deviceConfig: ScreenDeviceConfig): Boolean {
            // A device matches either by this fixed app id or by its declared target app type.
            return ConfigConstants.VGA_APP_ID == deviceConfig.mTargetAppId || TargetAppType.RECEIVER_WITH_APPLETS == deviceConfig.mTargetAppType
        }
    }
}
