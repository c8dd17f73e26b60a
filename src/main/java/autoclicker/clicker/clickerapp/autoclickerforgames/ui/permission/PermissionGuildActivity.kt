package autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.permission.PermissionManager
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity

/**
 * Guide to one permission before its system page opens; [EXTRA_GUIDE_TYPE] picks it (1: the accessibility
 * service, 2: drawing over other apps). "Go" opens the page; "Later" goes on to the main screen.
 */
class PermissionGuildActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_guild)
        val type = intent.getIntExtra(EXTRA_GUIDE_TYPE, 1)
        findViewById<TextView>(R.id.screens_guild_text).setText(
            if (type == 2) R.string.screens_overlay_message else R.string.screens_accessibility_message
        )
        findViewById<TextView>(R.id.screens_guild_go).setOnClickListener {
            if (type == 2) PermissionManager.requestOverlay(this) else PermissionManager.requestAccessibility(this)
            finish()
        }
        findViewById<TextView>(R.id.screens_guild_later).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    companion object {
        const val EXTRA_GUIDE_TYPE = "guide_type"
    }
}
