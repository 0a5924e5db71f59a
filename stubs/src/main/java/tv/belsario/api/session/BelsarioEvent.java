/*
 * Stand-in for the maker's casting-session SDK (a link to a TV device): an event between phone and TV.
 */
package tv.belsario.api.session;

import org.json.JSONObject;

/**
 * A named event with its JSON data.
 */
public class BelsarioEvent {

    private final String mName;
    private final JSONObject mData;

    public BelsarioEvent(String name, JSONObject data) {
        mName = name;
        mData = data;
    }

    public String getName() {
        return mName;
    }

    public JSONObject getData() {
        return mData;
    }

    @Override
    public String toString() {
        return "BelsarioEvent{name=" + mName + ", data=" + mData + "}";
    }
}
