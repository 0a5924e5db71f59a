package tv.belsario.config.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ChannelConfig;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.config.api.SystemConfig;
import tv.belsario.config.api.smartHandoff.SmartHandoffConfig;
import tv.belsario.config.api.ui.UIConfig;
import tv.belsario.utils.JSONUtils;
import tv.belsario.utils.Logger;

/**
 * Parses the config API JSON response into a ConfigDB.
 */

public class ConfigResponseParser {
	
	/**
	 * Tag for every log line written by this parser.
	 */
	private final static String LOG_TAG = ConfigResponseParser.class.getSimpleName();
	
	// incoming ConfigDB data structure
	private ConfigDB configDB;

	/**
	 * Each parser owns one ConfigDB. Every parse call writes into that same instance and returns
	 * it, so fields set by an earlier call stay unless a later call overwrites them.
	 */
	public ConfigResponseParser() {

		configDB = new ConfigDB();
	}
	
	/**
	 * Parses JSONString and returns configDB instance
	 * @param jsonResponse
	 * @return parses JSON and returns ConfigDB
	 * @throws JSONException
	 */
	public ConfigDB parse(String jsonResponse) throws JSONException {

		// An error response with code 100 ends in a RuntimeException. It is unchecked, so this
		// catch does not log it and callers must not expect a JSONException for it.
		try {
            JSONObject jsonObject = new JSONObject(jsonResponse);

            if (isErrorResponse(jsonObject)) {
                // Exception handling
                throw new RuntimeException("JSON response contains a non recoverable error !! Stopping SDK from proceeding further !!");
            }

            // All OK with JSON response
            return parse(jsonObject);

        }catch (JSONException e) {
			Logger.e(LOG_TAG, "Failed parsing JSON response with error : " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Parses JSONOBject and returns ConfigDB
	 */
	public ConfigDB parse(JSONObject jsonObject) throws JSONException {

        // Fields are stored as they are read. If a later read throws, the ConfigDB is left partly
        // filled with the values set before the failure.
        try {

            Logger.v(LOG_TAG, "Started ");

            // fullConfig
            configDB.setFullConfig(jsonObject);

            // externalIPV4Address
            configDB.setExternalIPV4Address(jsonObject.getString("externalIpAddress"));

            // data container
            JSONObject dataObject = jsonObject.getJSONObject("data");

            // kind
            configDB.setKind(dataObject.getString("kind"));

            // updated
            configDB.setUpdated(dataObject.getString("updated"));

            // items element
            JSONArray itemsArray = dataObject.getJSONArray("items");
            // Only the first entry of "items" is used and any further entries are ignored. An
            // empty array is treated as a malformed response.
            if (itemsArray != null && itemsArray.length() > 0) {
                // Always read the first sub element
                parseItems(itemsArray.getJSONObject(0));
            }else {
                // Bad JSON response from Config API
                Logger.e(LOG_TAG, "Items element missing in JSON response !! ");
                throw new JSONException("missing \"Items\" element in JSON response");
            }

        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Failed parsing ITEMS from JSON response with error : " + e.getMessage());
            throw e;
        }

		return configDB;
	}

	/**
	 * Parses the items used by the SDK into configDB
	 * @param itemsObject
	 * @throws JSONException
	 */
	protected void parseItems(JSONObject itemsObject) throws JSONException {

		// Allowed Screen Devices
        Logger.v(LOG_TAG, "parseItems: start parsing screen devices");
		// "allowedScreenDevices" is optional. When present it must be an array, or getJSONArray
		// throws.
		if ( itemsObject.has("allowedScreenDevices") ) {
            JSONArray allowedScreenDevices = itemsObject.getJSONArray("allowedScreenDevices");
            parseAllowedScreenDevices(allowedScreenDevices);
        }
        Logger.v(LOG_TAG, "parseItems: finished parsing screen devices");

		// Parse Metrics Config
		JSONObject metricsConfigObject = itemsObject.getJSONObject("metricsParams");
		// "metricsParams", "channelKeys" and "features" are required. getJSONObject throws when
		// any of them is missing or is not an object, which aborts the whole parse.
		parseMetricsConfig(metricsConfigObject);

		// Parse Channel Keys
		JSONObject channelKeys = itemsObject.getJSONObject("channelKeys");
		parseChannelConfig(channelKeys);
		
		// SDK Features
		JSONObject features = itemsObject.getJSONObject("features");
		parseFeatures(features);

		// SDK System configuration
		JSONObject systemConfig = itemsObject.optJSONObject("systemConfig");
		// The remaining sections use opt*, so a missing or wrongly typed entry arrives as null.
		// Each parse method below skips null, and the ConfigDB keeps whatever it held before.
		parseSystemConfig(systemConfig);

		// UI Configuration
		JSONObject uiConfig = itemsObject.optJSONObject("uiConfig");
		parseUIConfig(uiConfig);

		// VZB SDK Testing tips
		JSONArray tips = itemsObject.optJSONArray("tips");
		parseTipsConfig(tips);

        // Parse SyncInfo
        JSONObject syncInfo = itemsObject.optJSONObject("syncInfo");
        parseSyncInfo(syncInfo);

		// Smart Handoff Configuration
		JSONObject smartHandoff = itemsObject.optJSONObject("smartHandoff");
		parseSmartHandoffConfig(smartHandoff);
    }

	/**
	 * Parses every >allowedScreenDevices< object. Rethrows if any entry can't be read as an object
	 * @param allowedScreenDevices
	 * @throws JSONException
	 */
	protected void parseAllowedScreenDevices(JSONArray allowedScreenDevices) throws JSONException {

		try {

			// Any entry that is not an object throws, and the parse stops at that entry. Devices
			// added before it stay in the ConfigDB.
			for (int i=0; i < allowedScreenDevices.length(); i++) {
				JSONObject jsonDevice = allowedScreenDevices.getJSONObject(i);
				Logger.v(LOG_TAG, "screen device " + i + " - " + jsonDevice.toString());
				ScreenDeviceConfig device = ScreenDeviceConfig.deserialize(jsonDevice.toString());
				// All is well
				configDB.addAllowedScreenDevices(device);
			}

			Logger.d(LOG_TAG, "Finished parsing allowed screen devices : " + configDB.getAllowedDeviceSet());
		} catch (JSONException e) {
			Logger.d(LOG_TAG,"Error while parsing Allowed Screen Devices, switching to recovery mode");
			throw e;
		}
	}

	protected void parseFeatures(JSONObject featuresObject) {

        Map<String, Object> featuresMap = JSONUtils.deserialize(featuresObject.toString());
        // The parsed map is copied into a ConcurrentHashMap before it is stored.
        configDB.setFeatures((new ConcurrentHashMap<>(featuresMap)));
		Logger.d(LOG_TAG, "Finished parsing features : " + configDB.getFeatures());
	}

	protected void parseMetricsConfig(JSONObject metricsConfigObject) {

        Map<String, Object> metricsConfig = JSONUtils.deserialize(metricsConfigObject.toString());
        configDB.setMetricsParams(new ConcurrentHashMap<>(metricsConfig));
		Logger.d(LOG_TAG, "Finished parsing metrics config : " + configDB.getMetricsParams());
	}

	protected void parseChannelConfig(JSONObject channelKeysObject) throws JSONException {

	    ChannelConfig channelConfig = ChannelConfig.deserialize(channelKeysObject.toString());

		// Incomplete keys are never stored. The parse fails instead, so a successful parse always
		// carries complete channel keys.
		if ( channelConfig.isIncomplete() ) {
			// Channel keys are bad or missing from JSON response
			Logger.e(LOG_TAG, "Channel keys missing in JSON response for config API");
			throw new JSONException("Channel Keys not available");
		}else {
			configDB.setChannelKeys(channelConfig);
			Logger.d(LOG_TAG, "Finished parsing Channel Keys : " + configDB.getChannelKeys());
		}

	}

    protected void parseSystemConfig(JSONObject systemConfig) {
		if ( null != systemConfig ) {
			configDB.setSystemConfig(new SystemConfig(systemConfig));
		}
	}
	
	protected void parseUIConfig(JSONObject uiConfig) {
		if (null != uiConfig)
			configDB.setUIConfig(new UIConfig(uiConfig));
	}
	
	protected void parseSmartHandoffConfig(JSONObject smartHandoff) {
		if (null != smartHandoff)
			configDB.setSmartHandoffConfig(new SmartHandoffConfig(smartHandoff));
	}

	protected void parseTipsConfig(JSONArray tipsArray) throws JSONException {
		if (null != tipsArray) {
			List<String> tipsData = new ArrayList<>();
			for ( int i=0; i<tipsArray.length(); i++) {
				tipsData.add(tipsArray.getString(i));
			}
			configDB.setTestIPs(tipsData);
		}
			
	}

    /**
     * Sync info is used only when it holds a nested "channel" object. Without one, nothing is
     * changed.
     */
    void parseSyncInfo(JSONObject jsonObject) {
        if (null != jsonObject) {
            JSONObject scJsonObj = jsonObject.optJSONObject("channel");
            if (scJsonObj != null)
                configDB.setSyncChannelConfig(SyncChannelConfig.deserialize(scJsonObj));
        }
    }

    /**
	 * Error handling
	 * Checks the JSON response for an "error" object with code 100, which is treated as a non recoverable error.
	 * Sample JSON error response
	 * 	{
	 * "error": {
	 * "code": 100,
	 * "message": "..."
	 * },
	 * "type": "sdk",
	 * "data": null
	 * }
	 * @param json
	 * @return true if error contained in JSON
	 */
	public boolean isErrorResponse(JSONObject json) throws  JSONException {
		
		Logger.d(LOG_TAG, "Verifying if JSON response has error object ");
		
		JSONObject errorObject = null;
		
		boolean isErrorResponse = false;

        try {
			// Check for error object element in JSON
			if ( json.has("error") ) {
				
				// We have error object. Indicates JSON response from Config API has error and we will have to inform user
				errorObject = json.getJSONObject("error");
				
				// Only code 100 counts as an error. Any other code leaves isErrorResponse false,
				// and the response is parsed as normal.
				if ( errorObject != null ) {
					
					// Read and parse error code and message
					int errorCode = errorObject.getInt("code");
					
					// Parsing accordingly
					switch ( errorCode ) {
					
						case 100:
							// Code 100 also requires "message". Without it getString throws, and
							// the JSONException is rethrown below.
							String errorMessage = errorObject.getString("message");
							isErrorResponse = true;
							Logger.e(LOG_TAG, "JSON response has ERROR object " + errorMessage);
							break;
							
						default:
							break;
					}
				}
				
			}else {
				// No error object element 
				return false;
			}
        } catch (JSONException e) {
			Logger.e(LOG_TAG, "JSON Parse exception while validating error : " + e.getMessage());
			throw e;
		}
		
		// Error object present but not a non recoverable error
		if ( !isErrorResponse ) {
			Logger.d(LOG_TAG, "JSON response does not contain error object");
		}
		
		return isErrorResponse;
	}

}
