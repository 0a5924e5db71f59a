/*
 * Stand-in for the maker's utility library: the answer of a command.
 */
package tv.belsario.utils;

/**
 * Gets either a result or an error.
 */
public interface ICommandCallback<T> {

    void onSuccess(T result);

    void onFailure(BelsarioError error);
}
