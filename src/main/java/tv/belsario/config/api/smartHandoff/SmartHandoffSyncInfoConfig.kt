/*
 * Wraps the sync section and passes its nested channel-key object to
 * SmartHandoffPubnubChannelKeysConfig, which is built once on first access.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper

/**
 * Wrapper for sync information configuration
 */
class SmartHandoffSyncInfoConfig(
    private val config: JSONObject = JSONObject()
) {

    companion object {
        private const val KEY_PUBNUB_CHANNEL_KEYS = "pubnubChannelKeys"
    }

    /**
     * PubNub-specific configuration for sync channels
     */
    val pubnubChannelKeys: SmartHandoffPubnubChannelKeysConfig by lazy {
        // When no object is read for this key, an empty JSONObject is used instead, so callers get
        // a usable wrapper without a null check.
        val pubnubConfig = readConfigValue(config, KEY_PUBNUB_CHANNEL_KEYS)
        SmartHandoffPubnubChannelKeysConfig(pubnubConfig)
    }

    private fun readConfigValue(config: JSONObject, key: String): JSONObject {
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(JSONObject())
    }
}
