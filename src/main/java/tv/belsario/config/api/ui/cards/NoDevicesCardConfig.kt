/*
 * Reads a card's title, subtitle, help text, help URL and list of instructions from a JSONObject.
 * Each is returned as a Maybe that is empty when JSONReadHelper gives null or no value.
 */
package tv.belsario.config.api.ui.cards

import java.util.Collections
import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

class NoDevicesCardConfig(private val config: JSONObject) {
    fun getTitle(): Maybe<String> {
        // The elvis fallback turns a null from readString into an empty Maybe.
        return JSONReadHelper.readString(config, "title")
            ?: Maybe.ofNothing()
    }

    fun getSubTitle(): Maybe<String> {
        return JSONReadHelper.readString(config, "subTitle")
            ?: Maybe.ofNothing()
    }

    fun getInstructions(): Maybe<List<String>> {
        val jsonArray = JSONReadHelper.readJSONArray(config, "instructions")
        // A null result and an empty Maybe both lead to Maybe.ofNothing(). A present array yields
        // a list even when it has no items.
        if (jsonArray != null && jsonArray.hasValue()) {
            val arr = jsonArray.getValue() ?: return Maybe.ofNothing()
            val instructions = mutableListOf<String>()
            val length = arr.length()
            for (i in 0 until length) {
                // Entries that optString cannot read give null and are skipped, so the list can be
                // shorter than the array. Numbers and other values come back as their text.
                val text = arr.optString(i, null)
                if (text != null) {
                    instructions.add(text)
                }
            }
            // Wrapped as unmodifiable so callers cannot change the returned list.
            return Maybe.of(Collections.unmodifiableList(instructions))
        } else {
            return Maybe.ofNothing()
        }
    }

    fun getHelpText(): Maybe<String> {
        return JSONReadHelper.readString(config, "helpText")
            ?: Maybe.ofNothing()
    }

    fun getHelpUrl(): Maybe<String> {
        return JSONReadHelper.readString(config, "helpUrl")
            ?: Maybe.ofNothing()
    }
}
