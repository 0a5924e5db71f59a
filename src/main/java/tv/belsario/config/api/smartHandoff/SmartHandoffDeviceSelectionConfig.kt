package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * Wrapper for device selection-related configuration
 */
class SmartHandoffDeviceSelectionConfig(
    private val config: JSONObject = JSONObject()
) {

    /**
     * These names must match the device selection JSON fields exactly. With the default empty
     * object no key is present, so every getter finds nothing to read.
     */
    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_SUBTITLE = "subtitle"
        private const val KEY_NO_DEVICES_TITLE = "noDevicesTitle"
        private const val KEY_NO_DEVICES_SUBTITLE = "noDevicesSubtitle"
    }

    /**
     * Title for device selection popup
     */
    fun getTitle(): Maybe<String> = JSONReadHelper.readString(config, KEY_TITLE)

    /**
     * Subtitle for device selection popup
     */
    fun getSubtitle(): Maybe<String> = JSONReadHelper.readString(config, KEY_SUBTITLE)

    /**
     * Title when no devices are discovered
     */
    fun getNoDevicesTitle(): Maybe<String> = JSONReadHelper.readString(config, KEY_NO_DEVICES_TITLE)

    /**
     * Subtitle when no devices are discovered
     */
    fun getNoDevicesSubtitle(): Maybe<String> = JSONReadHelper.readString(config, KEY_NO_DEVICES_SUBTITLE)
}
