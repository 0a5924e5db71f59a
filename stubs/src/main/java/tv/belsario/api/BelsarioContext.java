/*
 * Stand-in for the maker's casting-session SDK (a link to a TV device): its entry point.
 */
package tv.belsario.api;

import tv.belsario.api.session.BelsarioSessionManager;

/**
 * The process-wide SDK context.
 */
public class BelsarioContext {

    private static final BelsarioContext INSTANCE = new BelsarioContext();

    private final BelsarioSessionManager mSessionManager = new BelsarioSessionManager();

    public static BelsarioContext getInstance() {
        return INSTANCE;
    }

    public BelsarioSessionManager getSessionManager() {
        return mSessionManager;
    }
}
