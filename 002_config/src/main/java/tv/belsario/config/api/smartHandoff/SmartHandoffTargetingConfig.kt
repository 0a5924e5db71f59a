package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper

/**
 * Configuration for smart handoff targeting
 */
class SmartHandoffTargetingConfig(private val config: JSONObject = JSONObject()) {
    companion object {
        private const val KEY_TIME = "time"
        private const val KEY_FREQUENCY = "frequency"
    }

    // Time targeting configuration
    val timeConfig: SmartHandoffTimeTargetingConfig by lazy {
        // Computed once, on first access. Replacing the "time" entry afterwards is not seen,
        // though edits inside the nested object still are.
        val timeJson = readConfigValue(config, KEY_TIME)

        SmartHandoffTimeTargetingConfig(timeJson)
    }

    // Frequency targeting configuration
    val frequencyConfig: SmartHandoffFrequencyConfig by lazy {
        val frequencyJson = readConfigValue(config, KEY_FREQUENCY)

        SmartHandoffFrequencyConfig(frequencyJson)
    }

    // Nested object under the key, or an empty one if absent
    private fun readConfigValue(config: JSONObject, key: String): JSONObject {
        // The fallback keeps every nested config non-null, so callers never need to check for a
        // missing section.
        return JSONReadHelper.readJSONObject(config, key)
            .getValueOrDefault(JSONObject())
    }
}
