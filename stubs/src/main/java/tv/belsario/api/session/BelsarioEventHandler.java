/*
 * Stand-in for the maker's casting-session SDK (a link to a TV device): events from the TV.
 */
package tv.belsario.api.session;

/**
 * Gets the events from the TV with the names it is registered for.
 */
public interface BelsarioEventHandler {

    void onEvent(BelsarioEvent event);
}
