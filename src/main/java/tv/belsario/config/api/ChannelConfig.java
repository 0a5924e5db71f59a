/*
 * Holds the pub, sub and encryption keys a channel needs and converts them to and from a JSON
 * string under fixed names. isIncomplete lets callers reject a config with any key missing or
 * empty, which is also how a failed deserialize shows up.
 */
package tv.belsario.config.api;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is a placeholder that has all the fields needed for the channel
 */
public class ChannelConfig implements Serializable {

    public ChannelConfig() {
    }

    public ChannelConfig(String pubKey, String subKey, String encKey)
    {
        mPubKey = pubKey;
        mSubKey = subKey;
        mEncryptionKey = encKey;
    }

    public static final String PUB_KEY = "pub_key";
    public static final String SUB_KEY = "sub_key";
    public static final String ENCRYPTION_KEY = "encryption_key";

    public String mPubKey;
    public String mSubKey;
    public String mEncryptionKey;

    /**
     * In org.json, putting a null value removes the name, so a null field is left out of the
     * output, and deserializing that string then stops at the missing key.
     */
    public static String serialize(ChannelConfig channelConfig) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PUB_KEY, channelConfig.mPubKey);
            jsonObject.put(SUB_KEY, channelConfig.mSubKey);
            jsonObject.put(ENCRYPTION_KEY, channelConfig.mEncryptionKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public static ChannelConfig deserialize(String pairValues) {
        ChannelConfig channelConfig = new ChannelConfig();
        try {
            // Malformed input or a missing key throws; fields read before the failure keep their
            // values and the rest stay null. For example, JSON with pub_key and sub_key but no
            // encryption_key yields a config whose isIncomplete returns true.
            JSONObject channelKey = new JSONObject(pairValues);
            channelConfig.mPubKey = channelKey.getString(PUB_KEY);
            channelConfig.mSubKey = channelKey.getString(SUB_KEY);
            channelConfig.mEncryptionKey = channelKey.getString(ENCRYPTION_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return channelConfig;
    }

    public boolean isIncomplete() {
        // True when any of the three keys is null or empty; once one check fails, the
        // short-circuit skips the rest.
        boolean isIncomplete = false;

        isIncomplete = isIncomplete || (mPubKey == null || mPubKey.isEmpty());
        isIncomplete = isIncomplete || (mSubKey == null || mSubKey.isEmpty());
        isIncomplete = isIncomplete || (mEncryptionKey == null || mEncryptionKey.isEmpty());

        return isIncomplete;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ChannelConfig{");
        sb.append("mPubKey='").append(mPubKey).append('\'');
        sb.append(", mSubKey='").append(mSubKey).append('\'');
        sb.append(", mEncryptionKey='").append(mEncryptionKey).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
