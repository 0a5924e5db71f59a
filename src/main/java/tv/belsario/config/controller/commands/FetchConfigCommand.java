/*
 * Fetches a remote configuration document with an asynchronous HTTP GET and passes the response
 * body to the command callback as text. action first builds request headers through createHeaders:
 * a version header plus an optional original-host header. It then converts a successful byte
 * response to a String, or maps a failure's status code and body into a BelsarioError.
 */
package tv.belsario.config.controller.commands;

import java.util.HashMap;
import java.util.Map;

import tv.belsario.config.controller.ConfigConstants;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class FetchConfigCommand extends Command<String> {
    private static final String LOG_TAG = "FetchConfigCommand";
    /**
     * May be null or empty, in which case createHeaders omits the original-host header.
     */
    private final String mURL;
    private final String mOriginalHost;

    public FetchConfigCommand(String url, String originalHost) {
        mURL = url;
        mOriginalHost = originalHost;
    }

    @Override
    protected void action(final ICommandCallback<String> callback) {
        Logger.v(LOG_TAG, "fetch url = " + mURL);
        Map<String, String> headers = createHeaders();
        AsyncHttp.getInstance().get(mURL, headers, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Decoded with the platform default charset; the body is passed on unparsed.
                String stringResponse = new String(response);
                Logger.d(LOG_TAG, "JSON Response " + stringResponse);
                callback.onSuccess(stringResponse);
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Only 400–499 count as client errors, so 404 gives HTTP_4XX_ERROR, while 500
                // gives GENERIC_ERROR.
                String errorCode =
                        (responseCode >= 400 && responseCode < 500) ? "HTTP_4XX_ERROR"
                                : "GENERIC_ERROR";
                // for cases where error response returned is null
                String errString = "unknown";
                if (errorResponse != null) {
                    errString = new String(errorResponse);
                }
                Logger.d(LOG_TAG, "Config fetch failed for url= " + mURL
                        + " with error=" + errString + "and status code=" + responseCode);
                callback.onFailure(BelsarioError.newError(errorCode, errString));
            }
        });
    }

    private Map<String, String> createHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // Always add version header
        headers.put(ConfigConstants.KEY_URL_HEADER_FIELD_BELSARIO_VERSION, ConfigConstants.API_VERSION_1_0_0);
        // Add original host header if provided
        if (null != mOriginalHost && !mOriginalHost.isEmpty()) {
            headers.put(ConfigConstants.KEY_URL_HEADER_FIELD_BELSARIO_ORIGINAL_HOST, mOriginalHost);
            Logger.d(LOG_TAG, "Adding Belsario-Original-Host header: " + mOriginalHost);
        }
        return headers;
    }
}
