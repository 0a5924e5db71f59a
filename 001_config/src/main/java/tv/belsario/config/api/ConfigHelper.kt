package tv.belsario.config.api

/**
 * ConfigHelper provides static helper methods for config api classes
 */
class ConfigHelper {
    companion object {

        fun isTargetAppReceiverWithApplets(deviceConfig: ScreenDeviceConfig): Boolean {
            // A device matches either by this fixed app id or by its declared target app type.
            return "vzb0000000" == deviceConfig.mTargetAppId || TargetAppType.RECEIVER_WITH_APPLETS == deviceConfig.mTargetAppType
        }
    }
}
