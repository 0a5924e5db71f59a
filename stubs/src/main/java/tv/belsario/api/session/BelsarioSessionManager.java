/*
 * Stand-in for the maker's casting-session SDK (a link to a TV device): the session's state.
 */
package tv.belsario.api.session;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the current session and tells listeners each state change.
 */
public class BelsarioSessionManager {

    /**
     * The connected state.
     */
    private static final int STATE_CONNECTED = 4;

    private final CopyOnWriteArrayList<SessionStateListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile BelsarioSession mCurrentSession;

    /**
     * A listener added twice is kept once.
     */
    public void addSessionStateListener(SessionStateListener listener) {
        mListeners.addIfAbsent(listener);
    }

    /**
     * The connected session, or null when there is none.
     */
    public BelsarioSession getCurrentSession() {
        return mCurrentSession;
    }

    /**
     * Plays the TV's side: the session moves to state. 4 (connected) gives a fresh current
     * session, any other state leaves none. Then each listener is told, on the calling thread.
     */
    public void setSessionState(int state) {
        mCurrentSession = (STATE_CONNECTED == state) ? new BelsarioSession() : null;
        for (SessionStateListener listener : mListeners) {
            listener.onSessionStateChanged(state);
        }
    }
}
