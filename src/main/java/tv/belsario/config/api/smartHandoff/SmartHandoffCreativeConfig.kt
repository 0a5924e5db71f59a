package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * Read only interface to read json creative config settings
 */
class SmartHandoffCreativeConfig(private val config: JSONObject = JSONObject()) {

    /**
     * String fields are re-read from the JSON on every access and reported through Maybe.
     */
    val imageUrl: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_IMAGE_URL)

    val title: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_TITLE)

    val subtitle: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_SUBTITLE)

    // Lazy defaults
    val videoConfig: SmartHandoffVideoConfig by lazy { SmartHandoffVideoConfig(readConfigValue(config, KEY_VIDEO)) }

    // Returns the nested object for the key, or an empty object when it is missing
    private fun readConfigValue(config: JSONObject, key: String): JSONObject {
        // A missing video key gives an empty object, so videoConfig is always non-null and built
        // once, on first access.
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(JSONObject())
    }

    companion object {
        private const val KEY_IMAGE_URL = "imageUrl"
        private const val KEY_TITLE = "title"
        private const val KEY_SUBTITLE = "subtitle"
        private const val KEY_VIDEO = "video"
    }
}
