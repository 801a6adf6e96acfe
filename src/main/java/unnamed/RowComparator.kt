/*
 * Provides one Comparator over Any whose ordering is chosen by an integer mode. Each branch casts
 * both arguments to the type that mode expects, so a wrong argument type throws
 * ClassCastException. Modes with no branch of their own, such as 11 and 16, fall through to the
 * ascending Long case. Descending orders come from swapping left and right in the comparison call.
 */
package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import java.util.Comparator
import shop.bragateam.dramas.net.DEp
import shop.bragateam.dramas.net.Dorama
import shop.bragateam.dramas.net.FriendUser
import shop.bragateam.dramas.net.GroupPost
import shop.bragateam.dramas.net.StoryItem

class RowComparator(private val mode: Int) : Comparator<Any> {
    override fun compare(left: Any, right: Any): Int {
        return when (mode) {
            // Only element 0 of each IntArray is compared; later elements never break ties.
            0 -> (left as IntArray)[0] - (
                    right as IntArray)[0]
            1 -> { // characters from index 4 on, then length
                val s1 = left as String
                val s2 = right as String
                // min starts as the scan index at 4. Before the break it is overwritten with the
                // result: -1, 0 or 1.
                var min = 4
                val min1 = Math.min(s1.length, s2.length)
                while (true) {
                    // "abcdX" and "abcdY" differ at index 4, giving -1. "ab" and "abcdef" never
                    // enter this branch because the shorter length is 2, so length decides and
                    // gives -1.
                    if (min < min1) {
                        val cur = s1[min]
                        val a = s2[min]
                        if (cur == a) {
                            min++
                        } else {
                            if (cur
                                    .compareTo(a) < 0
                            ) {
                                min = -1
                            } else {
                                min = 1
                            }
                            break
                        }
                    } else {
                        val curLen = s1.length
                        val otherLen = s2.length
                        if (curLen == otherLen) {
                            min = 0
                        } else {
                            min = if (curLen < otherLen) {
                                -1
                            } else {
                                1
                            }
                        }
                        break
                    }
                }
                min
            }
            2 -> { // larger value first
                val obj =
                    left as View
                val cur = (right as View)
                // ViewCompat.getZ is elevation plus translationZ, so views with higher values sort
                // first.
                val elevationLeft = ViewCompat.getZ(obj)
                val elevationRight = ViewCompat.getZ((cur))
                if (elevationLeft > elevationRight) {
                    -1
                } else {
                    if (elevationLeft < elevationRight) {
                        1
                    } else {
                        0
                    }
                }
            }
            3 -> { // Dorama vote desc
                // A missing or unparseable vote counts as 0, so a vote of "8.5" ranks above a null
                // one.
                val voteRight: Float =
                    (
                            right as Dorama).vote?.toFloatOrNull() ?: 0.0f
                val voteLeft: Float =
                    (
                            left as Dorama).vote?.toFloatOrNull() ?: 0.0f
                compareValues(voteRight, voteLeft)
            }
            4 -> { // third value desc
                // compareValues puts null before non-null. Because the arguments are swapped here,
                // a null third value ends up last.
                compareValues(
                    (right as Triple<*, *, *>).third as Long?,
                    (left as Triple<*, *, *>).third as Long?
                )
            }
            5 -> { // episode number asc
                compareValues((left as DEp).n, (right as DEp).n)
            }
            6 -> { // Dorama maint asc
                compareValues((left as Dorama).maint,
                    (right as Dorama).maint)
            }
            7 -> { // entry value desc
                // The same null rule as mode 4 applies: a null Int value sorts after all numbers.
                val b = (
                        right as kotlin.collections.Map.Entry<*, *>)
                    .value as Int?
                val a = (
                        left as kotlin.collections.Map.Entry<*, *>).value as Int?
                compareValues(b, a)
            }
            8 -> { // Dorama maint asc
                compareValues((left as Dorama).maint, (right as Dorama).maint)
            }
            9 -> { // Dorama maint asc
                compareValues((left as Dorama).maint, (right as Dorama).maint)
            }
            10 -> { // Dorama maint asc
                compareValues((left as Dorama).maint, (right as Dorama).maint)
            }
            12 -> { // GroupPosts ts desc
                compareValues((right as GroupPost).ts,
                        (left as GroupPost).ts)
            }
            13 -> { // FriendUser by name
                // The name falls back to nick and then to an empty string. Lowercasing ignores
                // case differences, and empty names sort first.
                val name1 = (left as FriendUser).name
                    ?: (left as FriendUser).nick ?: ""
                val da = name1.lowercase()
                val name2 = (right as FriendUser).name
                    ?: (right as FriendUser).nick ?: ""
                val cur = name2.lowercase()
                compareValues(da, cur)
            }
            14 -> { // Comparable compareTo
                (left as Comparable<Any>).compareTo(right)
            }
            // With left "abc" and right "a", 1 is compared to 3, giving -1, so "abc" sorts first.
            15 -> { // longer first value first
                ((right as Pair<*, *>).first as String).length.compareTo((
                        (left as Pair<*, *>).first as String).length)
            }
            17 -> { // StoryItem ts asc
                compareValues((left as StoryItem).ts,
                        (right as StoryItem).ts)
            }
            18 -> { // entry value desc
                // Unlike mode 7, the value is cast to a non-null Int, so a null value throws here.
                val b = (right as kotlin.collections.Map.Entry<*, *>)
                    .value as Int
                val a = (left as kotlin.collections.Map.Entry<*, *>)
                    .value as Int
                compareValues(b, a)
            }
            // top is measured relative to the parent, so this orders sibling views from top to
            // bottom.
            19 -> { // by top edge
                (left as View).top - (right as View).top
            }
            else -> { // Long asc
                (left as Long).compareTo((
                        right as Long))
            }
        }
    }
}
