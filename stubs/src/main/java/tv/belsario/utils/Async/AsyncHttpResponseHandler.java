/*
 * Stand-in for the maker's utility library: the answer of an AsyncHttp request.
 */
package tv.belsario.utils.Async;

/**
 * Called on a background thread, once per request.
 */
public abstract class AsyncHttpResponseHandler {

    /**
     * A 2xx answer; response is the body (empty, never null, when there is none).
     */
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] response);

    /**
     * Any other status, with its headers and error body (null when none); or, with statusCode 0
     * and only e set, a request that got no answer.
     */
    public abstract void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e);
}
