/*
 * Reads a minimum gap in days as a Maybe integer from the wrapped JSON on each access. An empty
 * object is the default when no config is given.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

class SmartHandoffFrequencyConfig(
    private val config: JSONObject = JSONObject()
) {

    companion object {
        private const val KEY_MINIMUM_GAP_IN_DAYS = "minimumGapInDays"
    }

    val minimumGapInDays: Maybe<Int>
        get() = JSONReadHelper.readInteger(config, KEY_MINIMUM_GAP_IN_DAYS)
}
