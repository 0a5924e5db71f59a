/*
 * Exposes the title and subtitle strings from the wrapped appInstall success JSON, wrapped in
 * Maybe; with the default empty object, nothing is configured.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * Read only interface to the Smart Handoff appInstall.success config settings
 */
class SmartHandoffAppInstallSuccessConfig(private val config: JSONObject = JSONObject()) {

    /**
     * Each get reads the JSON again, so nothing is cached.
     */
    val title: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_TITLE)

    val subtitle: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_SUBTITLE)

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_SUBTITLE = "subtitle"
    }
}
