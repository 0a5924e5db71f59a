/*
 * Tests ConfigFetchWaiter, which holds runnables keyed by an API name while waiting. Work is held
 * only after startWaiting, and executeRunnables posts the held work to the main looper instead of
 * running it inline. After stopWaiting, execute runs nothing: neither the work held before nor
 * anything added afterwards.
 */
package tv.belsario.config.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetchWaiterTest {

    private final ConfigFetchWaiter waiter = new ConfigFetchWaiter();
    private final List<String> ran = new ArrayList<>();

    @Before
    public void setUp() {
        waiter.startWaiting();
    }

    @After
    public void tearDown() {
        waiter.stopWaiting();
    }

    private Runnable record(String name) {
        // Tags each entry with @main when it ran on the main looper, so the list shows both the
        // order and the thread.
        return () -> ran.add(name + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : ""));
    }

    @Test
    public void heldWorkRunsOnTheMainThread() {
        waiter.addRunnable("play", record("play"));
        waiter.executeRunnables();
        // Nothing has run yet because the work is posted. Idling the main looper is what runs it.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("play@main"), ran);
    }

    @Test
    public void onlyTheNewestRunnableOfAnApiRuns() {
        waiter.addRunnable("play", record("first play"));
        waiter.addRunnable("cast", record("cast"));
        waiter.addRunnable("play", record("second play"));
        waiter.executeRunnables();
        shadowOf(Looper.getMainLooper()).idle();
        // The second play replaced the first under the same key. cast runs before it, which
        // follows the order of the last add for each key.
        assertEquals(Arrays.asList("cast@main", "second play@main"), ran);
    }

    @Test
    public void afterStopWaitingItTakesNoMore() {
        waiter.addRunnable("play", record("play"));
        waiter.stopWaiting();
        waiter.addRunnable("cast", record("cast"));
        waiter.executeRunnables();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.isEmpty());
    }
}
