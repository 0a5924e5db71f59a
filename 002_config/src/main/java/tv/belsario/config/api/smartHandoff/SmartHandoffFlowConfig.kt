/*
 * Holds the flow settings: whether the flow is enabled and the minimum gap in hours. Both are read
 * from the wrapped JSON as Maybe values on each access.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

class SmartHandoffFlowConfig(
    private val config: JSONObject = JSONObject()
) {

    companion object {
        private const val KEY_ENABLE = "enable"
        private const val KEY_MINIMUM_GAP_IN_HOURS = "minimumGapInHours"
    }

    val isEnabled: Maybe<Boolean>
        get() = JSONReadHelper.readBoolean(config, KEY_ENABLE)

    val minimumGapInHours: Maybe<Int>
        get() = JSONReadHelper.readInteger(config, KEY_MINIMUM_GAP_IN_HOURS)
}
