package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.bridavio.appguard.sample.MainActivity
import kotlin.coroutines.Continuation

class LiveCheckLoader(private val activity: MainActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) = load()

	suspend fun load() {
		// The report is built on Dispatchers.Default, and the text is set after control returns to the caller's
		// context.
		val report = withContext(Dispatchers.Default) {
			LiveReportBuilder(0, activity).build()
		} as String
		activity.output.text = report
	}
}
