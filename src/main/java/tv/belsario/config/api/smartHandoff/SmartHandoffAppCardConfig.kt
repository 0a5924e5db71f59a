/*
 * Exposes the text and image fields of a handoff app card, read from a JSON object. Each getter
 * reads the object again on every access and passes a fixed fallback: placeholder text for titles,
 * and an empty string for the image and logo URLs.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONObject

import tv.belsario.config.controller.JSONReadHelper

/**
 * With the default empty object, each property yields its fallback.
 */
class SmartHandoffAppCardConfig(config: JSONObject = JSONObject()) {

    private val config: JSONObject

    val title: String
        get() = JSONReadHelper.readString(config, KEY_TITLE).getValueOrDefault("Default Title")

    val subtitle: String
        get() = JSONReadHelper.readString(config, KEY_SUBTITLE).getValueOrDefault("Default Subtitle")

    val imageUrl: String
        get() = JSONReadHelper.readString(config, KEY_IMAGE_URL).getValueOrDefault("")

    val imageCardTitle: String
        get() = JSONReadHelper.readString(config, "imageCardTitle").getValueOrDefault("Default Image Card Title")

    val imageCardSubtitle: String
        get() = JSONReadHelper.readString(config, "imageCardSubtitle").getValueOrDefault("Default Image Card Subtitle")

    val imageCardLogoUrl: String
        get() = JSONReadHelper.readString(config, "imageCardLogoUrl").getValueOrDefault("")

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_SUBTITLE = "subTitle"
        private const val KEY_IMAGE_URL = "imageUrl"
    }

    init {
        this.config = config
    }
}
