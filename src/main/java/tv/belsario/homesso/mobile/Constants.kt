/*
 * Holds the event name, JSON keys and status strings shared by the outgoing start payload and the
 * incoming status replies.
 */
package tv.belsario.homesso.mobile

object Constants {
    const val SSO_EVENT_NAME = "tv.belsario.homesso.signin"

    const val KEY_SUB_TYPE = "sub_type"
    const val KEY_START_SIGN_IN_INFO = "start_sign_in_info"
    const val KEY_IS_SIGNED_IN = "is_signed_in"
    const val KEY_SIGN_IN_TYPE = "sign_in_type"
    const val KEY_DEVICE_MODEL = "device_model"
    const val KEY_DEVICE_OS = "device_os"
    const val KEY_CUSTOM_DATA = "custom_data"

    /**
     * Has the same string as EVENT_SUBTYPE_SIGN_IN_STATUS. Here it is a key; there it is a
     * sub_type value.
     */
    const val KEY_SIGN_IN_STATUS = "sign_in_status"
    const val KEY_STATUS = "status"
    const val KEY_REG_CODE = "regcode"

    const val SIGN_IN_NOT_STARTED = "not_started"
    const val SIGN_IN_IN_PROGRESS = "in_progress"
    const val SIGN_IN_COMPLETED = "done"
    const val SIGN_IN_FAILED = "failure"

    const val EVENT_SUBTYPE_START_SIGN_IN = "start_sign_in"
    const val EVENT_SUBTYPE_SIGN_IN_STATUS = "sign_in_status"
}
