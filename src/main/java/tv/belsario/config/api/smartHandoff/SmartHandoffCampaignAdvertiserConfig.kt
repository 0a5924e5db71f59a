/*
 * Gives a campaign's advertiser app name and app id as Maybe strings, read from the wrapped JSON
 * on each access. An empty object is the default when none is passed.
 */
package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

class SmartHandoffCampaignAdvertiserConfig(
    private val config: JSONObject = JSONObject()
) {

    companion object {
        private const val KEY_APP_NAME = "appName"
        private const val KEY_APP_ID = "appId"
    }

    val appName: Maybe<String>
        get() = JSONReadHelper.readString(config, KEY_APP_NAME)

    val appId: Maybe <String>
        get() = JSONReadHelper.readString(config, KEY_APP_ID)
}
