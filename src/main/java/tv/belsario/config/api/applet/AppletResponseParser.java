/*
 * Turns a JSON text into an AppletConfig. The public parse builds a JSONObject, then reads the
 * uiInfo, adInfo and extensionsInfo sections in turn. Each key that is present is copied into the
 * config through its package-private setters. Extension entries become AppletExtension objects
 * with nested Config, stored as an array in list order. Each parser owns one config instance that
 * every parse call writes into and returns.
 */
package tv.belsario.config.api.applet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Logger;

public class AppletResponseParser {

    private static final String LOG_TAG = "AppletResponseParser";

    private static final String UI_INFO = "uiInfo";
    private static final String APPLET_NAME = "appletName";
    private static final String SPLASH_SCREEN_URL = "splashScreenURL";
    private static final String PRIMARY_COLOR = "primaryColor";
    private static final String SECONDARY_COLOR = "secondaryColor";
    private static final String TERTIARY_COLOR = "tertiaryColor";

    private static final String AD_INFO = "adInfo";
    private static final String AD_TAG_URL = "adTagURL";
    private static final String AD_TAG_URL_TYPE = "adTagURLType";
    private static final String AD_SYSTEM_TYPE = "adSystemType";
    private static final String PRE_ROLL_AD_COUNT = "prerollAdCount";
    private static final String MID_ROLL_AD_COUNT = "midrollAdCount";
    private static final String POST_ROLL_AD_COUNT = "postrollAdCount";

    private static final String DRM_INFO = "drmInfo";

    private static final String EXTENSIONS_INFO = "extensionsInfo";
    private static final String EXTENSIONS_ORDER = "extensionsOrder";
    private static final String EXTENSION_TYPE = "type";
    private static final String EXTENSION_ORDER = "order";
    private static final String EXTENSION_CONFIG = "config";
    private static final String EXTENSION_CONFIG_IMAGE_URL = "imageUrl";

    /**
     * Created once per parser, so a second parse call updates the same object, and keys missing
     * from the second response keep the values left by the first.
     */
    @NonNull
    private final AppletConfig appletConfig;

    public AppletResponseParser() {
        appletConfig = new AppletConfig();
    }

    /**
     * Does not throw on bad input: malformed JSON is logged and the config is returned with
     * whatever it already held, which for a new parser means all defaults.
     */
    @NonNull
    public AppletConfig parse(@NonNull String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            parse(jsonObject);
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Error parsing applet config: " + e.getLocalizedMessage());
        }

