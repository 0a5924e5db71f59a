/*
 * Reads UI preference flags from a JSON object and exposes them through getters, along with nested
 * flow and card configs built from the "flow" and "card" sub-objects. Construction runs the
 * private constructor to set the fallbacks, then deserialize copies each key that is present over
 * its default. The source JSON is kept, and each has method asks that stored object whether the
 * key was sent. This lets callers tell an explicit value apart from a fallback.
 */
package tv.belsario.config.api.ui;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.api.ui.cards.UICardConfig;
import tv.belsario.config.api.ui.flows.UIFlowConfig;

/**
 * This config holds the ui preferences set to the application configuration API.
 */
public class UIConfig {

    private static final String KEY_SHOULD_SHOW_FIRST_TIME_USER_HELP_CARD = "shouldShowFirstTimeUserHelpCard";
    private static final String KEY_SHOULD_SHOW_TROUBLESHOOTING_CARDS = "shouldShowTroubleshootingCards";
    private static final String KEY_SHOULD_SHOW_DEVICE_SELECTION_CARD_ON_DEEPLINK = "shouldShowDeviceSelectionCardOnDeepLink";
    private static final String KEY_SHOULD_SHOW_DEVICE_SELECTION_CARD_ON_SMART_NOTIFICATION = "shouldShowDeviceSelectionCardOnSmartNotification";
    private static final String KEY_SHOULD_SHOW_SWITCH_VIDEO_CARD = "shouldShowSwitchVideoCard";
    private static final String KEY_SHOULD_PLAY_ON_PHONE_ON_DISCONNECT = "shouldPlayOnPhoneOnDisconnect";
    private static final String KEY_SMART_PLAY_CARD_FREQUENCY = "smartPlayCardFrequency";
    private static final String KEY_SHOULD_PERSIST_SMART_PLAY_ACROSS_SESSIONS = "shouldPersistSmartPlayAcrossSessions";
    private static final String KEY_SHOULD_REPEAT_SMART_PLAY_UNTIL_USER_SELECTS_DEVICE = "shouldRepeatSmartPlayUntilUserSelectsDevice";
    private static final String KEY_SHOULD_SMART_PLAY_INVOKE_PLAY_ON_LOCAL_DEVICE = "shouldSmartPlayInvokePlayOnLocalDevice";
    private static final String KEY_SHOULD_SYNC_RECONNECT = "shouldSyncReconnect";
    private static final String KEY_FLOW = "flow";
    private static final String KEY_CARD = "card";

    // Defaults used when a preference is absent from the config
    private boolean mShouldShowFirstTimeUserHelpCard = false;
    private boolean mShouldShowTroubleshootingCards = false;
    private boolean mShouldShowDeviceSelectionCardOnDeepLink = true;
    private boolean mShouldShowDeviceSelectionCardOnSmartNotification = true;
    private boolean mShouldShowSwitchVideoCard = false;
    private boolean mShouldPlayOnPhoneOnDisconnect = true;
    private int mSmartPlayCardFrequency = 0;
    private boolean mShouldPersistSmartPlayAcrossSessions = true;
    private boolean mShouldRepeatSmartPlayUntilUserSelectsDevice = false;
    private boolean mShouldSmartPlayInvokePlayOnLocalDevice = false;
    private boolean mShouldSyncReconnect = true;

    /**
     * Replaced only when the JSON has a flow key; otherwise the instance built by the private
     * constructor remains, so getUIFlowConfig returns a default object when no flow key is sent.
     */
    @NonNull
    private UIFlowConfig mUIFlowConfig;
    @NonNull
    private UICardConfig mUICardConfig;

    // Internal use
    private JSONObject mUIJSONConfig;

    /**
     * Sets up default nested configs and an empty stored object before deserialize runs, so the
     * has methods and getters work even when no JSON is given.
     */
    private UIConfig() {
        mUIFlowConfig = new UIFlowConfig();
        mUICardConfig = new UICardConfig();
        mUIJSONConfig = new JSONObject();
    }

    /**
     * Delegates to the private constructor first so the defaults exist, then overlays whatever the
     * JSON supplies.
     */
    public UIConfig(JSONObject uiConfig) {
        this();
        deserialize(uiConfig);
    }

    // Private methods

