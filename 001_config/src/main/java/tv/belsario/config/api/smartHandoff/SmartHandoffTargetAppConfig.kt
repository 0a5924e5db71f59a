package tv.belsario.config.api.smartHandoff

import org.json.JSONArray
import org.json.JSONObject
import tv.belsario.config.api.ScreenDeviceConfig
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * Wrapper for smart handoff target app-related configuration
 */
class SmartHandoffTargetAppConfig(
    private val config: JSONObject = JSONObject()
) {

    companion object {
        private const val KEY_APP_ID = "appId"
        private const val KEY_APP_NAME = "appName"
        private const val KEY_APP_ICON_URL = "appIconUrl"
        private const val KEY_APP_LOGO_URL = "appLogoUrl"
        private const val KEY_SYNC_INFO = "syncInfo"
        private const val KEY_TARGETED_DEVICES = "targetedDevices"
    }

    /**
     * ID of the target app
     */
    fun getAppId(): Maybe<String> = JSONReadHelper.readString(config, KEY_APP_ID)

    /**
     * Name of the target app.
     */
    fun getAppName(): Maybe<String> = JSONReadHelper.readString(config, KEY_APP_NAME)

    /**
     * URL for the app's icon
     */
    fun getAppIconUrl(): Maybe<String> = JSONReadHelper.readString(config, KEY_APP_ICON_URL)

    /**
     * URL for the app's logo
     */
    fun getAppLogoUrl(): Maybe<String> = JSONReadHelper.readString(config, KEY_APP_LOGO_URL)

    /**
     * Sync and messaging configuration for Smart Handoff
     */
    val syncInfo: SmartHandoffSyncInfoConfig by lazy {
        // Built once on first access. When no sync info object is read, an empty one stands in, so
        // syncInfo is never null.
        val syncInfoConfig = readConfigValue(config, KEY_SYNC_INFO)
        SmartHandoffSyncInfoConfig(syncInfoConfig)
    }

    /**
     * Devices that are targeted for the app's smart-handoff implementation.
     */
    val targetedDevices: List<ScreenDeviceConfig> by lazy {
        // Computed once, so later edits to the wrapped JSON never change the list. An absent key
        // yields an empty list.
        readTargetedDevices()
    }

    private fun readTargetedDevices(): List<ScreenDeviceConfig> {
        val devices = mutableListOf<ScreenDeviceConfig>()
        if (config.has(KEY_TARGETED_DEVICES)) {
            // Devices parsed before a failure are kept
            try {
                val targetedDevicesJson = JSONReadHelper.readJSONArray(config, KEY_TARGETED_DEVICES)
                    .getValueOrDefault(JSONArray())
                for (i in 0 until targetedDevicesJson.length()) {
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array. Each kept entry is passed to the deserializer as JSON text.
                    targetedDevicesJson.optJSONObject(i)?.toString()?.let {
                        devices.add(ScreenDeviceConfig.deserialize(it))
                    }
                }
            } catch (ignore: Exception) {}
        }

        return devices
    }

    private fun readConfigValue(config: JSONObject, key: String): JSONObject {
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(JSONObject())
    }
}
