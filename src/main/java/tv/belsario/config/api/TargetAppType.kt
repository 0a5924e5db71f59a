/*
 * Maps target app type strings onto enum constants, falling back to UNKNOWN.
 */
package tv.belsario.config.api

/**
 * Target app types, each with its string value.
 */
enum class TargetAppType(val value: String) {

    UNKNOWN("unknown"),
    RECEIVER_WITH_APPLETS(value = "receiver_with_applets");

    companion object {
        /**
         * Matches against each constant's value exactly and case-sensitively; any other string
         * returns UNKNOWN instead of throwing as valueOf would.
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
