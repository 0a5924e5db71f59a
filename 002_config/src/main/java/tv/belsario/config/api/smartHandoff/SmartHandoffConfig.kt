/*
 * Top-level view of the smart handoff config: the flow settings and the list of campaigns. Each is
 * built from the wrapped JSON on first access and then cached, and a missing part gives an empty
 * wrapper or an empty list.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONArray
import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper

class SmartHandoffConfig(
    private val config: JSONObject = JSONObject()
) {

    companion object {
        private const val KEY_FLOW = "flow"
        private const val KEY_CAMPAIGNS = "campaigns"
    }

    val flowConfig: SmartHandoffFlowConfig by lazy {
        SmartHandoffFlowConfig(readConfigValue(config, KEY_FLOW))
    }

    val campaignConfigs: List<SmartHandoffCampaignConfig> by lazy {
        readCampaignConfigs()
    }

    /**
     * Uses an empty JSONObject when the key yields no value, so the flow wrapper is always handed
     * an object.
     */
    private fun readConfigValue(config: JSONObject, key: String): JSONObject {
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(JSONObject())
    }

    /**
     * An absent key gives an empty list. An exception partway through stops reading but keeps the
     * campaigns already added, in array order.
     */
    private fun readCampaignConfigs(): List<SmartHandoffCampaignConfig> {
        val campaigns = mutableListOf<SmartHandoffCampaignConfig>()
        if (config.has(KEY_CAMPAIGNS)) {
            try {
                val jsonArray = JSONReadHelper.readJSONArray(config, KEY_CAMPAIGNS).getValueOrDefault(JSONArray())
                for (i in 0 until jsonArray.length()) {
                    // A non-object entry is skipped, and the campaigns after it are still read.
                    val campaignConfig = jsonArray.optJSONObject(i) ?: continue
                    campaigns.add(SmartHandoffCampaignConfig(campaignConfig))
                }
            } catch (e: Exception) {
                // ignore
            }
        }
        return campaigns
    }
}
