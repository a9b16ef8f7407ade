package unnamed

import kotlinx.coroutines.CoroutineScope
import pro.bridavio.appguard.SecureApplication
import pro.bridavio.appguard.sample.MainActivity
import kotlin.coroutines.Continuation

/**
 * The sample's second job: appends each runtime finding of the application to the results view
 * as it arrives.
 */
class RuntimeCheckJob(
	private val app: SecureApplication,
	private val activity: MainActivity,
	continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		app.securityEvents.collect { finding ->
			activity.output.append("\n[runtime] ${finding.type} (${finding.mode}): ${finding.source}")
		}
	}
}
