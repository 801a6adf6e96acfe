/*
 * Keeps released objects in a fixed array used as a stack, so acquire hands back the most recently
 * stored object and returns null when the pool is empty.
 */
package unnamed

import androidx.core.util.Pools

/** Fixed-size, preallocated object pool. It is not thread-safe. */
open class ObjectPool @JvmOverloads constructor(maxSize: Int = 256) : Pools.Pool<Any> {
    @JvmField
    var size = 0
    @JvmField
    val items: Array<Any?>
    /**
     * push drops the object without notice once the array is full, whereas release reports that
     * case.
     */
    fun push(`object`: Any?) {
        if (size < items.size) {
            items[size] = `object`
            size++
        }
    }

    override fun acquire(): Any? {
        if (size > 0) {
            val retVal = items[size - 1] as Any
            items[size - 1] = null
            size--
            return retVal
        }
        return null
    }

    /**
     * An identity scan over the filled slots, linear in size, makes releasing an object that is
     * already held throw. A full pool returns false and keeps nothing.
     */
    override fun release(instance: Any): Boolean {
        var found = false
        for (i in 0 until size) {

            if (items[i] === instance) {
                found = true
                break
            }
        }
        if (found) {
            throw IllegalStateException("Already in the pool!")
        }
        return if (size < items.size) {
            items[size] = instance
            size++
            true
        } else {
            false
        }
    }

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxSize)
    }
}
