package tv.belsario.config.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.utils.Logger;

public class IDUtils {

	private final static String LOG_TAG = IDUtils.class.getSimpleName();

	private static ConfigDB configDB;
	static {
		configDB = new ConfigDB();
	}

    //----------------------------------------------------------
    // Device Identification
    //----------------------------------------------------------

	/**
	 * Device type value: "firetv" for Fire TV models, "android" otherwise
	 */
	public static String getMyDeviceType() {

		/**
		 * Fire TV device type
		 * model: AFTS
		 * manufacturer: Amazon
		 */
		if (Build.MODEL.matches("AFT.*")) {
			return "firetv";
		}

		// Everything else is "android"
		return "android";
	}

    /**
     * @return <code>String</code> Sender Type : "remote" for Android, "screen" otherwise
     */
    public static String getMySenderType() {

        return getMyDeviceType() == "android" ? "remote" : "screen";
    }
	
    /**
     * @return boolean true if remote
     */
    public static boolean isTypeRemote() {
    	
    	return "remote".equalsIgnoreCase(getMySenderType());
    }

	/**
	 * @return <code>String</code> MySenderSubType : "Android" or "Fire TV"
	 */
	public static String getMySenderSubType() {

		return getMyDeviceType() == "android" ? "Android" : "Fire TV";
	}

	/**
	 * @return <code>String</code> MyDeviceID : device type followed by the Android ID, or a random UUID when no context is available
	 */
	public static String getMyDeviceID() {

        Context context = ConfigManager.getInstance().getContext();
        String deviceID;
        // With no context, a new random UUID is made on every call, so the ID is not stable across
        // calls. With a context the result looks like "android:<android id>".
        if ( null != context) {
            deviceID = getMyAndroidID(context);
        }else {
            deviceID = UUID.randomUUID().toString();
        }


        return getMyDeviceType() + ":" + deviceID;
	}

	/**
	 * Returns Android Id of the device it is running on as reported by {@link android.provider.Settings.Secure}
	 *
	 * @param context Current Android context
	 * @return <code>String</code> Android Device ID
	 */
	public static String getMyAndroidID(Context context) {

        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		Logger.i(LOG_TAG, "Android ID = " + android_id);
		return android_id;
	}

    public static String getMyDeviceName() {

        return String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
    }

	//----------------------------------------------------------
	// Network Interfaces
	//----------------------------------------------------------

    /**
	 * Lists all network and hardware interfaces
	 */
	public static void listInterfaces() {

        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();

            while ( en.hasMoreElements() ) {

                NetworkInterface intf = en.nextElement();

                byte[] hwAddress = intf.getHardwareAddress();

                Logger.i(LOG_TAG,"------------------");
                Logger.i(LOG_TAG, "Name = " + intf.getDisplayName() + " | " + intf.getName());
                Logger.i(LOG_TAG, "Details = " + intf.toString());
                Logger.i(LOG_TAG, "isUP = " + String.valueOf(intf.isUp()));
                Logger.i(LOG_TAG, "HWAddress = " + (null == hwAddress ? "" : bytesToHex(hwAddress)));
                
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while(enumIpAddr.hasMoreElements()){
                    InetAddress inetAddress = enumIpAddr.nextElement();                 
                    Logger.i(LOG_TAG,"IP = " + inetAddress.getHostAddress());                   
                  }             
                
                Logger.i(LOG_TAG,"------------------");
            }

        } catch (Exception e) {
        	Logger.e(LOG_TAG, "Error listing interfaces", e);
        }

	}

	/**
	 * Returns MAC address of the first eth0 or wlan0 interface that is up and has an address
	 * @return MAC address as String
	 */
	public static String getMACAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();

            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();

                // Only interfaces named eth0 or wlan0 (any case) that are up are considered. An
                // interface also needs at least one IP address, because the MAC is returned from
                // inside the address loop.
                if ((intf.getName().equalsIgnoreCase("eth0") || intf.getName().equalsIgnoreCase("wlan0")) && intf.isUp()) {

                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    while(enumIpAddr.hasMoreElements()){
                        @SuppressWarnings("unused")
						InetAddress inetAddress = enumIpAddr.nextElement();
						Logger.i(LOG_TAG, bytesToHex(intf.getHardwareAddress()));
						return bytesToHex(intf.getHardwareAddress());
					}
				}
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

    public static boolean isConnectedToLAN() {
        boolean retVal = false;
        ConnectivityManager connectivity = (ConnectivityManager) configDB.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Only Wi-Fi and Ethernet count as LAN. Any other active network type returns
                // false.
                if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    retVal = true;
                }
            }
        }
        return retVal;
    }

    /**
	 * Channel ID is the lowercase hex MD5 hash of
	 * {appID}:{device-type}:{device-id}
	 * with every part lowercased first.
	 * Returns "demo" when demo channel mode is enabled in ConfigManager.
	 * Note: Returns channel ID based on the appID supplied in the function call not what is in ConfigManager
	 * @param appID application id
	 * @param deviceType device type
	 * @param deviceID device id
	 * @return String channelAddress
	 */
    public static String getChannelIDWithMD5Hash(String appID, String deviceType, String deviceID) {
        // The demo check runs before the arguments are touched, so null arguments are not
        // dereferenced in demo mode.
        if (ConfigManager.getInstance().mChannelDemo) {
            return "demo";
        }

        // Lowercasing makes IDs that differ only in case hash to the same channel.
        appID = appID.toLowerCase();
        deviceType = deviceType.toLowerCase();
        deviceID = deviceID.toLowerCase();

        Logger.d(LOG_TAG, "appId=" + appID + " deviceType=" + deviceType + " deviceId=" + deviceID);

        String stringToBeHashed = appID + ":" + deviceType + ":" + deviceID;

        Logger.d(LOG_TAG, "Input string to MD5 hash = " + stringToBeHashed);

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(stringToBeHashed.getBytes());
            byte[] messageDigest = md.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops sign extension. Byte -1 gives "ff" rather than
                // "ffffffff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single digits, so 0x0A becomes "0a". The 16-byte MD5 digest therefore
                // always yields 32 hex characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            String channelAddress = hexString.toString();
            channelAddress = channelAddress.toLowerCase();

            Logger.d(LOG_TAG, "Output channel string = " + channelAddress);
            return channelAddress;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
	}

	/**
	 * Generates a session ID string from the current timestamp, with '.', ' ' and '-' replaced by ':'
	 * @return String sessionID
	 */
    public static String getSessionID() {
        String sessionID = "";

        Date date= new Date();
        // The value has millisecond resolution, so two calls in the same millisecond return the
        // same session ID.
        Timestamp t = new Timestamp(date.getTime());

        String tString = t.toString();
        // Timestamp text has the form yyyy-mm-dd hh:mm:ss.f... After these replacements, every
        // field is joined by ':'.
        tString = tString.replace('.', ':');
        tString = tString.replace(' ', ':');
        tString = tString.replace('-', ':');
		sessionID = tString;
        Logger.i(LOG_TAG, "Session id = " + sessionID);
        return sessionID;
    }

	//----------------------------------------------------------
	// Utility Functions
	//----------------------------------------------------------
    
    final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Gives two uppercase hex characters per byte, for example {0x0A, 0xFF} becomes "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
