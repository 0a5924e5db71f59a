/*
 * Fetches a configuration document from the URL given at construction and passes its body, as
 * plain text, to the command's callback. On failure it turns the HTTP status into an error code
 * and sends it with the error body.
 */
package tv.belsario.config.controller.commands;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class FetchConfigCommand extends Command<String> {

    private static final String LOG_TAG = "FetchConfigCommand";

    private String mURL;

    public FetchConfigCommand(String url) {
        mURL = url;
    }

    @Override
    protected void action(final ICommandCallback<String> callback) {

        Logger.v(LOG_TAG, "fetch url = " + mURL);

        AsyncHttp.getInstance().get(mURL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // The bytes are decoded with the platform default charset and passed on unparsed,
                // so callers receive the raw text.
                String stringResponse = new String(response);
                Logger.d(FetchConfigCommand.LOG_TAG, "JSON Response " + stringResponse);
                callback.onSuccess(stringResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[]errorResponse, Throwable e) {

                String errorCode = "GENERIC_ERROR";
                // Any status from 400 to 499 becomes HTTP_4XX_ERROR. Anything else, for example
                // 503 or a status of 0, keeps GENERIC_ERROR.
                if (statusCode >= 400 && statusCode < 500) {
                    errorCode = "HTTP_4XX_ERROR";
                }
                // When the server sent no error body, the message falls back to "unknown", so the
                // error never carries a null text.
                String errorStr = "unknown";
                if (errorResponse != null) {
                    errorStr = new String(errorResponse);
                }
                Logger.d(FetchConfigCommand.LOG_TAG, "Config fetch failed for url= " + mURL + " with error=" + errorStr + "and status code=" + statusCode);
                callback.onFailure(BelsarioError.newError(errorCode, errorStr));
            }
        });
    }
}
