package unnamed

/**
 * Process-wide state of the +18 PIN lock: true once adult content is unlocked for this run (the
 * lock was switched off), false again when a new PIN is set.
 */
object Code {
    @JvmField
    @Volatile
    var adultContentUnlocked: Boolean = false
}
