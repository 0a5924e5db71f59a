/*
 * Stand-in for the maker's casting-session SDK (a link to a TV device): a session's events.
 */
package tv.belsario.api.session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Sends events to the TV and hands the TV's events to the handlers registered for their name.
 */
public class BelsarioEventManager {

    private final List<BelsarioEvent> mSentEvents = new CopyOnWriteArrayList<>();
    private final Map<String, CopyOnWriteArrayList<BelsarioEventHandler>> mHandlers = new ConcurrentHashMap<>();

    public void sendEventWithName(String name, JSONObject data) {
        mSentEvents.add(new BelsarioEvent(name, data));
    }

    /**
     * A handler registered twice for one name is kept once.
     */
    public void registerForEvent(String name, BelsarioEventHandler handler) {
        mHandlers.computeIfAbsent(name, key -> new CopyOnWriteArrayList<>()).addIfAbsent(handler);
    }

    /**
     * Plays the TV's side: the events sent to the TV so far, in order.
     */
    public List<BelsarioEvent> getSentEvents() {
        return new ArrayList<>(mSentEvents);
    }

    /**
     * Plays the TV's side: the TV sends an event, which goes to each handler registered for its
     * name, on the calling thread.
     */
    public void receiveEvent(String name, JSONObject data) {
        List<BelsarioEventHandler> handlers = mHandlers.get(name);
        if (null == handlers) {
            return;
        }
        BelsarioEvent event = new BelsarioEvent(name, data);
        for (BelsarioEventHandler handler : handlers) {
            handler.onEvent(event);
        }
    }
}
