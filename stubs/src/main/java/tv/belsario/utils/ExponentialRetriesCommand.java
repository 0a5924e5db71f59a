/*
 * Stand-in for the maker's utility library: retries of another command with a doubling wait.
 */
package tv.belsario.utils;

/**
 * Each attempt is one execute of the wrapped command (under that command's own time limit).
 * Failed attempts are retried as setRetries says, waiting 100 ms before the first retry and twice
 * as long before each next one; setTimeout limits all attempts together.
 */
public class ExponentialRetriesCommand<T> extends Command<T> {

    private static final long FIRST_RETRY_DELAY_MS = 100;

    private final Command<T> mCommand;

    public ExponentialRetriesCommand(Command<T> command) {
        mCommand = command;
    }

    @Override
    protected void action(ICommandCallback<T> callback) {
        mCommand.execute(callback);
    }

    @Override
    protected long getRetryDelay(int retry) {
        return FIRST_RETRY_DELAY_MS << (retry - 1);
    }
}
