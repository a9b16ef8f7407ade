package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import pro.bridavio.appguard.SecureApplication

class ParallelChecks(
	private val app: SecureApplication,
	private val policy: SecurityPolicies
) {
	/**
	 * Eleven checks run concurrently on wm.e. Results keep list order, and nulls are dropped.
	 */
	suspend fun CoroutineScope.runChecks(): List<Any> {
		// Both flags are read once, so every check sees the same policy.
		val rootEnabled = policy.isEnforced(ThreatType.ROOT)
		val hookingEnabled = policy.isEnforced(ThreatType.HOOKING)

		vo.a
		val dispatcher = wm.e
		val deferredList = listOf(
			async(dispatcher) { securityCheck(hookingEnabled, app, policy, null, 1) },
			async(dispatcher) { securityCheck(rootEnabled, app, policy, null, 2) },
			async(dispatcher) { securityCheck(rootEnabled, app, policy, null, 3) },
			async(dispatcher) { securityCheck(rootEnabled, app, policy, null, 4) },
			async(dispatcher) { securityCheck(hookingEnabled, app, policy, null, 5) },
			async(dispatcher) { securityCheck(rootEnabled, app, policy, null, 6) },
			async(dispatcher) { securityCheck(rootEnabled, app, policy, null, 7) },
			async(dispatcher) { securityCheck(rootEnabled, app, policy, null, 8) },
			async(dispatcher) { securityCheck(rootEnabled, app, policy, null, 9) },
			async(dispatcher) { applicationCheck(app, policy, null) },
			async(dispatcher) { securityCheck(hookingEnabled, app, policy, null, 0) }
		)
		// If any check throws, awaitAll fails at once and the whole call fails.
		val completed = deferredList.awaitAll()
		val finalList = ArrayList<Any>()
		for (item in completed) {
			if (item != null) {
				finalList.add(item)
			}
		}
		return CollectionUtils.toList(finalList)
	}
}
