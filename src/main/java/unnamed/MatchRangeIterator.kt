/*
 * Splits input.text lazily into the ranges between successive matches from input.nextMatch,
 * yielding one range per next(). nextState records whether calcNext has already produced the
 * pending item, so hasNext may be called repeatedly without consuming anything. When input.limit
 * is positive it caps the number of ranges, and the last range covers the rest of the text.
 */
package unnamed

internal class MatchRangeIterator(private val input: DelimitedRanges) : Iterator<IntRange> {
    private var nextState = -1 // -1 for unknown, 0 for done, 1 for continue
    private var nextItem: IntRange? = null
    private var counter = 0
    /**
     * The start is clamped into 0..length, so the range is always valid.
     */
    private var nextSearchIndex = input.start.coerceIn(0, input.text.length)
    private var startIndex = nextSearchIndex

    private fun calcNext() {
        if (nextSearchIndex < 0) {
            nextState = 0
            nextItem = null
        } else {
            if (input.limit > 0 && ++counter >= input.limit || nextSearchIndex > input.text.length) {
                nextItem = startIndex..input.text.lastIndex
                nextSearchIndex = -1
            } else {
                val match = input.nextMatch(input.text, nextSearchIndex)
                if (match == null) {
                    nextItem = startIndex..input.text.lastIndex
                    nextSearchIndex = -1
                } else {
                    // For "a,b" with a match at 1 of length 1 this yields 0 until 1, then
                    // continues from 2. Once no further match is found, it yields 2..2.
                    val (index, length) = match
                    nextItem = startIndex until index
                    startIndex = index + length
                    // If match was empty, advance search index by 1 to avoid infinite loop
                    nextSearchIndex = startIndex + (if (length == 0) 1 else 0)
                }
            }
            nextState = 1
        }
    }

    override fun hasNext(): Boolean {
        if (nextState == -1) calcNext()
        return nextState == 1
    }

    override fun next(): IntRange {
        if (nextState == -1) calcNext()
        if (nextState == 0) throw NoSuchElementException()
        val result = nextItem as IntRange
        nextItem = null
        nextState = -1
        return result
    }
}
