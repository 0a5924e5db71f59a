/*
 * Reads Guided App Install card text from a JSON object: title and confirmActionLabel come from
 * the top level, while remoteImageURL and instructions come from a nested object keyed by the
 * device name the caller passes.
 */
package tv.belsario.config.api.ui.cards

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * Configuration for Guided App Install card
 */
class GuidedAppInstallCardConfig(private val config: JSONObject) {
    fun getTitle(): Maybe<String> {
        return JSONReadHelper.readString(config, "title")
    }

    val confirmActionLabel: Maybe<String>
        get() = JSONReadHelper.readString(config, "confirmActionLabel")

    fun getRemoteImageUrl(deviceName: String): Maybe<String> {
        // Try to get device-specific config
        val deviceConfig = getDeviceSpecificConfig(deviceName)
        return JSONReadHelper.readString(deviceConfig, "remoteImageURL")
    }

    fun getInstructions(deviceName: String): Maybe<JSONObject> {
        // Try to get device-specific config
        val deviceConfig = getDeviceSpecificConfig(deviceName)
        return JSONReadHelper.readJSONObject(deviceConfig, "instructions")
    }

    /**
     * The device name is used exactly as given as the key. If it is absent, an empty object is
     * returned, and there is no fallback to top-level fields.
     */
    private fun getDeviceSpecificConfig(deviceName: String): JSONObject {
        return JSONReadHelper.readJSONObject(config, deviceName)
            .getValueOrDefault(JSONObject())
    }
}
