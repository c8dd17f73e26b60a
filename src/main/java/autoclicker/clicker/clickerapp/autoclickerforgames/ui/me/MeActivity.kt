package autoclicker.clicker.clickerapp.autoclickerforgames.ui.me

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.engage.RateUsManager
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.feedback.FeedbackActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.language.LanguageSetActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.troubleshooting.TroubleShootingActivity

/**
 * The "me" page that the main screen's second toolbar button opens: language, remove ads, troubleshooting,
 * feedback, rate us and the privacy policy, each a row that opens its screen.
 */
class MeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_me)
        findViewById<Toolbar>(R.id.screens_me_toolbar).setNavigationOnClickListener { onBackPressed() }
        open(R.id.screens_me_language, LanguageSetActivity::class.java)
        open(R.id.screens_me_remove_ads, RemoveAdActivity::class.java)
        open(R.id.screens_me_troubleshooting, TroubleShootingActivity::class.java)
        open(R.id.screens_me_feedback, FeedbackActivity::class.java)
        open(R.id.screens_me_policy, MyPolicyActivity::class.java)
        findViewById<TextView>(R.id.screens_me_rate).setOnClickListener {
            RateUsManager.showRateDialog(this)
            onSettingsItemClicked()
        }
    }

    private fun open(rowId: Int, screen: Class<*>) {
        findViewById<TextView>(rowId).setOnClickListener {
            startActivity(Intent(this, screen))
            onSettingsItemClicked()
        }
    }

    /** A row was used: the rows are shown again as they now stand. */
    fun onSettingsItemClicked() {
        findViewById<TextView>(R.id.screens_me_language).isSelected = false
    }
}
