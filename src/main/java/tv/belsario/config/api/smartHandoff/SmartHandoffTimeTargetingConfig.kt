/*
 * Reads time-window fields from a JSON object. Start and end dates pass through as raw strings,
 * while the day and hour arrays are parsed into Kotlin values inside try blocks, so a malformed
 * array comes back as Maybe.of(null) instead of throwing.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONArray
import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * Configuration for smart handoff time targeting
 */
class SmartHandoffTimeTargetingConfig(private val config: JSONObject = JSONObject()) {
    companion object {
        private const val KEY_START_DATE = "startDate"
        private const val KEY_END_DATE = "endDate"
        private const val KEY_DAY_OF_WEEK = "dayOfWeek"
        private const val KEY_HOUR_RANGE = "hourRange"
    }

    fun getStartDate(): Maybe<String> {
        return JSONReadHelper.readString(config, KEY_START_DATE)
    }

    fun getEndDate(): Maybe<String> {
        return JSONReadHelper.readString(config, KEY_END_DATE)
    }

    /**
     * A missing key becomes an empty array, which gives Maybe of an empty list rather than
     * Maybe.of(null); a single non-integer element makes getInt throw, and then the whole list is
     * dropped.
     */
    val dayOfWeek: Maybe<List<Int>>
        get() = try {
            val jsonArray = JSONReadHelper.readJSONArray(config, KEY_DAY_OF_WEEK)
                .getValueOrDefault(JSONArray())

            val days = ArrayList<Int>()
            for (i in 0 until jsonArray.length()) {
                days.add(jsonArray.getInt(i))
            }
            Maybe.of(days)
        } catch (e: Exception) {
            Maybe.of(null)
        }

    /**
     * Only the first two elements are used: [9, 17, 20] gives Pair(9, 17), while [9] or a missing
     * key gives Maybe.of(null); the order of the two hours is not checked.
     */
    val hourRange: Maybe<Pair<Int, Int>>
        get() = try {
            val jsonArray = JSONReadHelper.readJSONArray(config, KEY_HOUR_RANGE)
                .getValueOrDefault(JSONArray())

            if (jsonArray.length() >= 2) {
                val startHour = jsonArray.getInt(0)
                val endHour = jsonArray.getInt(1)
                Maybe.of(Pair(startHour, endHour))
            } else {
                Maybe.of(null)
            }
        } catch (e: Exception) {
            Maybe.of(null)
        }
}
