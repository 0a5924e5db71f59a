package tv.belsario.config.api

/**
 * Provides app setup mode, which is used to determine the behavior of the
 * app setup flow
 */
enum class AppSetupMode(val value: String) {
    /**
     * Install only. Do not launch the app; Belsario cannot connect to the app.
     */
    INSTALL_ONLY("install_only"),

    /**
     * Install and launch. Do not connect to the app. No commands can be sent to the app.
     */
    INSTALL_LAUNCH("install_launch"),

    /**
     * Install, launch, and connect to the app. This is the default mode.
     */
    INSTALL_LAUNCH_CONNECT("install_launch_connect");

    /**
     * Returns the wire value, e.g. "install_only", so the output round-trips through fromString.
     */
    override fun toString(): String {
        return value
    }

    companion object {
        fun fromString(value: String?): AppSetupMode {
            if (value.isNullOrBlank()) return default
            // Matching ignores case, so "INSTALL_ONLY" gives INSTALL_ONLY. Null, blank or
            // unrecognized input gives the default instead of throwing.
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: default
        }

        val default: AppSetupMode
            get() = INSTALL_LAUNCH_CONNECT
    }

    /**
     * Returns true if the app should be installed if not present
     */
    fun shouldInstall(): Boolean {
        // Every mode installs, so this is currently always true.
        return this == INSTALL_ONLY || this == INSTALL_LAUNCH || this == INSTALL_LAUNCH_CONNECT
    }

    /**
     * Returns true if the app should be launched after installation
     */
    fun shouldLaunch(): Boolean {
        return this == INSTALL_LAUNCH || this == INSTALL_LAUNCH_CONNECT
    }

    /**
     * Returns true if the app should be connected after launch
     */
    fun shouldConnect(): Boolean {
        return this == INSTALL_LAUNCH_CONNECT
    }
}
