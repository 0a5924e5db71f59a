/*
 * Relays sign-in state between the mobile app and a connected TV session. initialize stores the
 * adapter and subscribes to session state changes. When the state becomes 4, startSignIn asks the
 * adapter for sign-in info, sends each entry to the current session under one event name, and
 * registers for replies on that name. onEvent then passes the TV's status replies back to the same
 * adapter. homeSSOAdapter is the only shared state, so initialize must run before the session
 * connects or nothing is sent.
 */
package tv.belsario.homesso.mobile

import android.os.Build
import androidx.annotation.VisibleForTesting
import org.json.JSONObject
import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.SessionStateListener
import tv.belsario.api.session.BelsarioEvent
import tv.belsario.api.session.BelsarioEventHandler
import tv.belsario.api.session.BelsarioSessionManager
import tv.belsario.homesso.mobile.model.MobileSignInInfo
import tv.belsario.homesso.mobile.model.TVSignInStatusEvent
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

object BelsarioHomeSSOManager : SessionStateListener, BelsarioEventHandler {

    private val LOG_TAG = "VZBSSO_BelsarioHomeSSOManager"

    /**
     * Stays null until initialize runs. Every use goes through ?., so while it is null startSignIn
     * does nothing and TV status replies are dropped.
     */
    var homeSSOAdapter: IBelsarioHomeSSOAdapter? = null

    /**
     * Initializes the HomeSSO SDK
     */
    fun initialize(signInAdapter: IBelsarioHomeSSOAdapter) {
        Logger.i(LOG_TAG, "initialize invoked")
        this.homeSSOAdapter = signInAdapter

        val belsarioContext = BelsarioContext.getInstance()
        val sessionManager: BelsarioSessionManager? = belsarioContext.sessionManager
        // If the context has no session manager, the listener is never added and sign-in never
        // starts on its own.
        sessionManager?.addSessionStateListener(this)
    }

    /**
     * Starts Sign In Process by Belsario HomeSSO SDK
     * 1. Fetches Mobile's Current Sign In status and sign in metadata
     * 2. Sends an event = tv.belsario.homesso.signin with the sign in data to the tv app session
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun startSignIn() {
        Logger.i(LOG_TAG, "start HomeSSO for sign in")

        // Only the success path sends anything. On failure the error is logged and dropped, with
        // no retry.
        homeSSOAdapter?.getSignInInfo( object : ICommandCallback<List<MobileSignInInfo>> {
            override fun onSuccess(mobileSignInInfoList: List<MobileSignInInfo>) {
                // Each list entry sends one event and makes one registerForEvent call, so two
                // entries give two of each. An empty list sends nothing and does not register for
                // replies.
                for (signInInfo in mobileSignInInfoList) {
                    Logger.d(LOG_TAG, "Mobile sign in status fetched - is mobile signed in = $signInInfo")

                    // Builds a payload such as
                    // {"sub_type":"start_sign_in","start_sign_in_info":{"is_signed_in":true,...}}.
                    val data = JSONObject().apply {
                        put(Constants.KEY_SUB_TYPE, Constants.EVENT_SUBTYPE_START_SIGN_IN)
                        put(Constants.KEY_START_SIGN_IN_INFO, JSONObject().apply {
                            put(Constants.KEY_IS_SIGNED_IN, signInInfo.isSignedIn)
                            put(Constants.KEY_SIGN_IN_TYPE, signInInfo.signInType)
                            put(Constants.KEY_DEVICE_MODEL, Build.MODEL)
                            put(Constants.KEY_DEVICE_OS, "Android")
                            put(Constants.KEY_CUSTOM_DATA, signInInfo.customData)
                        })
                    }

                    Logger.d(
                        LOG_TAG,
                        "Sending an event = ${Constants.SSO_EVENT_NAME} with data = $data " +
                                "and also registering for the same event type"
                    )

                    // The session is looked up again for each entry. If there is no current
                    // session or event manager, the send is skipped without any error.
                    BelsarioContext.getInstance().sessionManager?.getCurrentSession()?.getBelsarioEventManager()?.sendEventWithName(Constants.SSO_EVENT_NAME, data)

                    // Registering this object is what routes the TV's replies on this event name
                    // into onEvent.
                    BelsarioContext.getInstance().sessionManager?.getCurrentSession()?.getBelsarioEventManager()?.registerForEvent(Constants.SSO_EVENT_NAME, this@BelsarioHomeSSOManager)
                }
            }

            override fun onFailure(error: BelsarioError) {
                Logger.w(LOG_TAG, "Failure fetching mobile's sign in status - ignoring")
            }
        })
    }

    /**
     * Receives the TV's SignIn Status
     */
    override fun onEvent(event: BelsarioEvent) {
        Logger.i(LOG_TAG, "onEvent with event = $event")
        // Both the name and the sub_type must match. An event with sub_type start_sign_in, or one
        // with no sub_type (optString returns ""), is ignored.
        if (event.name == Constants.SSO_EVENT_NAME &&
            event.data.optString(Constants.KEY_SUB_TYPE) == Constants.EVENT_SUBTYPE_SIGN_IN_STATUS) {

            val signInStatus = event.data.optJSONObject(Constants.KEY_SIGN_IN_STATUS)

            // If sign_in_status is missing or is not an object, an empty JSONObject is passed
            // instead. That yields an empty signInType and SIGN_IN_NOT_STARTED.
            homeSSOAdapter?.onTVSignInStatus(TVSignInStatusEvent(signInStatus ?: JSONObject()))

            Logger.d(LOG_TAG, "Invoked onSignInStatus on adapter")
        }
    }

    /**
     * Listens to Session State Changes
     * 1. Starts HomeSSO Sign In process Once the connected session is setup
     */
    override fun onSessionStateChanged(newState: Int) {
        Logger.d(LOG_TAG, "Session state changed, new state = $newState")
        // 4 is the connected session state
        if (newState == 4) {
            Logger.d(LOG_TAG, "Start Sign In on TV")
            startSignIn()
        }
    }
}
