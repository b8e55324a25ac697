/*
 * Responds to system memory callbacks by shrinking or clearing the cache of a CacheHost that it
 * holds only weakly. Background-level trims clear the cache. UI-hidden trims resize it to a
 * configured fraction and register an activity listener that restores the full size when an
 * activity next starts. Running-low trims halve it. If the host has been collected, release runs
 * once to unregister listeners and clear the reference, and every callback body synchronizes on
 * this instance.
 */
package app.memory

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import java.lang.ref.WeakReference
import cache.TrimmableCache
import loader.CacheHost
import loader.PreferenceKeys

/**
 * Safely trims cache resources when global memory state demands it
 */
class MemoryTrimmer(host: CacheHost) {
    /**
     * Held weakly so that the trimmer does not keep its host alive.
     */
    val owner: WeakReference<CacheHost> = WeakReference(host)
    val activityListener = ActivityTrimListener(host)
    val componentListener = ComponentTrimCallbacks()
    var context: Context? = null
    var released = false

    inner class ComponentTrimCallbacks : ComponentCallbacks2 {
        override fun onConfigurationChanged(newConfig: Configuration) {
            synchronized<Unit>(this@MemoryTrimmer) {
                // Configuration changes serve only to notice that the host is gone.
                owner.get() ?: release()
            }
        }

        /**
         * Low memory is treated as the most severe trim level, so it clears the cache.
         */
        override fun onLowMemory() = onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)

        override fun onTrimMemory(level: Int) {
            synchronized<Unit>(this@MemoryTrimmer) {
                val service: CacheHost = owner.get()
                    ?: return release()
                val environment: CacheHost.Environment =
                    service.environment

                // Branches are checked from the highest level down. For example, 40 or above
                // clears the cache, 20 resizes it, 10 and 15 halve it, and 5 does nothing.
                when {
                    level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> service.cache()?.clear()
                    level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN ->
                        activityListener.run {
                            val hostContext: Context = environment.context
                            val trimRatio: Double = ratio
                            // A ratio of 1.0 disables resizing, so no activity listener is
                            // registered either.
                            if (trimRatio != 1.0) {
                                // Must unregister in an activity lifecycle callback
                                (hostContext.applicationContext as Application)
                                    .registerActivityLifecycleCallbacks(this)
                                val current: CacheHost? = owner.get()
                                if (current != null) {
                                    current.cache()?.apply {
                                        // With ratio 0.5 and maxSize 100, the cache is resized to
                                        // 50.
                                        resize(trimRatio.times(maxSize()).toLong())
                                    }
                                } else {
                                    release()
                                }
                            }
                        }
                    level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> service.cache()?.also { cache: TrimmableCache ->
                        cache.trimTo(cache.size.div(2))
                    }
                }
            }
        }
    }

    inner class ActivityTrimListener(host: CacheHost) : ActivityLifecycleListener {

        /**
         * Defaults to 1.0 when the preference is absent. A value that is not a Number throws.
         */
        val ratio: Double = ((host.environment
            .options
            .preferences
            .values[PreferenceKeys.TRIM_RATIO] ?: 1.0) as Number).toDouble()

        override fun onActivityStarted(activity: Activity) {
            unregisterAndTrim(activity)
        }

        fun unregisterAndTrim(context: Context) {
            // Uses the same guard as registration, so unregistering happens only when registration
            // could have.
            if (ratio == 1.0)
                return
            (context.applicationContext as Application)
                .unregisterActivityLifecycleCallbacks(this)
            val current: CacheHost = owner.get()
                ?: return release()
            current.cache()?.apply {
                resize(maxSize())
            }
        }
    }

    @Synchronized
    fun release() {
        // The released flag makes repeated calls do nothing.
        if (released)
            return
        released = true
        context?.let {
            activityListener.unregisterAndTrim(it)
            it.unregisterComponentCallbacks(componentListener)
        }
        owner.clear()
    }
}
