package tv.belsario.config.api.ui.flows

import org.json.JSONObject
import tv.belsario.utils.Maybe

class GuidedAppInstallFlowConfig(val config: JSONObject) {
    // An empty config means no guided app install settings are present
    val guidedAppInstall: Maybe<JSONObject>
        get() {
            // Recomputed on every read, so keys added to config later are reflected.
            return if (config.length() == 0) {
                Maybe.of(null)
            } else {
                Maybe.of(config)
            }
        }
}
