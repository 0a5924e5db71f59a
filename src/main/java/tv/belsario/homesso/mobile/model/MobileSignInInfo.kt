package tv.belsario.homesso.mobile.model

import org.json.JSONObject

/**
 * Holds the sign in information
 * OTT app would get the sign in information provider and return it to Belsario SDK
 * Belsario HomeSSO would send these information to the TV device via a `Belsario Session Event`
 */
open class MobileSignInInfo (

    /**
     * Type of Sign IN. It has to be a string. See tv provider to see what values it supports
     */
    val signInType: String,

    /**
     * Is mobile app signed in or not
     */
    val isSignedIn: Boolean,

    /**
     * Custom data that is needed by the TV device to setup sign in on the TV side for the right user
     */
    val customData: JSONObject
) {

    /**
     * This is the text logged per entry in startSignIn, so the full customData appears in debug
     * logs.
     */
    override fun toString(): String {
        return "type=$signInType, isSignedIn=$isSignedIn, customData=$customData"
    }
}
