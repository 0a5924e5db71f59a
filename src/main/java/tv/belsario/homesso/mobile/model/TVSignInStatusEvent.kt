package tv.belsario.homesso.mobile.model

import org.json.JSONObject
import tv.belsario.homesso.mobile.Constants
import tv.belsario.utils.Logger

/**
 * Holds the Sign In Status information received from the TV
 */
open class TVSignInStatusEvent (json: JSONObject) {

    private val LOG_TAG = "TVSignInStatusEvent"

    /**
     * Type of Sign IN. It has to be a string. See tv provider to see what values it supports
     */
    var signInType: String

    /**
     * Sign in status reported by the TV
     */
    var signInStatus: SignInStatus

    /**
     * Custom data sent by the TV along with the sign in status
     */
    var customData: JSONObject

    /**
     * No field is ever null. A missing type becomes an empty string, a missing status becomes
     * not_started, and a missing or non-object custom_data becomes an empty object.
     */
    init {
        signInType = json.optString(Constants.KEY_SIGN_IN_TYPE)

        signInStatus = SignInStatus.find(json.optString(Constants.KEY_STATUS))

        customData = json.optJSONObject(Constants.KEY_CUSTOM_DATA) ?: JSONObject()

        // An empty type is only logged, never rejected.
        if (signInType.isEmpty()) {
            Logger.i(LOG_TAG, "Sign in Type is empty")
        }
    }

    override fun toString(): String {
        return "type=$signInType, status=$signInStatus, customData=$customData"
    }
}
