/*
 * Maps target app type strings from config to enum values.
 */
package tv.belsario.config.api

enum class TargetAppType(val value: String) {
    UNKNOWN(value = "unknown"),
    RECEIVER_WITH_APPLETS(value = "receiver_with_applets");

    companion object {
        /**
         * Only an exact match of a value string is recognised; any other text, including a
         * different letter case, falls back to UNKNOWN.
         */
        fun getValue(targetAppType: String): TargetAppType {
            return when (targetAppType) {
                UNKNOWN.value -> UNKNOWN
                RECEIVER_WITH_APPLETS.value -> RECEIVER_WITH_APPLETS
                else -> UNKNOWN
            }
        }
    }
}
