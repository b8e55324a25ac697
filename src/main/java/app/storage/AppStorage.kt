package app.storage

import android.content.Context

/** The application-wide storage that premium screens use: the application context. */
class AppStorage(context: Context) {
    @JvmField
    val context: Context = context.applicationContext
}
