/*
 * Stand-in for the maker's utility library: JSON text to plain Java maps and lists.
 */
package tv.belsario.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON object into a map: nested objects become maps, arrays become lists, and keys whose
 * value is JSON null are left out (a JSON null inside an array becomes a null element).
 */
public class JSONUtils {

    /**
     * Throws IllegalArgumentException when json is not a JSON object.
     */
    public static Map<String, Object> deserialize(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not a JSON object: " + json, e);
        }
    }

    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            if (null != value && JSONObject.NULL != value) {
                map.put(key, toValue(value));
            }
        }
        return map;
    }

    private static List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            list.add(JSONObject.NULL == value ? null : toValue(value));
        }
        return list;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        return value;
    }
}
