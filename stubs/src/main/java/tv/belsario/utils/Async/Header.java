/*
 * Stand-in for the maker's utility library: one HTTP response header.
 */
package tv.belsario.utils.Async;

/**
 * A header name with one of its values.
 */
public class Header {

    private final String mName;
    private final String mValue;

    public Header(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
