/*
 * Checks the config wrapper classes built directly from JSON strings or objects, with no manager
 * or service. It covers ScreenDeviceConfig and ChannelConfig parsing and round trips,
 * SyncChannelConfig with nested channels, and SmartHandoffAppConfig with its defaults.
 */
package tv.belsario.config.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.belsario.config.api.smartHandoff.SmartHandoffAppConfig;

/**
 * The config wrappers that a host builds from JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigWrappersTest {

    @Test
    public void screenDeviceConfigDeserializes() {
        // The filters array becomes a map from property to matcher, and targetAppType maps to its
        // enum. Keys the wrapper does not know, such as region, end up in mCustomParams.
        ScreenDeviceConfig device = ScreenDeviceConfig.deserialize("{\"type\": \"firetv\", \"appName\": \"Receiver\","
                + " \"targetAppType\": \"receiver_with_applets\", \"filters\": [{\"property\": \"model\", \"matcher\": \"^TV\"}],"
                + " \"featureInfo\": {\"ccEnabled\": true}, \"syncInfo\": {\"syncMethod\": \"pubnub\"}, \"region\": \"eu\"}");
        assertEquals("firetv", device.mDeviceType);
        assertEquals("Receiver", device.mAppName);
        assertEquals(TargetAppType.RECEIVER_WITH_APPLETS, device.mTargetAppType);
        assertEquals("^TV", device.mFilters.get("model"));
        assertTrue(device.isCCEnabled());
        assertEquals("pubnub", device.getSyncMethod());
        assertEquals("eu", device.mCustomParams.get("region"));
    }

    @Test
    public void aScreenDeviceWhoseFiltersAreNotAnArrayKeepsTheKeysReadBefore() {
        // filters is an object here, not an array, so reading stops at it. type came before it and
        // keeps its value, while appName comes after it and stays at the empty default.
        ScreenDeviceConfig device = ScreenDeviceConfig.deserialize(
                "{\"type\": \"roku\", \"filters\": {\"model\": \"^TV\"}, \"appName\": \"late\"}");
        assertEquals("roku", device.mDeviceType);
        assertEquals("", device.mAppName);
    }

    @Test
    public void aSerializedScreenDeviceDeserializesToTheSameConfig() {
        // Parses the JSON, serializes it and parses the result again. The checks show that the
        // fields read, including the nested mutually exclusive filter groups, survive the round
        // trip.
        ScreenDeviceConfig device = ScreenDeviceConfig.deserialize(ScreenDeviceConfig.serialize(ScreenDeviceConfig.deserialize(
                "{\"type\": \"firetv\", \"targetAppId\": \"receiver-1\", \"targetAppType\": \"receiver_with_applets\","
                + " \"appType\": \"native\", \"filters\": [{\"property\": \"model\", \"matcher\": \"^TV\"}],"
                + " \"mutuallyExclusiveFilters\": [[{\"property\": \"os\", \"matcher\": \"^7\"}]]}")).toString());
        assertEquals("receiver-1", device.mTargetAppId);
        assertEquals(TargetAppType.RECEIVER_WITH_APPLETS, device.mTargetAppType);
        assertEquals("native", device.mAppType);
        assertEquals("^TV", device.mFilters.get("model"));
        // mutuallyExclusiveFilters is a list of groups, each one a list of filter maps, hence the
        // two get(0) calls.
        assertEquals("^7", device.mMutuallyExclusiveFilters.get(0).get(0).get("os"));
    }

    @Test
    public void channelConfigSerializesAndDeserializes() {
        ChannelConfig channel = ChannelConfig.deserialize(ChannelConfig.serialize(new ChannelConfig("pub", "sub", "enc")));
        assertEquals("pub", channel.mPubKey);
        assertEquals("sub", channel.mSubKey);
        assertEquals("enc", channel.mEncryptionKey);
        // With all three keys set the config is complete. An empty object, or one without the
        // encryption key, is incomplete.
        assertFalse(channel.isIncomplete());
        assertTrue(ChannelConfig.deserialize("{}").isIncomplete());
        assertTrue(ChannelConfig.deserialize("{\"pub_key\": \"pub\", \"sub_key\": \"sub\"}").isIncomplete());
    }

    @Test
    public void syncChannelConfigReadsACompositeChannel() throws Exception {
        // Each entry of options.channels is parsed into its own SyncChannelConfig, while id stays
        // a plain option value.
        SyncChannelConfig composite = SyncChannelConfig.deserialize(new JSONObject("{\"type\": \"Dual_Redundant\","
                + " \"options\": {\"id\": \"room-1\", \"channels\": [{\"type\": \"pubnub\", \"options\": {}}, {\"type\": \"fax\", \"options\": {}}]}}"));
        assertEquals(SyncChannelConfig.TYPE_DUAL_REDUNDANT, composite.getChannelType());
        assertEquals("room-1", composite.getOptions().get(SyncChannelConfig.OPTION_ID));
        List<?> channels = (List<?>) composite.getOptions().get(SyncChannelConfig.KEY_CHANNELS);
        assertEquals(SyncChannelConfig.TYPE_PUBNUB, ((SyncChannelConfig) channels.get(0)).getChannelType());
        // The unknown channel type fax stays in the list but reports itself invalid, rather than
        // failing the whole parse.
        assertFalse(((SyncChannelConfig) channels.get(1)).isValid());
    }

    @Test
    public void smartHandoffAppConfigReadsItsValuesOrDefaults() throws Exception {
        SmartHandoffAppConfig app = new SmartHandoffAppConfig(new JSONObject("{\"appName\": \"Partner\", \"rank\": 2,"
                + " \"flow\": {\"enable\": true}, \"promoScreenDevices\": [{\"type\": \"firetv\"}]}"));
        assertEquals("Partner", app.getAppName());
        assertEquals(2, app.getRank());
        // isEnabled reads enable from inside the flow object.
        assertTrue(app.isEnabled());
        assertEquals("firetv", app.getPromoScreenDevices().get(0).mDeviceType);

        SmartHandoffAppConfig empty = new SmartHandoffAppConfig(new JSONObject());
        // An empty object gives the class defaults: a fixed placeholder name, and not enabled.
        assertEquals("Default App Name", empty.getAppName());
        assertFalse(empty.isEnabled());
    }
}
