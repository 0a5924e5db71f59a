package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * Wrapper for device statuses related configuration
 */
class SmartHandoffDeviceStatusConfig(
    private val config: JSONObject = JSONObject()
) {

    /**
     * Field names in the device status JSON. Each getter reads its key on every call rather than
     * caching it, so later edits to the wrapped object show through.
     */
    companion object {
        private const val KEY_LAUNCHING_TEXT = "launchingText"
        private const val KEY_LAUNCHED_TEXT = "launchedText"
        private const val KEY_NOW_PLAYING_TEXT = "nowPlayingText"
    }

    /**
     * Word to show to indicate the device app is launching.
     */
    fun getLaunchingText(): Maybe<String> = JSONReadHelper.readString(config, KEY_LAUNCHING_TEXT)

    /**
     * Word to show to indicate the device app has launched.
     */
    fun getLaunchedText(): Maybe<String> = JSONReadHelper.readString(config, KEY_LAUNCHED_TEXT)

    /**
     * Word to show to indicate the device app is playing the content.
     */
    fun getNowPlayingText(): Maybe<String> = JSONReadHelper.readString(config, KEY_NOW_PLAYING_TEXT)
}
