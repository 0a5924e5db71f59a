/*
 * Reads an app's handoff flow settings from JSON: an enable flag with fallback false, and a
 * minimum gap in days.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONObject

import tv.belsario.config.controller.JSONReadHelper

class SmartHandoffAppFlowConfig(private val config: JSONObject = JSONObject()) {

    val isEnabled: Boolean
        get() = JSONReadHelper.readBoolean(config, KEY_ENABLE).getValueOrDefault(false)

    /**
     * The fallback comes from the caller, so each caller picks its own.
     */
    fun getMinimumGapInDays(defaultValue: Int): Int {
        return JSONReadHelper.readInteger(config, KEY_MINIMUM_GAP_IN_DAYS)
            .getValueOrDefault(defaultValue)
    }

    companion object {
        private const val KEY_ENABLE = "enable"
        private const val KEY_MINIMUM_GAP_IN_DAYS = "minimumGapInDays"
    }
}
