/*
 * Stores a coroutine context as a left-leaning chain: each node holds its newest element and, on
 * the left, the rest of the context, ending in a context that is not a node. Lookup walks from
 * newest to oldest, fold visits oldest first, and removal rebuilds only the nodes above the
 * removed element.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    val element: CoroutineContext.Element,
    val left: CoroutineContext
) : CoroutineContext, Serializable {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            val r = cur.element.get(key)
            if (r != null) return r
            val next = cur.left
            // This loop steps down through the nodes without recursion, and the final non-node
            // left answers the lookup itself.
            if (next is CombinedContext) cur = next
            else return next.get(key)
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        val r = element.get(key)
        // A match returns left unchanged, so only this node's element is removed by the call.
        if (r != null) return left
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            // Removing a from node(b, a) gives b alone, not a node wrapping an empty context.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean = get(element.key) == element

    private fun size(): Int {
        // The count starts with this element plus the terminal left, so node(c, node(b, a)) gives
        // 3.
        var size = 2
        var cur = left
        while (true) {
            if (cur !is CombinedContext) return size
            cur = cur.left
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        if (other.size() != size()) return false
        var cur = this
        while (true) {
            if (!other.contains(cur.element)) return false
            val next = cur.left
            if (next !is CombinedContext) return other.contains(next as CoroutineContext.Element)
            cur = next
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc: String, part: CoroutineContext.Element ->
            if (acc.isEmpty()) part.toString()
            else "$acc, $part"
        } + "]"
}