    private void deserialize(JSONObject uiConfig) {
        // A null argument returns here, leaving the empty object from the private constructor, so
        // every has method then reports false.
        if (null == uiConfig)
            return;

        // Internal use
        mUIJSONConfig = uiConfig;

        // The stored object assigned just above must be in place before the flag checks below,
        // because each has method queries it rather than the argument. Flow and card sub-objects
        // come through optJSONObject, so a key holding something other than an object passes null
        // to the nested constructor.
        if (uiConfig.has(KEY_FLOW))
            mUIFlowConfig = new UIFlowConfig(uiConfig.optJSONObject(KEY_FLOW));
        if (uiConfig.has(KEY_CARD))
            mUICardConfig = new UICardConfig(uiConfig.optJSONObject(KEY_CARD));

        // Parse primitive fields
        if (hasShouldShowFirstTimeUserHelp())
            mShouldShowFirstTimeUserHelpCard = uiConfig.optBoolean(KEY_SHOULD_SHOW_FIRST_TIME_USER_HELP_CARD);
        // Each flag is overwritten only when its key is present; a value that cannot be read as a
        // boolean makes optBoolean yield false, so a malformed shouldSyncReconnect turns its
        // default of true into false.
        if (hasShouldShowTroubleshootingCards())
            mShouldShowTroubleshootingCards = uiConfig.optBoolean(KEY_SHOULD_SHOW_TROUBLESHOOTING_CARDS);
        if (hasShouldShowDeviceSelectionCardOnDeepLink())
            mShouldShowDeviceSelectionCardOnDeepLink = uiConfig.optBoolean(KEY_SHOULD_SHOW_DEVICE_SELECTION_CARD_ON_DEEPLINK);
        if (hasShouldShowDeviceSelectionCardOnSmartNotification() )
            mShouldShowDeviceSelectionCardOnSmartNotification = uiConfig.optBoolean(KEY_SHOULD_SHOW_DEVICE_SELECTION_CARD_ON_SMART_NOTIFICATION);
        if (hasShouldShowSwitchVideoCard())
            mShouldShowSwitchVideoCard = uiConfig.optBoolean(KEY_SHOULD_SHOW_SWITCH_VIDEO_CARD);
        if (hasShouldPlayOnPhoneOnDisconnect())
            mShouldPlayOnPhoneOnDisconnect = uiConfig.optBoolean(KEY_SHOULD_PLAY_ON_PHONE_ON_DISCONNECT);
        // optInt truncates, so 2.9 or "2.9" stores 2; a value that is not numeric stores 0, the
        // same as the default.
        if (hasSmartPlayCardFrequency())
            mSmartPlayCardFrequency = uiConfig.optInt(KEY_SMART_PLAY_CARD_FREQUENCY);
        if (hasShouldPersistSmartPlayAcrossSessions())
            mShouldPersistSmartPlayAcrossSessions = uiConfig.optBoolean(KEY_SHOULD_PERSIST_SMART_PLAY_ACROSS_SESSIONS);
        if (hasShouldRepeatSmartPlayUntilUserSelectsDevice())
            mShouldRepeatSmartPlayUntilUserSelectsDevice = uiConfig.optBoolean(KEY_SHOULD_REPEAT_SMART_PLAY_UNTIL_USER_SELECTS_DEVICE);
        if (hasShouldSmartPlayInvokePlayOnLocalDevice())
            mShouldSmartPlayInvokePlayOnLocalDevice = uiConfig.optBoolean(KEY_SHOULD_SMART_PLAY_INVOKE_PLAY_ON_LOCAL_DEVICE);
        if (hasShouldSyncReconnect())
            mShouldSyncReconnect = uiConfig.optBoolean(KEY_SHOULD_SYNC_RECONNECT);
    }

    // Public methods

    public boolean hasShouldShowFirstTimeUserHelp() {
        // Reports whether the key was sent, whatever its value, so it is true even when the value
        // was malformed and optBoolean fell back to false.
        return ((null != mUIJSONConfig) && mUIJSONConfig.has(KEY_SHOULD_SHOW_FIRST_TIME_USER_HELP_CARD));
    }

    /**
     * Falls back to false when the key is not sent; use the matching has method to tell that
     * fallback from an explicit false.
     */
    public boolean shouldShowFirstTimeUserHelpCard() {
        return mShouldShowFirstTimeUserHelpCard;
    }

    public boolean hasShouldShowTroubleshootingCards() {
        return ((null != mUIJSONConfig) && mUIJSONConfig.has(KEY_SHOULD_SHOW_TROUBLESHOOTING_CARDS));
    }

