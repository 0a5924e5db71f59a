/*
 * Wraps a string map of metrics settings, with each getter reading one fixed key. Every getter
 * turns a missing, null or empty value into an empty string, so callers never receive null.
 */
package tv.belsario.config.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;

public class MetricsConfig {

    @NonNull
    private final Map<String, String> metricsMap;

    public MetricsConfig(@NonNull Map<String, String> params) {
        // The map is kept by reference, not copied, so later changes to it show through the
        // getters.
        this.metricsMap = params;
    }
    /**
     * Mixpanel endpoint url
     */
    @NonNull
    public String getMixpanelURL() {
        String urlStr = metricsMap.get("mixpanel_url");
        // A missing key and an empty value both come back as "", so callers cannot tell them
        // apart.
        return TextUtils.isEmpty(urlStr) ? "" : urlStr;
    }

    /**
     * Mixpanel token
     */
    @NonNull
    public String getMixpanelToken() {
        String tokenStr = metricsMap.get("mixpanel_token");
        return TextUtils.isEmpty(tokenStr) ? "" : tokenStr;
    }

    /**
     * Mixpanel metrics event filter
     */
    @NonNull
    public String getMixpanelFilter() {
        String filterStr = metricsMap.get("mixpanel_filter");
        return TextUtils.isEmpty(filterStr) ? "" : filterStr;
    }

    /**
     * Belsario endpoint url
     */
    @NonNull
    public String getBelsarioURL() {
        String urlStr = metricsMap.get("belsario_url");
        return TextUtils.isEmpty(urlStr) ? "" : urlStr;
    }

    /**
     * Belsario metrics event filter
     */
    @NonNull
    public String getBelsarioFilter() {
        String filterStr = metricsMap.get("belsario_filter");
        return TextUtils.isEmpty(filterStr) ? "" : filterStr;
    }

    /**
     * Attribute filter
     */
    @NonNull
    public String getAttributeFilter() {
        String filterStr = metricsMap.get("attribute_filter");
        return TextUtils.isEmpty(filterStr) ? "" : filterStr;
    }


}
