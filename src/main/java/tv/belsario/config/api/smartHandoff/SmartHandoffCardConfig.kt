package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper

/**
 * Read only interface to the Smart Handoff cards config settings
 */
class SmartHandoffCardConfig(private val config: JSONObject = JSONObject()) {

    // Lazy defaults
    val deviceSelectionConfig: SmartHandoffDeviceSelectionConfig by lazy { SmartHandoffDeviceSelectionConfig(readConfigValue(config, KEY_DEVICE_SELECTION)) }
    val deviceStatusConfig: SmartHandoffDeviceStatusConfig by lazy { SmartHandoffDeviceStatusConfig(readConfigValue(config, KEY_DEVICE_STATUS)) }
    val appInstallConfig: SmartHandoffAppInstallConfig by lazy { SmartHandoffAppInstallConfig(readConfigValue(config, KEY_APP_INSTALL)) }

    // Returns the nested object for the key, or an empty object when it is missing
    private fun readConfigValue(config: JSONObject, key: String): JSONObject {
        // A missing key gives an empty object, so each card config exists even when its section is
        // absent from the JSON.
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(JSONObject())
    }

    /**
     * These keys must match the JSON field names exactly, including case.
     */
    companion object {
        private const val KEY_DEVICE_SELECTION = "deviceSelection"
        private const val KEY_DEVICE_STATUS = "deviceStatus"
        private const val KEY_APP_INSTALL = "appInstall"
    }
}
