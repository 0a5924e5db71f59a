/*
 * Finds the client's IPv6 address in a response header rather than in the body. A GET to the given
 * URL counts as success only if the reply carries the X-Vzb-Client-Ip header. A reply without that
 * header is reported as a failure even though the HTTP request itself succeeded.
 */
package tv.belsario.config.controller.commands;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class FetchIPv6AddressCommand extends Command<String> {

    private final String mURL;

    public FetchIPv6AddressCommand(String url) {
        mURL = url;
    }

    @Override
    protected void action(final ICommandCallback<String> callback) {
        AsyncHttp.getInstance().get(mURL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // With null headers the loop is skipped and control falls through to the failure
                // report below.
                if (null != headers) {
                    for (Header header : headers) {
                        // Header names are compared case-insensitively, so x-vzb-client-ip also
                        // matches. The first match wins.
                        if ("X-Vzb-Client-Ip".equalsIgnoreCase(header.getName())) {
                            String ipV6Address = header.getValue();
                            Logger.v(FetchIPv6AddressCommand.this.LOG_TAG, "onSuccess: found IPv6 address = " + ipV6Address);
                            callback.onSuccess(ipV6Address);
                            // Returning here stops the failure callback below from also firing.
                            return;
                        }
                    }
                }

                Logger.w(FetchIPv6AddressCommand.this.LOG_TAG, "IPv6 address is not available in headers, url = " + mURL);
                callback.onFailure(BelsarioError.newError("Failed to fetch IPv6"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                String errorStr = "UNKNOWN";
                if (null != errorResponse) {
                    errorStr = new String(errorResponse);
                }
                // Transport errors are logged at error level together with the throwable. The
                // callback then gets the error body, or "UNKNOWN" when there is none.
                Logger.e(FetchIPv6AddressCommand.this.LOG_TAG, "IPv6 address fetch failed for url = " + mURL + " with error = " + errorStr, e);
                callback.onFailure(BelsarioError.newError(errorStr));
            }
        });
    }
}
