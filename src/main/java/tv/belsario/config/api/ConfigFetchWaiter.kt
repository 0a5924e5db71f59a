/*
 * Queues one runnable per api while a config fetch is pending, then posts them to the main thread
 * on success or drops them after a timeout. startWaiting arms a 60-second timer whose expiry calls
 * stopWaiting. addRunnable and executeRunnables share the list and stop flag under the instance
 * lock, and only log once the flag is set.
 */
package tv.belsario.config.api

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import tv.belsario.config.model.BelsarioAPIRequestModel

class ConfigFetchWaiter {
    private val belsarioAPICalls: CopyOnWriteArrayList<BelsarioAPIRequestModel> = CopyOnWriteArrayList()
    private var timer: Timer? = null
    private var hasStopped = false

    fun startWaiting() {
        Log.v(LOG_TAG, "Start waiting")
        // Cancels any earlier timer so that only one timeout is pending at a time.
        timer?.also { stopTimer() }
        timer = Timer()
        // Give up waiting for the config once the maximum wait time has passed
        timer?.schedule(object : TimerTask() {
            override fun run() {
                stopWaiting()
            }
        }, MAX_WAIT_TIME_FOR_CONFIG_FETCH_IN_MS)
    }

    @Synchronized
    fun stopWaiting() {
        Log.v(LOG_TAG, "Stop waiting")

        hasStopped = true
        stopTimer()

        belsarioAPICalls.clear()
    }

    @Synchronized
    fun addRunnable(api: String, runnable: Runnable) {
        if (!hasStopped) {
            // Each api keeps only its latest runnable. Removing while iterating works because the
            // copy-on-write list iterates over a snapshot.
            for (model in belsarioAPICalls) {
                if (model.api == api) {
                    belsarioAPICalls.remove(model)
                }
            }

            belsarioAPICalls.add(BelsarioAPIRequestModel(api, runnable))

            Log.d(LOG_TAG, "Added $api runnable")
        } else {
            Log.w(LOG_TAG, "Trying to add runnable when the config fetch waiter has stopped")
        }
    }

    @Synchronized
    fun executeRunnables() {
        if (!hasStopped) {
            Log.d(LOG_TAG, "Executing runnables on config success");
            for (model in belsarioAPICalls) {
                val mainHandler = Handler(Looper.getMainLooper())
                // The runnable runs later on the main looper, not on the calling thread.
                mainHandler.post { model.runnable.run() }

                Log.d(LOG_TAG, model.api + " runnable executed")

                belsarioAPICalls.remove(model)
            }
        } else {
            Log.w(LOG_TAG, "Trying to execute runnables when the config fetch waiter has stopped")
        }
    }

    private fun stopTimer() {
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    companion object {
        private const val LOG_TAG = "ConfigFetchWaiter"
        private const val MAX_WAIT_TIME_FOR_CONFIG_FETCH_IN_MS: Long = 60000
    }
}
