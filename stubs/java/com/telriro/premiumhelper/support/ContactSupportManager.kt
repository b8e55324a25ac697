// Stand-in for the premium library's contact-support manager.
package com.telriro.premiumhelper.support

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.telriro.premiumhelper.PremiumHelper

class ContactSupportManager {
    /** Opens the support screen, where the user writes a message to [email] ([vipEmail] for subscribers). */
    fun sendEmail(activity: Activity, email: String, vipEmail: String?) {
        activity.startActivity(
            Intent(activity, ContactSupportActivity::class.java)
                .putExtra(ContactSupportActivity.EXTRA_EMAIL, email)
                .putExtra(ContactSupportActivity.EXTRA_VIP_EMAIL, vipEmail)
        )
    }

    /** Starts the user's mail app on a message to support with [message] as its text. */
    fun sendMessage(activity: Activity, email: String, vipEmail: String?, message: String) {
        val address = if (!vipEmail.isNullOrBlank() && PremiumHelper.getInstance().hasActivePurchase()) vipEmail else email
        val subject = activity.applicationInfo.loadLabel(activity.packageManager).toString()
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, message)
        try {
            activity.startActivity(mail)
        } catch (e: ActivityNotFoundException) {
            // No app takes mailto: offer any app that sends e-mail.
            val send = Intent(Intent.ACTION_SEND).setType("message/rfc822").putExtras(mail)
            activity.startActivity(Intent.createChooser(send, null))
        }
    }
}
