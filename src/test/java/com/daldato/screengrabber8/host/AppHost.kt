package com.daldato.screengrabber8.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/**
 * The host's part of the start (README): starts the app from its launcher as after a fresh install,
 * follows the screens that it opens, prints each screen's class, visible texts and running animations, and saves a PNG
 * of the screen it stays on to target/screen.png. Where a screen opens nothing by itself, it taps the
 * next view named in -Dhost.taps (ids, comma-separated), as the user would.
 * Run with `mvn -B test -Dtest=AppHost -Dhost.taps=btnContinue`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        // Frames come with the clock, not ahead of it.
        ShadowChoreographer.setPaused(true)
        applyBackInvokedCallback()
        val taps = ArrayDeque(System.getProperty("host.taps", "").split(',').filter { it.isNotBlank() })
        while (intent != null) {
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
                .setup().get()
            // Five seconds a screen, the clock kept in step with real time as on a device, so that
            // work on other threads (animation and image loading) lands when it would.
            val animating = linkedSetOf<String>()
            val end = System.nanoTime() + 5_000_000_000L
            while (System.nanoTime() < end) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                animating += animations(screen.window.decorView)
            }
            println("== ${screen.javaClass.name}")
            texts(screen.window.decorView).forEach { println("   $it") }
            animating.forEach { println("   [animating] $it") }
            activity = screen
            intent = shadowOf(screen).nextStartedActivity
            if (intent == null && taps.isNotEmpty()) {
                val id = taps.removeFirst()
                println("-- tap $id")
                screen.findViewById<View>(screen.resources.getIdentifier(id, "id", screen.packageName)).performClick()
                intent = shadowOf(screen).nextStartedActivity
            }
        }
        val root = activity!!.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
    }

    companion object {
        /** Robolectric's package parser skips android:enableOnBackInvokedCallback: the host applies what the manifest says. */
        @JvmStatic
        fun applyBackInvokedCallback() = ShadowApplication.setEnableOnBackInvokedCallback(
            File("src/main/AndroidManifest.xml").readText().contains("android:enableOnBackInvokedCallback=\"true\""))
    }

    private fun animations(view: View): List<String> = when {
        view is ImageView && (view.drawable as? Animatable)?.isRunning == true -> listOf(view.resources.getResourceEntryName(view.id))
        view is ViewGroup -> (0 until view.childCount).flatMap { animations(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
