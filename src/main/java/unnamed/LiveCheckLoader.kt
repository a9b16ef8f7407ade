package unnamed

import kotlinx.coroutines.withContext
import pro.bridavio.appguard.sample.MainActivity

class LiveCheckLoader(private val activity: MainActivity) {
	suspend fun load() {
		// The report is built on vo.a, and the text is set after control returns to the caller's
		// context.
		val report = withContext(vo.a) {
			LiveReportBuilder(0, activity).build()
		} as String
		activity.output.text = report
	}
}
