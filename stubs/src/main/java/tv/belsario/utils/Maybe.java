/*
 * Stand-in for the maker's utility library: an optional value.
 */
package tv.belsario.utils;

/**
 * A value that may be absent. A null value is nothing.
 */
public class Maybe<T> {

    private static final Maybe<?> NOTHING = new Maybe<>(null);

    private final T mValue;

    private Maybe(T value) {
        mValue = value;
    }

    /**
     * Holds value, or nothing when value is null.
     */
    public static <T> Maybe<T> of(T value) {
        return (null == value) ? Maybe.<T>ofNothing() : new Maybe<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Maybe<T> ofNothing() {
        return (Maybe<T>) NOTHING;
    }

    public boolean hasValue() {
        return null != mValue;
    }

    /**
     * The value, or null when there is nothing.
     */
    public T getValue() {
        return mValue;
    }

    public T getValueOrDefault(T defaultValue) {
        return (null != mValue) ? mValue : defaultValue;
    }
}
