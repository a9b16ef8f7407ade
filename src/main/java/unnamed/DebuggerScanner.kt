package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import java.io.File

/**
 * Looks for debuggers attached to this process.
 */
object DebuggerScanner {

    /**
     * One message per debugger sign found. [notEnforced] is true when DEBUGGER is not ENFORCED;
     * a debuggable build is then tolerated, while attached debuggers are still reported.
     */
    @JvmStatic
    @JvmName("scan")
    fun findDebuggers(context: Context, notEnforced: Boolean): List<String> {
        val found = mutableListOf<String>()
        if (Debug.isDebuggerConnected()) found += "Java debugger attached"
        if (Debug.waitingForDebugger()) found += "Waiting for a Java debugger"
        if (!notEnforced && context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            found += "Application is debuggable"
        }
        val tracer = tracerPid()
        if (tracer > 0) found += "Native debugger attached (TracerPid $tracer)"
        return found
    }

    /** The TracerPid of /proc/self/status: 0 when nothing traces the process or it can't be read. */
    @JvmStatic
    fun tracerPid(): Int = runCatching {
        File("/proc/self/status").useLines { lines ->
            lines.first { it.startsWith("TracerPid:") }.substringAfter(':').trim().toInt()
        }
    }.getOrDefault(0)
}
