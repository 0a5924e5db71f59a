package tv.belsario.config.api.smartHandoff

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

/**
 * Wrapper for UI Flow-related configuration
 */
class SmartHandoffFlowConfig(
    private val config: JSONObject = JSONObject()
) {

    /**
     * These keys must match the flow JSON exactly. The timeouts are read as whole seconds, so a
     * caller turning one into a delay must scale it, e.g. 5 becomes 5000 milliseconds.
     */
    companion object {
        private const val KEY_INSTALLED_STATUS_AUTO_DISMISS_TIMEOUT_SECONDS = "installedStatusAutoDismissTimeoutSeconds"
        private const val KEY_LAUNCHED_STATUS_AUTO_DISMISS_TIMEOUT_SECONDS = "launchedStatusAutoDismissTimeoutSeconds"
        private const val KEY_DEEP_LINKED_STATUS_AUTO_DISMISS_TIMEOUT_SECONDS = "deepLinkedStatusAutoDismissTimeoutSeconds"
    }

    /**
     * Timeout in seconds to auto-dismiss the device status popup after the app was installed.
     */
    fun getInstalledStatusAutoDismissTimeoutSeconds(): Maybe<Int> =
        JSONReadHelper.readInteger(config, KEY_INSTALLED_STATUS_AUTO_DISMISS_TIMEOUT_SECONDS)

    /**
     * Timeout in seconds to auto-dismiss the device status popup after the app was launched.
     */
    fun getLaunchedStatusAutoDismissTimeoutSeconds(): Maybe<Int> =
        JSONReadHelper.readInteger(config, KEY_LAUNCHED_STATUS_AUTO_DISMISS_TIMEOUT_SECONDS)

    /**
     * Timeout in seconds to auto-dismiss the device status popup after the app was deep-linked.
     */
    fun getDeepLinkedStatusAutoDismissTimeoutSeconds(): Maybe<Int> =
        JSONReadHelper.readInteger(config, KEY_DEEP_LINKED_STATUS_AUTO_DISMISS_TIMEOUT_SECONDS)
}
