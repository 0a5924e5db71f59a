/*
 * Stand-in for the maker's utility library: an error with an optional code.
 */
package tv.belsario.utils;

/**
 * An error message, with an error code or none.
 */
public class BelsarioError {

    private final String mError;
    private final String mMessage;

    private BelsarioError(String error, String message) {
        mError = error;
        mMessage = message;
    }

    /**
     * An error with no code.
     */
    public static BelsarioError newError(String message) {
        return new BelsarioError(null, message);
    }

    public static BelsarioError newError(String errorCode, String message) {
        return new BelsarioError(errorCode, message);
    }

    /**
     * The error code, or null when there is none.
     */
    public String getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "BelsarioError{error=" + mError + ", message=" + mMessage + "}";
    }
}
