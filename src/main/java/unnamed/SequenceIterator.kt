/*
 * Iterates over one of two sources picked by the constructor. Kind 0 pulls values from a
 * FilteredCollection's initial/next generator until it returns null. Kind 1 walks a ChunkList's
 * sequence from startIndex up to, but not including, endIndex. The two kinds give index and
 * current different meanings.
 */
package unnamed

import java.util.NoSuchElementException

class SequenceIterator private constructor(
    private val kind: Int,
    private val source: Any,
) : Iterator<Any?> {

    private var index: Int = 0
    private var current: Any? = null

    constructor(seq: FilteredCollection) : this(0, seq) {
        index = -2
    }

    constructor(seq: ChunkList) : this(1, seq) {
        current = seq.sequence.iterator()
    }

    // -2 means no value fetched yet, 1 a value is ready, 0 the sequence has ended.
    private fun advance() {
        val generator = source as FilteredCollection
        val next = if (index == -2) {
            generator.getInitialValue()
        } else {
            generator.getNextValue(current!!)
        }
        current = next
        index = if (next == null) 0 else 1
    }

    override fun hasNext(): Boolean = when (kind) {
        0 -> {
            if (index < 0) advance()
            index == 1
        }
        else -> {
            val chunk = source as ChunkList
            val iterator = current as Iterator<*>
            while (index < chunk.startIndex && iterator.hasNext()) {
                iterator.next()
                index++
            }
            // For example, startIndex 2 and endIndex 5 yield the elements at positions 2, 3 and 4,
            // after skipping the first two.
            index < chunk.endIndex && iterator.hasNext()
        }
    }

    override fun next(): Any? {
        when (kind) {
            0 -> {
                if (index < 0) advance()
                if (index == 0) throw NoSuchElementException()
                val result = current
                // -1 marks the value as used, so the next call runs advance again, which calls
                // getNextValue with that value.
                index = -1
                return checkNotNull(result)
            }
            else -> {
                val chunk = source as ChunkList
                val iterator = current as Iterator<*>
                while (index < chunk.startIndex && iterator.hasNext()) {
                    iterator.next()
                    index++
                }
                if (index >= chunk.endIndex) throw NoSuchElementException()
                index++
                return iterator.next()
            }
        }
    }
}
