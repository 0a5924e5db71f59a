/*
 * Reads smart handoff targeting limits from a JSONObject: a start time, an end time, a minimum gap
 * in days and a frequency cap. Each value is read afresh on every call through JSONReadHelper and
 * returned as a Maybe. The constructor defaults to an empty JSONObject when no config is given.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

class SmartHandoffTargetingConfig(private val config: JSONObject = JSONObject()) {
    fun getStartTime(): Maybe<Long> {
        return JSONReadHelper.readLong(config, KEY_START_TIME)
    }

    fun getEndTime(): Maybe<Long> {
        return JSONReadHelper.readLong(config, KEY_END_TIME)
    }

    fun getMinimumGapInDays(): Maybe<Int> {
        return JSONReadHelper.readInteger(config, KEY_MINIMUM_GAP_IN_DAYS)
    }

    fun getFrequencyCap(): Maybe<Int> {
        return JSONReadHelper.readInteger(config, KEY_FREQUENCY_CAP)
    }

    companion object {
        private const val KEY_START_TIME = "startTime"
        private const val KEY_END_TIME = "endTime"
        private const val KEY_MINIMUM_GAP_IN_DAYS = "minimumGapInDays"
        private const val KEY_FREQUENCY_CAP = "frequencyCap"
    }
}
