/*
 * Exposes a campaign's creative fields as Maybe strings: the image and logo URLs, the title and
 * subtitle, and the title and subtitle for device selection. Each getter reads the wrapped JSON on
 * every access, so nothing is cached and a change to that object shows up on the next read.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

class SmartHandoffCreativeConfig(
    private val config: JSONObject = JSONObject()
) {

    companion object {
        /**
         * These are the JSON field names the getters look up; renaming one changes which field is
         * read.
         */
        private const val KEY_IMAGE_URL = "imageUrl"
        private const val KEY_LOGO_URL = "logoUrl"
        private const val KEY_TITLE = "title"
        private const val KEY_SUBTITLE = "subtitle"
        private const val KEY_DEVICE_SELECTION_TITLE = "deviceSelectionTitle"
        private const val KEY_DEVICE_SELECTION_SUBTITLE = "deviceSelectionSubtitle"
    }

    val imageUrl: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_IMAGE_URL)

    val logoUrl: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_LOGO_URL)

    val title: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_TITLE)

    val subtitle: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_SUBTITLE)

    val deviceSelectionTitle: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_DEVICE_SELECTION_TITLE)

    val deviceSelectionSubtitle: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_DEVICE_SELECTION_SUBTITLE)
}
