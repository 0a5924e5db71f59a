/*
 * Exposes the optional deeplink, title and imageUrl strings of a JSON object, reading each one by
 * key through JSONReadHelper.readString every time its property is accessed.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * The default is a new empty JSONObject, so a config built without arguments has none of the three
 * keys present.
 */
class SmartHandoffVideoConfig(private val config: JSONObject = JSONObject()) {
    val deeplink: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_DEEPLINK)
    val title: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_TITLE)
    val imageUrl: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_IMAGE_URL)

    companion object {
        private const val KEY_DEEPLINK = "deeplink"
        private const val KEY_TITLE = "title"
        private const val KEY_IMAGE_URL = "imageUrl"
    }
}
