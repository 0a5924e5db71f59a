package tv.belsario.config.api;

/**
 * Picks the config service's base URL (ConfigConstants.getBaseURLForConfig).
 */
public enum URLMode {
    PRODUCTION,
    PRODUCTION_TEST,
    STAGING,
    STAGING_TEST,
}
