/*
 * Exposes the fields of one supported-device JSON entry as Maybe<String> values, some through
 * getter functions and some through properties. Each access reads the backing JSONObject again
 * through JSONReadHelper, so nothing is cached.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * Configuration for smart handoff supported devices
 */
class SmartHandoffSupportedDeviceConfig(private val config: JSONObject = JSONObject()) {
    /**
     * These are the JSON field names read from the device entry, one per accessor.
     */
    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_APP_NAME = "appName"
        private const val KEY_APP_STORE_ID = "appStoreId"

        private const val KEY_DIAL_NAME = "dialName"

        private const val KEY_TARGET_APP_ID = "targetAppId"
    }

    fun getType(): Maybe<String> {
        return JSONReadHelper.readString(config, KEY_TYPE)
    }

    val appName: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_APP_NAME)

    fun getAppStoreId(): Maybe<String> {
        return JSONReadHelper.readString(config, KEY_APP_STORE_ID)
    }

    val dialName: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_DIAL_NAME)

    fun getTargetAppId(): Maybe<String> {
        return JSONReadHelper.readString(config, KEY_TARGET_APP_ID)
    }
}
