package unnamed

import android.widget.ImageView

/** The view of activity_splash that SplashActivity animates: its logo. */
class CallbackHolder(@JvmField val image: ImageView)
