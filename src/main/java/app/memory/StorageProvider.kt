/*
 * Caches one AppStorage, replaced by a new one whenever the caller's application context is not
 * the cached one's.
 */
package app.memory

import android.content.Context
import app.storage.AppStorage

/** Holds the one [AppStorage] of the application. */
object StorageProvider {
    private var storage: AppStorage? = null

    @JvmStatic
    @Synchronized
    fun get(context: Context): AppStorage =
        storage?.takeIf { it.context === context.applicationContext } ?: AppStorage(context).also { storage = it }
}
