// Stand-in for the premium library's settings screen: a plain list of the entries that its extras
// ask for (terms, privacy policy).
package com.telriro.premiumhelper.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.daldato.screengrabber8.R
import com.telriro.premiumhelper.PremiumHelper

class PHSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ph_activity_settings)
        val premiumHelper = PremiumHelper.getInstance()
        findViewById<Button>(R.id.ph_settings_terms).run {
            visibility = if (intent.getBooleanExtra(SettingsExtras.EXTRA_SHOW_TERMS, false)) View.VISIBLE else View.GONE
            setOnClickListener { premiumHelper.showTermsAndConditions(this@PHSettingsActivity) }
        }
        findViewById<Button>(R.id.ph_settings_privacy).run {
            visibility = if (intent.getBooleanExtra(SettingsExtras.EXTRA_SHOW_PRIVACY, false)) View.VISIBLE else View.GONE
            setOnClickListener { premiumHelper.showPrivacyPolicy(this@PHSettingsActivity) }
        }
    }
}