        return appletConfig;
    }

    /**
     * Each section is fetched with optJSONObject, which yields null when the key is missing or its
     * value is not an object, and each section parser treats null as nothing to read.
     */
    private void parse(@NonNull JSONObject response) {
        parseUiInfo(response.optJSONObject(UI_INFO));
        parseAdInfo(response.optJSONObject(AD_INFO));
        parseDRMInfo(response.optJSONObject(DRM_INFO));
        parseExtensionsInfo(response.optJSONObject(EXTENSIONS_INFO));
    }

    private void parseUiInfo(@Nullable JSONObject uiInfo) {
        if (null != uiInfo) {
            // Testing with has before each read means an absent key keeps the current value, which
            // after an earlier parse may not be the default.
            if (uiInfo.has(APPLET_NAME))
                appletConfig.setAppletName(uiInfo.optString(APPLET_NAME));
            if (uiInfo.has(SPLASH_SCREEN_URL))
                appletConfig.setSplashScreenURL(uiInfo.optString(SPLASH_SCREEN_URL));
            if (uiInfo.has(PRIMARY_COLOR))
                appletConfig.setPrimaryColor(uiInfo.optString(PRIMARY_COLOR));
            if (uiInfo.has(SECONDARY_COLOR))
                appletConfig.setSecondaryColor(uiInfo.optString(SECONDARY_COLOR));
            if (uiInfo.has(TERTIARY_COLOR))
                appletConfig.setTertiaryColor(uiInfo.optString(TERTIARY_COLOR));
        }
    }

    private void parseAdInfo(@Nullable JSONObject adInfo) {
        if (null != adInfo) {
            if (adInfo.has(AD_TAG_URL))
                appletConfig.setAdTagURL(adInfo.optString(AD_TAG_URL));
            if (adInfo.has(AD_TAG_URL_TYPE))
                appletConfig.setAdTagURLType(adInfo.optString(AD_TAG_URL_TYPE));
            if (adInfo.has(AD_SYSTEM_TYPE))
                appletConfig.setAdSystemType(adInfo.optString(AD_SYSTEM_TYPE));
            // optInt converts numeric strings and truncates decimals, so "2" and 2.9 both give 2;
            // a value that cannot be read as a number gives 0.
            if (adInfo.has(PRE_ROLL_AD_COUNT))
                appletConfig.setPreRollAdCount(adInfo.optInt(PRE_ROLL_AD_COUNT));
            if (adInfo.has(MID_ROLL_AD_COUNT))
                appletConfig.setMidRollAdCount(adInfo.optInt(MID_ROLL_AD_COUNT));
            if (adInfo.has(POST_ROLL_AD_COUNT))
                appletConfig.setPostRollAdCount(adInfo.optInt(POST_ROLL_AD_COUNT));
        }
    }

    private void parseDRMInfo(@Nullable JSONObject drmInfo) {
        // TODO : Parse DRM details from JSON
    }

    private void parseExtensionsInfo(@Nullable JSONObject extensionInfo) {
        if (null != extensionInfo) {
            // Only the extensionsOrder array is read; when it is missing or not an array the
            // previous extension list stays in place.
            JSONArray extensions = extensionInfo.optJSONArray(EXTENSIONS_ORDER);
            if (null != extensions) {
                ArrayList<AppletExtension> appletExtensions = new ArrayList<>();

                // A slot that is not an object gives null from optJSONObject and becomes a default
                // extension, so the list has one entry per JSON slot; for [{"type":"a"}, 5] the
                // second entry has type "" and order 0.
                for (int i = 0; i < extensions.length(); i++) {
                    appletExtensions.add(parseExtension(extensions.optJSONObject(i)));
                }

                // The array keeps JSON order; each extension's order value is stored but not used
                // for sorting here.
                appletConfig.setAppletExtensions(toArray(appletExtensions));
            }
        }
    }

    /**
     * Copies the list into an array of the same size; if the copy fails the error is logged and an
     * empty array is returned, so the config is not given null.
     */
    private AppletExtension[] toArray(ArrayList<AppletExtension> extensions) {
        AppletExtension[] appletExtensions = new AppletExtension[0];
        try {
            appletExtensions = extensions.toArray(new AppletExtension[extensions.size()]);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Error converting applet extensions: " + e.getLocalizedMessage());
        }

        return appletExtensions;
    }

    @NonNull
    private AppletExtension parseExtension(@Nullable JSONObject extension) {
        AppletExtension appletExtension = new AppletExtension();

        if (null != extension) {
            if (extension.has(EXTENSION_TYPE))
                appletExtension.setType(extension.optString(EXTENSION_TYPE));
            if (extension.has(EXTENSION_ORDER))
                appletExtension.setOrder(extension.optInt(EXTENSION_ORDER));
            // A config key whose value is not an object leaves the extension's default Config,
            // which has an empty image URL.
            if (extension.has(EXTENSION_CONFIG)) {
                JSONObject extensionConfig = extension.optJSONObject(EXTENSION_CONFIG);
                if (null != extensionConfig)
                    appletExtension.setConfig(parseExtensionConfig(extensionConfig));
            }
        }

        return appletExtension;
    }

    @NonNull
    private AppletExtension.Config parseExtensionConfig(@NonNull JSONObject extensionConfig) {
        AppletExtension.Config config = new AppletExtension.Config();

        if (extensionConfig.has(EXTENSION_CONFIG_IMAGE_URL))
            config.setImageUrl(extensionConfig.optString(EXTENSION_CONFIG_IMAGE_URL));

        return config;
    }
}
