/*
 * Wraps one target app's smart handoff JSON block and exposes its scalar fields as Maybe values,
 * read afresh on each call through JSONReadHelper. The nested syncInfo object and the
 * targetedDevices array are parsed only once, on first access, and cached by lazy delegates.
 * Neither cached property is null: syncInfo falls back to an empty object and targetedDevices to
 * an empty list.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONArray
import org.json.JSONObject
import tv.belsario.config.api.ScreenDeviceConfig
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

class SmartHandoffTargetAppConfig(private val config: JSONObject = JSONObject()) {
    /**
     * A missing syncInfo key hands SmartHandoffSyncInfoConfig an empty JSONObject instead of
     * failing.
     */
    val syncInfo: SmartHandoffSyncInfoConfig by lazy {
        val syncInfo = readConfigValue(config, KEY_SYNC_INFO)
        SmartHandoffSyncInfoConfig(syncInfo)
    }

    val targetedDevices: List<ScreenDeviceConfig> by lazy {
        readTargetedDevices()
    }

    fun getAppId(): Maybe<String> {
        return JSONReadHelper.readString(config, KEY_APP_ID)
    }

    fun getAppName(): Maybe<String> {
        return JSONReadHelper.readString(config, KEY_APP_NAME)
    }

    fun getAppIconUrl(): Maybe<String> {
        return JSONReadHelper.readString(config, KEY_APP_ICON_URL)
    }

    fun getAppLogoUrl(): Maybe<String> {
        return JSONReadHelper.readString(config, KEY_APP_LOGO_URL)
    }

    fun getEnableCasting(): Maybe<Boolean> {
        return JSONReadHelper.readBoolean(config, KEY_ENABLE_CASTING)
    }

    fun getEnableAuth(): Maybe<Boolean> {
        return JSONReadHelper.readBoolean(config, KEY_ENABLE_AUTH)
    }

    fun getSessionKeepAliveDurationSeconds(): Maybe<Int> {
        return JSONReadHelper.readInteger(config, KEY_SESSION_KEEP_ALIVE_DURATION_SECONDS)
    }

    /**
     * Substitutes an empty JSONObject whenever readJSONObject yields no value for the key.
     */
    private fun readConfigValue(config: JSONObject, key: String): JSONObject {
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(JSONObject())
    }

    private fun readTargetedDevices(): List<ScreenDeviceConfig> {
        val devices = mutableListOf<ScreenDeviceConfig>()

        // When the key is absent the array read is skipped entirely, and the empty list is
        // returned.
        if (config.has(KEY_TARGETED_DEVICES)) {
            try {
                val targetedDevicesJSON = JSONReadHelper.readJSONArray(config, KEY_TARGETED_DEVICES).getValueOrDefault(JSONArray())
                val length = targetedDevicesJSON.length()

                // A failure from deserialize ends the loop; devices added before it stay in the
                // returned list.
                for (i in 0 until length) {
                    val deviceJSON = targetedDevicesJSON.optJSONObject(i)
                    // Entries that are not JSON objects are skipped. Each object is turned back
                    // into text because ScreenDeviceConfig.deserialize takes a string.
                    val deviceConfigStr = deviceJSON?.toString() ?: continue
                    val deviceConfig = ScreenDeviceConfig.deserialize(deviceConfigStr)
                    devices.add(deviceConfig)
                }
            } catch (e: Exception) {
            }
        }

        return devices
    }

    companion object {
        private const val KEY_APP_ID = "appId"
        private const val KEY_APP_NAME = "appName"
        private const val KEY_APP_ICON_URL = "appIconUrl"
        private const val KEY_APP_LOGO_URL = "appLogoUrl"
        private const val KEY_ENABLE_CASTING = "enableCasting"
        private const val KEY_ENABLE_AUTH = "enableAuth"
        private const val KEY_SESSION_KEEP_ALIVE_DURATION_SECONDS =
            "sessionKeepAliveDurationSeconds"
        private const val KEY_SYNC_INFO = "syncInfo"
        private const val KEY_TARGETED_DEVICES = "targetedDevices"
    }
}
