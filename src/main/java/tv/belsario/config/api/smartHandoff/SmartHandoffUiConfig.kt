package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper

/**
 * Wrapper for UI-related configuration
 */
class SmartHandoffUiConfig(
    private val config: JSONObject = JSONObject()
) {

    companion object {
        private const val KEY_CARD = "card"
        private const val KEY_FLOW = "flow"
    }

    /**
     * UI Customization of the appearance of the smart handoff card
     */
    val cardConfig: SmartHandoffCardConfig by lazy {
        val cardConfig = readConfigValue(config, KEY_CARD)
        SmartHandoffCardConfig(cardConfig)
    }

    /**
     * UI flow configuration of smart handoff
     */
    val flowConfig: SmartHandoffFlowConfig by lazy {
        val flowConfig = readConfigValue(config, KEY_FLOW)
        SmartHandoffFlowConfig(flowConfig)
    }

    /**
     * Shared by both lazy properties, which build once on first access. When no object is read for
     * the key, an empty one stands in, so neither property is ever null.
     */
    private fun readConfigValue(config: JSONObject, key: String): JSONObject {
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(JSONObject())
    }
}
