/*
 * Wraps one app's handoff JSON. It turns the "flow" and "card" sub-objects into
 * SmartHandoffAppFlowConfig and SmartHandoffAppCardConfig, and the "promoScreenDevices" array into
 * ScreenDeviceConfig entries. These three are built lazily on first access and then cached, while
 * the name, config name and rank are read from the JSON each time. Whether the app is enabled
 * comes from the flow section.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONObject

import tv.belsario.config.api.ScreenDeviceConfig
import tv.belsario.config.controller.JSONReadHelper

class SmartHandoffAppConfig(private val config: JSONObject) {

    val flowConfig: SmartHandoffAppFlowConfig by lazy {
        SmartHandoffAppFlowConfig(readConfigValue(config, KEY_FLOW))
    }

    val cardConfig: SmartHandoffAppCardConfig by lazy {
        SmartHandoffAppCardConfig(readConfigValue(config, KEY_CARD))
    }

    val promoScreenDevices: List<ScreenDeviceConfig> by lazy {
        readPromoScreenDevices()
    }

    val appName: String
        get() = JSONReadHelper.readString(config, KEY_APP_NAME).getValueOrDefault("Default App Name")

    val configName: String
        get() = JSONReadHelper.readString(config, KEY_CONFIG_NAME).getValueOrDefault("Default Config Name")

    val rank: Int
        get() = JSONReadHelper.readInteger(config, KEY_RANK).getValueOrDefault(0)

    /**
     * The fallback is an empty object, so both sub-config classes always get a JSONObject to read.
     */
    private fun readConfigValue(config: JSONObject, key: String): JSONObject {
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(JSONObject())
    }

    /**
     * Returns an empty list when the key is absent. Otherwise each object entry is turned back
     * into a JSON string and passed to ScreenDeviceConfig.deserialize, in array order.
     */
    private fun readPromoScreenDevices(): List<ScreenDeviceConfig> {

        val promoScreenDevices = mutableListOf<ScreenDeviceConfig>()

        if (config.has(KEY_PROMO_SCREEN_DEVICES)) {
            // A non-object entry is skipped. Any exception, such as a non-array value, ends the
            // loop silently. Entries added before it are kept.
            try {
                val promoScreenDevicesArrayJson =
                    config.getJSONArray(KEY_PROMO_SCREEN_DEVICES)
                promoScreenDevicesArrayJson?.let { promoScreenDevicesArray ->
                    for (i in 0 until promoScreenDevicesArray.length()) {
                        val devJson = promoScreenDevicesArray.optJSONObject(i) ?: continue
                        val dev = ScreenDeviceConfig.deserialize(devJson.toString())
                        promoScreenDevices.add(dev)
                    }
                }
            } catch (ignore: Exception) {
            }
        }

        return promoScreenDevices
    }

    /**
     * Calling this creates flowConfig on first use.
     */
    fun isEnabled(): Boolean {
        return flowConfig.isEnabled
    }

    companion object {
        private const val KEY_APP_NAME = "appName"
        private const val KEY_CONFIG_NAME = "configName"
        private const val KEY_RANK = "rank"
        private const val KEY_FLOW = "flow"
        private const val KEY_CARD = "card"
        private const val KEY_PROMO_SCREEN_DEVICES = "promoScreenDevices"
    }
}
