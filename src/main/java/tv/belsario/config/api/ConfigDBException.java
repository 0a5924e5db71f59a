package tv.belsario.config.api;

/**
 * Thrown by the ConfigManager getters while no fetched config can be read.
 */
public class ConfigDBException extends Exception {
}
