/*
 * Maps the TV's status strings to typed values, with any unrecognized status treated as not
 * started.
 */
package tv.belsario.homesso.mobile.model

import tv.belsario.homesso.mobile.Constants

enum class SignInStatus (val value: String) {
    SIGN_IN_NOT_STARTED(Constants.SIGN_IN_NOT_STARTED),
    SIGN_IN_IN_PROGRESS(Constants.SIGN_IN_IN_PROGRESS),
    SIGN_IN_COMPLETED(Constants.SIGN_IN_COMPLETED),
    SIGN_IN_FAILED(Constants.SIGN_IN_FAILED);

    companion object {
        /**
         * The match is exact and case-sensitive: "done" gives SIGN_IN_COMPLETED, while "Done" or
         * "" gives SIGN_IN_NOT_STARTED.
         */
        fun find(typeValue: String) : SignInStatus {
            return when(typeValue) {
                Constants.SIGN_IN_NOT_STARTED -> SIGN_IN_NOT_STARTED
                Constants.SIGN_IN_IN_PROGRESS -> SIGN_IN_IN_PROGRESS
                Constants.SIGN_IN_COMPLETED -> SIGN_IN_COMPLETED
                Constants.SIGN_IN_FAILED -> SIGN_IN_FAILED
                else -> SIGN_IN_NOT_STARTED
            }
        }
    }
}
