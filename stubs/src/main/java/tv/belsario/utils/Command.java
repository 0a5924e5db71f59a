/*
 * Stand-in for the maker's utility library: an asynchronous action with retries and a time limit.
 */
package tv.belsario.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses implement action. execute runs it, retries a failed action as setRetries says, and
 * answers the callback exactly once: with the first success, the last failure, or a TIMEOUT
 * failure when the setTimeout limit (for all attempts together) runs out first. Answers that come
 * after that are ignored.
 */
public abstract class Command<T> {

    /**
     * Decides from a failed attempt's error whether to try again.
     */
    public interface ICommandRetryDelegate {
        boolean shouldRetry(BelsarioError error);
    }

    /**
     * Runs time limits and delayed retries.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(1, r -> {
        Thread thread = new Thread(r, "Command-scheduler");
        thread.setDaemon(true);
        return thread;
    });

    protected final String LOG_TAG = getClass().getSimpleName();

    private volatile long mTimeoutMs;
    private volatile int mRetries;
    private volatile ICommandRetryDelegate mRetryDelegate;

    /**
     * Does the work once and answers the callback.
     */
    protected abstract void action(ICommandCallback<T> callback);

    /**
     * Limits a whole execute, retries included; 0 (the default) is no limit.
     */
    public Command<T> setTimeout(long timeoutMs) {
        mTimeoutMs = timeoutMs;
        return this;
    }

    /**
     * Retries a failed action up to retries times.
     */
    public Command<T> setRetries(int retries) {
        return setRetries(retries, null);
    }

    /**
     * Retries a failed action up to retries times, while the delegate (when not null) agrees.
     */
    public Command<T> setRetries(int retries, ICommandRetryDelegate delegate) {
        mRetries = retries;
        mRetryDelegate = delegate;
        return this;
    }

    public void execute(ICommandCallback<T> callback) {
        new Run(callback).start();
    }

    /**
     * Milliseconds to wait before the given retry (1 for the first); none here.
     */
    protected long getRetryDelay(int retry) {
        return 0;
    }

    /**
     * One execute: its attempts, its time limit and its single answer.
     */
    private class Run {
        private final ICommandCallback<T> mCallback;
        private final long mTimeout = mTimeoutMs;
        private final int mMaxRetries = mRetries;
        private final ICommandRetryDelegate mDelegate = mRetryDelegate;
        private final AtomicBoolean mDone = new AtomicBoolean();
        private volatile ScheduledFuture<?> mTimeoutTask;
        private volatile int mRetriesDone;

        Run(ICommandCallback<T> callback) {
            mCallback = callback;
        }

        void start() {
            if (mTimeout > 0) {
                mTimeoutTask = SCHEDULER.schedule(() -> {
                    if (mDone.compareAndSet(false, true)) {
                        Logger.d(LOG_TAG, "timed out after " + mTimeout + " ms");
                        mCallback.onFailure(BelsarioError.newError("TIMEOUT",
                                LOG_TAG + " timed out after " + mTimeout + " ms"));
                    }
                }, mTimeout, TimeUnit.MILLISECONDS);
            }
            attempt();
        }

        private void attempt() {
            if (mDone.get()) {
                return;
            }
            action(new ICommandCallback<T>() {
                private final AtomicBoolean mAnswered = new AtomicBoolean();

                @Override
                public void onSuccess(T result) {
                    if (mAnswered.compareAndSet(false, true) && finish()) {
                        mCallback.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(BelsarioError error) {
                    if (!mAnswered.compareAndSet(false, true) || mDone.get()) {
                        return;
                    }
                    if (mRetriesDone < mMaxRetries && (null == mDelegate || mDelegate.shouldRetry(error))) {
                        mRetriesDone++;
                        long delay = getRetryDelay(mRetriesDone);
                        Logger.d(LOG_TAG, "retry " + mRetriesDone + " of " + mMaxRetries + " in " + delay
                                + " ms after error=" + error);
                        if (delay > 0) {
                            SCHEDULER.schedule(Run.this::attempt, delay, TimeUnit.MILLISECONDS);
                        } else {
                            attempt();
                        }
                    } else if (finish()) {
                        mCallback.onFailure(error);
                    }
                }
            });
        }

        /**
         * True for the one caller that ends this run.
         */
        private boolean finish() {
            if (!mDone.compareAndSet(false, true)) {
                return false;
            }
            ScheduledFuture<?> timeoutTask = mTimeoutTask;
            if (null != timeoutTask) {
                timeoutTask.cancel(false);
            }
            return true;
        }
    }
}
