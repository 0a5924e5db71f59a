/*
 * Records the single answer of an asynchronous ICommandCallback, either a success value or an
 * error, and lets a test block until it arrives. Each callback stores its field before counting
 * down the latch, so a caller that returns from await sees the stored field.
 */
package tv.belsario.config;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * Keeps the answer of an asynchronous call, and waits for it.
 */
public class TestCallback<T> implements ICommandCallback<T> {

    private final CountDownLatch answered = new CountDownLatch(1);
    public volatile T value;
    public volatile BelsarioError error;

    @Override
    public void onSuccess(T value) {
        this.value = value;
        answered.countDown();
    }

    @Override
    public void onFailure(BelsarioError error) {
        this.error = error;
        answered.countDown();
    }

    public boolean isAnswered() {
        return answered.getCount() == 0;
    }

    public TestCallback<T> await() throws InterruptedException {
        // Fails the test if neither callback fires within 20 seconds, and returns this so the
        // caller can read value or error in the same expression.
        assertTrue("no answer", answered.await(20, TimeUnit.SECONDS));
        return this;
    }
}
