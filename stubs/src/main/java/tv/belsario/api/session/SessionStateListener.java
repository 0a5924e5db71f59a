/*
 * Stand-in for the maker's casting-session SDK (a link to a TV device): session state changes.
 */
package tv.belsario.api.session;

/**
 * Told each new session state; 4 is connected.
 */
public interface SessionStateListener {

    void onSessionStateChanged(int state);
}
