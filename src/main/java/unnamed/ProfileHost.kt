package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * Base activity of the screens that host profile work (main, admin, group, watch party):
 * `context as? ProfileHost` starts scoped work on its lifecycleScope.
 */
abstract class ProfileHost : AppCompatActivity()
