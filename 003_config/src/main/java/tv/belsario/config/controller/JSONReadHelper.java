/*
 * Reads typed values from a JSON config object without throwing. Each read first resolves the
 * requested key through sanitizeKey, then calls the matching JSONObject getter and wraps the
 * result in a Maybe. Any exception along the way, such as a missing key or a value of the wrong
 * type, becomes an empty Maybe instead.
 */
package tv.belsario.config.controller;

import androidx.annotation.NonNull;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.belsario.utils.Maybe;

public class JSONReadHelper {

    @NonNull
    public static Maybe<Boolean> readBoolean(@NonNull JSONObject config, @NonNull String key) {
        try {
            // Resolving first lets a request for "timeout" find a stored "Timeout"; if neither
            // exists, the original key is passed on, the getter throws and the catch returns
            // nothing.
            String sanitizedKey = sanitizeKey(config, key);
            return Maybe.of(config.getBoolean(sanitizedKey));
        } catch (Exception e) {
            // A missing key and a present but unconvertible value both end here, so callers cannot
            // tell them apart.
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public static Maybe<Integer> readInteger(@NonNull JSONObject config, @NonNull String key) {
        try {
            String sanitizedKey = sanitizeKey(config, key);
            return Maybe.of(config.getInt(sanitizedKey));
        } catch (Exception e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public static Maybe<JSONArray> readJSONArray(@NonNull JSONObject config, @NonNull String key) {
        try {
            String sanitizedKey = sanitizeKey(config, key);
            return Maybe.of(config.getJSONArray(sanitizedKey));
        } catch (Exception e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public static Maybe<JSONObject> readJSONObject(@NonNull JSONObject config, @NonNull String key) {
        try {
            String sanitizedKey = sanitizeKey(config, key);
            return Maybe.of(config.getJSONObject(sanitizedKey));
        } catch (Exception e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public static Maybe<String> readString(@NonNull JSONObject config, @NonNull String key) {
        try {
            String sanitizedKey = sanitizeKey(config, key);
            return Maybe.of(config.getString(sanitizedKey));
        } catch (Exception e) {
            return Maybe.ofNothing();
        }
    }

    // Returns the key as present in config, matching case-insensitively if no exact match exists
    @NonNull
    private static String sanitizeKey(@NonNull JSONObject config, @NonNull String key) {
        if (config.has(key)) {
            return key;
        }

        // When several keys differ only in case, the first one the iterator yields wins.
        Iterator<String> iterator = config.keys();
        while (iterator.hasNext()) {
            String configKey = iterator.next();
            if (configKey.equalsIgnoreCase(key)) {
                return configKey;
            }
        }

        // Returned unchanged so the caller's getter fails on the absent key.
        return key;
    }
}
