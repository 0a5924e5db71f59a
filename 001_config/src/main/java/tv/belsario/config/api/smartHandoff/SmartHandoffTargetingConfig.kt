package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * Wrapper for targeting-related configuration
 */
class SmartHandoffTargetingConfig(
    private val config: JSONObject = JSONObject()
) {

    /**
     * Keys must match the targeting JSON. Start and end times are read as Long values, while the
     * day gap is read as an Int.
     */
    companion object {
        private const val KEY_START_TIME = "startTime"
        private const val KEY_END_TIME = "endTime"
        private const val KEY_MINIMUM_GAP_IN_DAYS = "minimumGapInDays"
    }

    /**
     * Time to start targeting certain users
     */
    fun getStartTime(): Maybe<Long> = JSONReadHelper.readLong(config, KEY_START_TIME)

    /**
     * Time to stop targeting certain users
     */
    fun getEndTime(): Maybe<Long> = JSONReadHelper.readLong(config, KEY_END_TIME)

    /**
     * Minimum gap in days
     */
    fun getMinimumGapInDays(): Maybe<Int> = JSONReadHelper.readInteger(config, KEY_MINIMUM_GAP_IN_DAYS)
}
