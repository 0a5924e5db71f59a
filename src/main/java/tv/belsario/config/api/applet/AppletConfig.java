/*
 * Holds one applet's settings as read from a response: UI strings, ad tag details, ad counts per
 * position and an ordered list of extensions. The constructor and every setter are
 * package-private, so only code in this package, such as the response parser, fills it in. Code in
 * other packages reads it through the public getters. Each field starts as an empty string, zero
 * or an empty array, and keeps that value when the source leaves out the matching key.
 */
package tv.belsario.config.api.applet;

import androidx.annotation.NonNull;

public class AppletConfig {

    private String appletName = "";
    private String splashScreenURL = "";
    private String primaryColor = "";
    private String secondaryColor = "";
    private String tertiaryColor = "";
    private String adTagURL = "";
    private String adTagURLType = "";
    private String adSystemType = "";
    /**
     * Ad counts are stored as given and are not range-checked here, so a negative number read from
     * the source is kept unchanged.
     */
    private int preRollAdCount = 0;
    private int midRollAdCount = 0;
    private int postRollAdCount = 0;

    /**
     * Starts as an empty array rather than null, so callers can iterate getAppletExtensions even
     * when no extension list was parsed.
     */
    private AppletExtension[] appletExtensions = new AppletExtension[0];

    AppletConfig() {
    }

    public String getAppletName() {
        return appletName;
    }

    void setAppletName(String appletName) {
        this.appletName = appletName;
    }

    public String getSplashScreenURL() {
        return splashScreenURL;
    }

    void setSplashScreenURL(String splashScreenURL) {
        this.splashScreenURL = splashScreenURL;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public String getTertiaryColor() {
        return tertiaryColor;
    }

    void setTertiaryColor(String tertiaryColor) {
        this.tertiaryColor = tertiaryColor;
    }

    public String getAdTagURL() {
        return adTagURL;
    }

    void setAdTagURL(String adTagURL) {
        this.adTagURL = adTagURL;
    }

    public String getAdTagURLType() {
        return adTagURLType;
    }

    void setAdTagURLType(String adTagURLType) {
        this.adTagURLType = adTagURLType;
    }

    public String getAdSystemType() {
        return adSystemType;
    }

    void setAdSystemType(String adSystemType) {
        this.adSystemType = adSystemType;
    }

    public int getPreRollAdCount() {
        return preRollAdCount;
    }

    void setPreRollAdCount(int preRollAdCount) {
        this.preRollAdCount = preRollAdCount;
    }

    public int getMidRollAdCount() {
        return midRollAdCount;
    }

    void setMidRollAdCount(int midRollAdCount) {
        this.midRollAdCount = midRollAdCount;
    }

    public int getPostRollAdCount() {
        return postRollAdCount;
    }

    void setPostRollAdCount(int postRollAdCount) {
        this.postRollAdCount = postRollAdCount;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into its slots changes this config.
     */
    @NonNull
    public AppletExtension[] getAppletExtensions() {
        return appletExtensions;
    }

    /**
     * Replaces the whole list; the parser passes an array whose order follows the source list.
     */
    void setAppletExtensions(@NonNull AppletExtension[] appletExtensions) {
        this.appletExtensions = appletExtensions;
    }
}
