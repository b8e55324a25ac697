// Stand-in for the premium library's contact-support manager.
package com.telriro.premiumhelper.support

import android.app.Activity

class ContactSupportManager {
    fun sendEmail(activity: Activity, email: String, vipEmail: String?) {
    }
}
