/*
 * Reads an app-install card's texts, which are grouped into nested objects for each step: prompt,
 * launchAppStore, confirmation, waiting, success and failure. Only the layout sits at top level.
 * Every nested getter fetches its group with getJSONObject and then reads one key from it with
 * JSONReadHelper.readString, returning a Maybe string. Nothing is cached, so each call walks the
 * JSON again and uses the object's current content.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class AppInstallCardConfig {

    @NonNull
    private final JSONObject config;

    /**
     * The constructor is package-private, so only classes in this package can create the object.
     * The given object is kept by reference.
     */
    AppInstallCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    /**
     * This getter needs no try block, since it makes no getJSONObject call and reads the top-level
     * "layout" key directly.
     */
    @NonNull
    public Maybe<String> getCardAppInstallLayout() {
        return JSONReadHelper.readString(config, "layout");
    }

    @NonNull
    public Maybe<String> getPromptTitle() {
        // If "prompt" is missing or is not a JSON object, getJSONObject throws JSONException. The
        // catch then returns an empty Maybe instead of passing the exception on to the caller.
        try {
            return JSONReadHelper.readString(config.getJSONObject("prompt"), "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getPromptSubtitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("prompt"), "subTitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getPromptConfirmActionLabel() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("prompt"), "confirmActionLabel");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getLaunchAppStoreTitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("launchAppStore"), "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getConfirmationTitle() {
        // Both title and keypadTitle come from the "confirmation" group, so a missing group leaves
        // both empty.
        try {
            return JSONReadHelper.readString(config.getJSONObject("confirmation"), "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getConfirmationKeypadTitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("confirmation"), "keypadTitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getWaitingTitle() {
        // The waiting group holds three keys, title, installNotStartedText and retryActionLabel,
        // which this getter and the next two read.
        try {
            return JSONReadHelper.readString(config.getJSONObject("waiting"), "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getInstallNotStartedText() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("waiting"), "installNotStartedText");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getRetryActionLabel() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("waiting"), "retryActionLabel");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getSuccessTitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("success"), "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getFailureTitle() {
        // The failure texts reuse the prompt group's key names: title, subTitle and
        // confirmActionLabel.
        try {
            return JSONReadHelper.readString(config.getJSONObject("failure"), "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getFailureSubTitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("failure"), "subTitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getFailureConfirmActionLabel() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("failure"), "confirmActionLabel");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }
}
