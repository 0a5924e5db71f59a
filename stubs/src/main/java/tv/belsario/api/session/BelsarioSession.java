/*
 * Stand-in for the maker's casting-session SDK (a link to a TV device): one connected session.
 */
package tv.belsario.api.session;

/**
 * A connected session and its events.
 */
public class BelsarioSession {

    private final BelsarioEventManager mEventManager = new BelsarioEventManager();

    public BelsarioEventManager getBelsarioEventManager() {
        return mEventManager;
    }
}
