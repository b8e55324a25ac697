/*
 * Yields false whenever ph.e.i() is true, otherwise the negation of qg.f_2.a.a(context).
 */
package app.premium

import android.content.Context
import com.telriro.premiumhelper.PremiumHelper

suspend fun serverDrivenCheck(context: Context, ph: PremiumHelper): Boolean {
    return if (ph.e.i()) false else !qg.f_2.a.a(context)
}
