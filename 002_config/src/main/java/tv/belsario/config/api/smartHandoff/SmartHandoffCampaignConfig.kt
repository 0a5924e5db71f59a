/*
 * Wraps one campaign's JSON object and exposes its parts as typed views. The nested targeting,
 * creative and advertiser objects are each wrapped once, on first access, and then cached, as is
 * the supported devices list. In contrast, id, rank and deeplink are read from the JSON again on
 * every access and come back as Maybe values.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONArray
import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

class SmartHandoffCampaignConfig(
    private val config: JSONObject = JSONObject()
) {
    companion object {
        private const val KEY_ID = "id"
        private const val KEY_RANK = "rank"
        private const val KEY_TARGETING = "targeting"
        private const val KEY_CREATIVE = "creative"
        private const val KEY_ADVERTISER = "advertiser"
        private const val KEY_DEEPLINK = "deeplink"
        private const val KEY_SUPPORTED_DEVICES = "supportedDevices"
    }

    /**
     * Lazy, so the nested object is looked up and wrapped only once, the first time it is asked
     * for.
     */
    val targetingConfig: SmartHandoffTargetingConfig by lazy {
        SmartHandoffTargetingConfig(readConfigValue(config, KEY_TARGETING))
    }

    val creativeConfig: SmartHandoffCreativeConfig by lazy {
        SmartHandoffCreativeConfig(readConfigValue(config, KEY_CREATIVE))
    }

    val supportedDevices: List<SmartHandoffSupportedDeviceConfig> by lazy {
        readSupportedDevices()
    }

    val advertiser: SmartHandoffCampaignAdvertiserConfig by lazy {
        SmartHandoffCampaignAdvertiserConfig(readConfigValue(config, KEY_ADVERTISER))
    }

    /**
     * Unlike the lazy views above, these getters read the JSON every time they are called.
     */
    val id: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_ID)

    val rank: Maybe<Int>
        get() = JSONReadHelper.readInteger(config, KEY_RANK)

    val deeplink: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_DEEPLINK)

    /**
     * Falls back to an empty JSONObject when the read gives no value, so the nested wrappers are
     * always handed an object.
     */
    private fun readConfigValue(config: JSONObject, key: String): JSONObject {
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(JSONObject())
    }

    /**
     * Returns an empty list when the key is absent. Entries that are not objects are skipped, and
     * an exception stops the loop but keeps the devices already added.
     */
    private fun readSupportedDevices(): List<SmartHandoffSupportedDeviceConfig> {
        val devices = mutableListOf<SmartHandoffSupportedDeviceConfig>()
        if (config.has(KEY_SUPPORTED_DEVICES)) {
            try {
                val jsonArray = JSONReadHelper.readJSONArray(config, KEY_SUPPORTED_DEVICES).getValueOrDefault(JSONArray())
                for (i in 0 until jsonArray.length()) {
                    val deviceConfig = jsonArray.optJSONObject(i)
                    if (deviceConfig != null) {
                        devices.add(SmartHandoffSupportedDeviceConfig(deviceConfig))
                    }
                }
            } catch (e: Exception) {
                // Ignore
            }
        }
        return devices
    }
}
