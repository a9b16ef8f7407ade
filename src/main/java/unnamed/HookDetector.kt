package unnamed

import android.content.Context

/**
 * Looks for hooking frameworks in this process through the RootDetector probes.
 */
class HookDetector(private val context: Context) {

    /** One message per kind of hooking framework sign found. */
    fun scan(): List<String> {
        val found = mutableListOf<String>()
        if (RootDetector.hasSuspiciousMaps()) found += "Hooking library mapped into the process"
        if (RootDetector.hasMarkedProcess()) found += "Instrumentation server process running"
        return found
    }

    @JvmName("isHooked")
    fun isHookingDetected(): Boolean = scan().isNotEmpty()

    companion object
}