    public boolean shouldShowTroubleshootingCards() {
        return mShouldShowTroubleshootingCards;
    }

    public boolean hasShouldShowDeviceSelectionCardOnDeepLink() {
        return ((null != mUIJSONConfig) && mUIJSONConfig.has(KEY_SHOULD_SHOW_DEVICE_SELECTION_CARD_ON_DEEPLINK));
    }

    /**
     * Returns true when the key is absent, because that is the field's default.
     */
    public boolean shouldShowDeviceSelectionCardOnDeepLink() {
        return mShouldShowDeviceSelectionCardOnDeepLink;
    }

    public boolean hasShouldShowDeviceSelectionCardOnSmartNotification() {
        return ((null != mUIJSONConfig) && mUIJSONConfig.has(KEY_SHOULD_SHOW_DEVICE_SELECTION_CARD_ON_SMART_NOTIFICATION));
    }

    public boolean shouldShowDeviceSelectionCardOnSmartNotification() {
        return mShouldShowDeviceSelectionCardOnSmartNotification;
    }

    public boolean hasShouldShowSwitchVideoCard() {
        return ((null != mUIJSONConfig) && mUIJSONConfig.has(KEY_SHOULD_SHOW_SWITCH_VIDEO_CARD));
    }

    public boolean shouldShowSwitchVideoCard() {
        return mShouldShowSwitchVideoCard;
    }

    public boolean hasShouldPlayOnPhoneOnDisconnect() {
        return ((null != mUIJSONConfig) && mUIJSONConfig.has(KEY_SHOULD_PLAY_ON_PHONE_ON_DISCONNECT));
    }

    /**
     * Returns true when the key is absent; pair it with hasShouldPlayOnPhoneOnDisconnect to know
     * whether the JSON set it.
     */
    public boolean shouldPlayOnPhoneOnDisconnect() {
        return mShouldPlayOnPhoneOnDisconnect;
    }

    public boolean hasSmartPlayCardFrequency() {
        return ((null != mUIJSONConfig) && mUIJSONConfig.has(KEY_SMART_PLAY_CARD_FREQUENCY));
    }

    /**
     * Returns 0 when the key is absent or unreadable; no range check is applied, so negative
     * values pass through.
     */
    public int getSmartPlayCardFrequency() {
        return mSmartPlayCardFrequency;
    }

    public boolean hasShouldPersistSmartPlayAcrossSessions() {
        return ((null != mUIJSONConfig) && mUIJSONConfig.has(KEY_SHOULD_PERSIST_SMART_PLAY_ACROSS_SESSIONS));
    }

    /**
     * Returns true when the key is absent.
     */
    public boolean shouldPersistSmartPlayAcrossSessions() {
        return mShouldPersistSmartPlayAcrossSessions;
    }

    public boolean hasShouldRepeatSmartPlayUntilUserSelectsDevice() {
        return ((null != mUIJSONConfig) && mUIJSONConfig.has(KEY_SHOULD_REPEAT_SMART_PLAY_UNTIL_USER_SELECTS_DEVICE));
    }

    public boolean shouldRepeatSmartPlayUntilUserSelectsDevice() {
        return mShouldRepeatSmartPlayUntilUserSelectsDevice;
    }

    public boolean hasShouldSmartPlayInvokePlayOnLocalDevice() {
        return ((null != mUIJSONConfig) && mUIJSONConfig.has(KEY_SHOULD_SMART_PLAY_INVOKE_PLAY_ON_LOCAL_DEVICE));
    }

    public boolean shouldSmartPlayInvokePlayOnLocalDevice() {
        return mShouldSmartPlayInvokePlayOnLocalDevice;
    }

    public boolean hasShouldSyncReconnect() {
        return ((null != mUIJSONConfig) && mUIJSONConfig.has(KEY_SHOULD_SYNC_RECONNECT));
    }

    /**
     * Returns true when the key is absent.
     */
    public boolean shouldSyncReconnect() {
        return mShouldSyncReconnect;
    }

    /**
     * Returns the stored instance, not a copy.
     */
    @NonNull
    public UIFlowConfig getUIFlowConfig() {
        return mUIFlowConfig;
    }

    @NonNull
    public UICardConfig getUICardConfig() {
        return mUICardConfig;
    }
}
