package tv.belsario.homesso.mobile

import tv.belsario.homesso.mobile.model.MobileSignInInfo
import tv.belsario.homesso.mobile.model.TVSignInStatusEvent
import tv.belsario.utils.ICommandCallback

/**
 * Implemented by the host app and handed to BelsarioHomeSSOManager.initialize
 */
interface IBelsarioHomeSSOAdapter {

    /**
     * Fetches the mobile app's sign in info, one entry per sign in to start on the TV
     */
    fun getSignInInfo(callback: ICommandCallback<List<MobileSignInInfo>>)

    /**
     * Receives the sign in status that the TV sent back
     */
    fun onTVSignInStatus(event: TVSignInStatusEvent)
}
