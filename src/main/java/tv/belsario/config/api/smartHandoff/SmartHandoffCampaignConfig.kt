package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * Read only interface to read json campaign config settings
 */
class SmartHandoffCampaignConfig(private val config: JSONObject = JSONObject()) {

    /**
     * id and rank are re-read on each access, while the nested configs below are built once and
     * cached by lazy.
     */
    val id: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_ID)

    /**
     * Rank is a Maybe, so callers must handle a campaign that has no rank.
     */
    val rank: Maybe<Int>
        get() = JSONReadHelper.readInteger(config, KEY_RANK)

    // Lazy defaults
    val targetApp: SmartHandoffTargetAppConfig by lazy { SmartHandoffTargetAppConfig(readConfigValue(config, KEY_TARGET_APP)) }
    val targetingConfig: SmartHandoffTargetingConfig by lazy { SmartHandoffTargetingConfig(readConfigValue(config, KEY_TARGETING)) }
    val creativeConfig: SmartHandoffCreativeConfig by lazy { SmartHandoffCreativeConfig(readConfigValue(config, KEY_CREATIVE)) }

    // Returns the nested object for the key, or an empty object when it is missing
    private fun readConfigValue(config: JSONObject, key: String): JSONObject {
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(JSONObject())
    }

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_RANK = "rank"
        private const val KEY_TARGET_APP = "targetApp"
        private const val KEY_TARGETING = "targeting"
        private const val KEY_CREATIVE = "creative"
    }
}
