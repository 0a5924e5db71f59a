package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper

/**
 * Read only interface to the Smart Handoff appInstall config settings
 */
class SmartHandoffAppInstallConfig(private val config: JSONObject = JSONObject()) {

    // Lazy defaults
    val successConfig: SmartHandoffAppInstallSuccessConfig by lazy { SmartHandoffAppInstallSuccessConfig(readConfigValue(config, KEY_SUCCESS)) }

    // Returns the nested object for the key, or an empty object when it is missing
    private fun readConfigValue(config: JSONObject, key: String): JSONObject {
        // A missing key gives an empty object, so successConfig always exists and is built once,
        // on first access.
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(JSONObject())
    }

    companion object {
        private const val KEY_SUCCESS = "success"

    }
}
