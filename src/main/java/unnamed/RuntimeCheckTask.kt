package unnamed

import android.os.Process
import pro.bridavio.appguard.SecureApplication
import kotlin.random.Random

/**
 * Started once the device turns insecure: waits a random delay between the application's
 * PROCESS_KILL_MIN_DELAY_MILLIS and PROCESS_KILL_MAX_DELAY_MILLIS from [startedAt], then kills
 * the process.
 */
class RuntimeCheckTask(private val app: SecureApplication, private val startedAt: Long) : Runnable {
    override fun run() {
        val delay = Random.nextLong(
            SecureApplication.PROCESS_KILL_MIN_DELAY_MILLIS,
            SecureApplication.PROCESS_KILL_MAX_DELAY_MILLIS + 1,
        )
        val remaining = startedAt + delay - ClockSource.now()
        if (remaining > 0) Thread.sleep(remaining)
        Process.killProcess(Process.myPid())
    }
}
