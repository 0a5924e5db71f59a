package tv.belsario.config.api;

/**
 * ACTIVE once a config fetch has succeeded; the config getters throw while INACTIVE.
 */
public enum SDKMode {
    ACTIVE,
    INACTIVE,
}
