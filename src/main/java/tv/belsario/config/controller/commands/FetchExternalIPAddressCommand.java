/*
 * Asks a service at the given URL for the device's external IP address and reports only the value
 * of the externalIpAddress field in its JSON reply. Two cases go to the callback's failure path: a
 * failed request, and a successful reply whose body cannot yield that field. Each run therefore
 * ends in one of the two callbacks.
 */
package tv.belsario.config.controller.commands;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class FetchExternalIPAddressCommand extends Command<String> {

    private static final String LOG_TAG = "FetchExternalIPAddressCommand";
    private String mURL;

    public FetchExternalIPAddressCommand(String url) {
        mURL = url;
    }

    @Override
    protected void action(final ICommandCallback<String> callback) {

        AsyncHttp.getInstance().get(mURL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                try {

                    // A body that is not a JSON object throws JSONException here, as does an
                    // object lacking the externalIpAddress key in the next line. For example,
                    // {"ip":1} fails at the next line.
                    JSONObject jsonObject = new JSONObject(new String(response));

                    String extIPAddress = jsonObject.getString("externalIpAddress");
                    callback.onSuccess(extIPAddress);

                } catch (JSONException e) {
                    Logger.d(FetchExternalIPAddressCommand.LOG_TAG, "Ext IP Address JSON response processing failed");
                    // The error carries the JSON parser's message, not the response body.
                    callback.onFailure(BelsarioError.newError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                // The fallback "UNKNOWN" keeps the error text non-null when the server sent no
                // body.
                String errorStr = "UNKNOWN";
                if (errorResponse != null) {
                    errorStr = new String(errorResponse);
                }
                Logger.d(FetchExternalIPAddressCommand.LOG_TAG, "Ext IP Address fetch failed for url = " + mURL + " with error = " + errorStr);
                callback.onFailure(BelsarioError.newError(errorStr));
            }
        });

    }

}
