package shop.bragateam.dramas.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import bragaflix.bg.R
import unnamed.CallbackHolder
import unnamed.UiTaskRunnable

/** The launcher: the logo zooms in (UiTaskRunnable 3), then MainActivity opens with a fade and the splash finishes (UiTaskRunnable 4). */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val b = CallbackHolder(findViewById(R.id.image))
        b.image.post(UiTaskRunnable(b, 3))
        Handler(Looper.getMainLooper()).postDelayed(UiTaskRunnable(this, 4), DELAY_MS)
    }

    companion object {
        @JvmField
        val FLAGS = 0

        /** How long the logo shows before the home opens. */
        const val DELAY_MS = 900L
    }
}
