/*
 * Names the four states a configuration fetch can report.
 */
package tv.belsario.config.api;

public enum ConfigStatus {
    CONFIG_FETCH_NOT_STARTED,
    CONFIG_FETCH_IN_PROGRESS,
    CONFIG_FETCH_SUCCESS,
    CONFIG_FETCH_FAILURE,
}
