package unnamed

/** The wall clock the runtime checks measure their delays with. */
object ClockSource {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
