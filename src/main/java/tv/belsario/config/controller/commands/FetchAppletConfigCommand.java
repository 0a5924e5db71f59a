/*
 * Downloads an applet configuration from the URL given at construction and hands the response
 * body, as text, to the callback. A failed request becomes an error built only from the failure
 * body.
 */
package tv.belsario.config.controller.commands;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class FetchAppletConfigCommand extends Command<String> {
    private static final String LOG_TAG = "FetchAppletConfigCommand";
    private final String mUrl;

    public FetchAppletConfigCommand(String url) {
        mUrl = url;
    }

    @Override
    protected void action(final ICommandCallback<String> callback) {
        Logger.d(LOG_TAG, "Fetching applet config with url = " + mUrl);
        AsyncHttp.getInstance().get(mUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The body is decoded with the platform default charset and delivered without any
                // parsing.
                String stringResponse = new String(response);
                Logger.d(FetchAppletConfigCommand.LOG_TAG, "fetchAppletConfig: response = " + stringResponse);
                callback.onSuccess(stringResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Unlike the general config fetch, no status-based error code is chosen here. The
                // error holds just the body text, or "unknown" when the server sent none.
                String error = "unknown";
                if (errorResponse != null) {
                    error = new String(errorResponse);
                }
                Logger.d(FetchAppletConfigCommand.LOG_TAG, "failed to fetch applet config: error = " + error);
                callback.onFailure(BelsarioError.newError(error));
            }
        });
    }
}
