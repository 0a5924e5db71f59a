/*
 * Reads typed values out of a JSONObject without throwing. Each read method resolves the key
 * through sanitizeKey, calls the matching org.json getter and turns any exception into an empty
 * Maybe. sanitizeKey lets keys match regardless of letter case, so config written as
 * "SelectedText" satisfies a lookup for "selectedText". The class holds no state.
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
            String sanitizedKey = sanitizeKey(config, key);
            return Maybe.of(config.getBoolean(sanitizedKey));
        } catch (Exception e) {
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
    public static Maybe<Long> readLong(@NonNull JSONObject config, @NonNull String key) {
        try {
            String sanitizedKey = sanitizeKey(config, key);
            return Maybe.of(config.getLong(sanitizedKey));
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

    // Returns the key as stored in the config, matching case-insensitively if there is no exact match
    @NonNull
    private static String sanitizeKey(@NonNull JSONObject config, @NonNull String key) {
        // An exact match wins first, which skips the scan over every key in the common case.
        if (config.has(key)) {
            return key;
        }

        Iterator<String> configKeys = config.keys();
        while (configKeys.hasNext()) {
            String configKey = configKeys.next();
            // When several keys differ only in case, the first one the iterator yields is
            // returned.
            if (configKey.equalsIgnoreCase(key)) {
                return configKey;
            }
        }

        // Returning the key unchanged makes the caller's getter throw for a missing key, and the
        // caller maps that to nothing.
        return key;
    }
}
