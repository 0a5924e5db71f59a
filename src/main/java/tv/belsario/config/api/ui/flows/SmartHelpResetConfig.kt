/*
 * Exposes Smart Help reset settings held in a JSON object: startTime and endTime as Long values,
 * and forceSubflow and storeSuccessOn as strings.
 */
package tv.belsario.config.api.ui.flows

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * Contains the configuration for resetting Smart Help
 */
class SmartHelpResetConfig(
    private val config: JSONObject
) {
    /**
     * These getters have no backing field, so each access looks up the key in config again, and
     * any later change to that same object is seen.
     */
    val startTime: Maybe<Long>
        get() = JSONReadHelper.readLong(config, KEY_START_TIME)

    val endTime: Maybe<Long>
        get() = JSONReadHelper.readLong(config, KEY_END_TIME)

    val forceSubflow: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_FORCE_SUBFLOW)

    val storeSuccessOn: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_STORE_SUCCESS_ON)
    /**
     * Each lookup matches these strings exactly, including case.
     */
    companion object {
        private const val KEY_START_TIME = "startTime"
        private const val KEY_END_TIME = "endTime"
        private const val KEY_FORCE_SUBFLOW = "forceSubflow"
        private const val KEY_STORE_SUCCESS_ON = "storeSuccessOn"
    }

}
