// Stand-in for the premium library's contact-support screen: a message field and Send.
package com.telriro.premiumhelper.support

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.support.MessageFieldProvider
import app.support.SendButtonProvider
import app.support.SendClickListener
import com.daldato.screengrabber8.R
import com.google.android.material.appbar.MaterialToolbar

class ContactSupportActivity : AppCompatActivity() {
    private val messageField = lazy(MessageFieldProvider(this))
    private val sendButton = lazy(SendButtonProvider(this))

    /** The message the user writes. */
    fun getMessageField(): EditText = messageField.value as EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ph_activity_contact_support)
        ActivityCompat.requireViewById<MaterialToolbar>(this, R.id.toolbar).setNavigationOnClickListener { finish() }
        val email = intent.getStringExtra(EXTRA_EMAIL) ?: ""
        (sendButton.value as View).setOnClickListener(SendClickListener(this, email, intent.getStringExtra(EXTRA_VIP_EMAIL)))
    }

    companion object {
        const val EXTRA_EMAIL = "email"
        const val EXTRA_VIP_EMAIL = "vip_email"
    }
}
