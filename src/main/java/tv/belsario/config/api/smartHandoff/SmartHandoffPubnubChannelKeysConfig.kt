/*
 * Exposes three channel key strings from a JSON object; each getter reads its key from the wrapped
 * object on every call and returns a Maybe, with nothing cached.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * Wrapper for PubNub-specific configuration
 */
class SmartHandoffPubnubChannelKeysConfig(
    private val config: JSONObject = JSONObject()
) {

    /**
     * These key names are snake_case, unlike the camelCase keys in the other smart handoff
     * configs, and must match the payload exactly.
     */
    companion object {
        private const val KEY_SUB_KEY = "sub_key"
        private const val KEY_ENCRYPTION_KEY = "encryption_key"
        private const val KEY_PUB_KEY = "pub_key"
    }

    /**
     * PubNub subscribe key
     */
    fun getSubKey(): Maybe<String> = JSONReadHelper.readString(config, KEY_SUB_KEY)

    /**
     * Encryption key for the channel messages
     */
    fun getEncryptionKey(): Maybe<String> = JSONReadHelper.readString(config, KEY_ENCRYPTION_KEY)

    /**
     * PubNub publish key
     */
    fun getPubKey(): Maybe<String> = JSONReadHelper.readString(config, KEY_PUB_KEY)
}
