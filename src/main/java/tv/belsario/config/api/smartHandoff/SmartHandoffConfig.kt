package tv.belsario.config.api.smartHandoff

import org.json.JSONArray
import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * Root of the Smart Handoff settings. The nested UI section and the campaign list are parsed once,
 * on first access.
 */
class SmartHandoffConfig(private val config: JSONObject = JSONObject()) {

    val uiConfig: SmartHandoffUiConfig by lazy { SmartHandoffUiConfig(readConfigValue(config, KEY_UI_CONFIG)) }
    val campaignConfigs: List<SmartHandoffCampaignConfig> by lazy { readCampaignConfigs() }


    /**
     * Re-read on every access; not cached like the lazy fields.
     */
    val isEnabled: Maybe<Boolean>
        get() = JSONReadHelper.readBoolean(config, KEY_ENABLE)

    // Returns the nested object for the key, or an empty object when it is missing
    private fun readConfigValue(config: JSONObject, key: String): JSONObject {
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(JSONObject())
    }

    private fun readCampaignConfigs(): List<SmartHandoffCampaignConfig> {
        val campaigns = mutableListOf<SmartHandoffCampaignConfig>()
        // Without a campaigns key the result is an empty list, not an error.
        if (config.has(KEY_CAMPAIGNS)) {
            try {
                val campaignConfigsJsonArray =
                    JSONReadHelper.readJSONArray(config, KEY_CAMPAIGNS).getValueOrDefault(JSONArray())
                val length = campaignConfigsJsonArray.length()
                for (i in 0 until length) {
                    // A non-object entry is skipped, and the campaigns after it are still read.
                    val campaignConfigJson = campaignConfigsJsonArray.optJSONObject(i) ?: continue
                    campaigns.add(SmartHandoffCampaignConfig(campaignConfigJson))
                }
            } catch (e: Exception) {
                // Malformed campaigns are ignored; entries read so far are kept
            }
        }
        return campaigns
    }

    companion object {
        private const val KEY_ENABLE = "enable"
        private const val KEY_UI_CONFIG = "uiConfig"
        private const val KEY_CAMPAIGNS = "campaigns"
    }
    
}
