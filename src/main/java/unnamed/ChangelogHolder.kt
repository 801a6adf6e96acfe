/*
 * Holds a changelog row's four text views, looked up once when the holder is created so binding
 * skips findViewById; each !! throws if item_changelog lacks that id.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** One version entry of the changelog list (item_changelog). */
class ChangelogHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField val versionView: TextView = itemView.findViewById<TextView>(R.id.clVersion)!!
    @JvmField val dateView: TextView = itemView.findViewById<TextView>(R.id.clDate)!!
    @JvmField val titleView: TextView = itemView.findViewById<TextView>(R.id.clTitle)!!
    @JvmField val changesView: TextView = itemView.findViewById<TextView>(R.id.clChanges)!!
}
