package autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.language

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.locale2.Languages
import app.permission.AssetReader
import app.plugin.util.ViewUtils
import app.ui.listeners.LanguageItemClickListener
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * The language picker: one row a language (the picker's list), the current one marked; choosing another
 * stores it and restarts the app into it (LanguageItemClickListener).
 */
class LanguageSetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_set)
        findViewById<Toolbar>(R.id.screens_language_toolbar).setNavigationOnClickListener { onBackPressed() }
        if (Languages.customLanguages.isEmpty()) {
            Languages.customLanguages.addAll(Languages.languages)
        }
        val list = findViewById<LinearLayout>(R.id.screens_language_list)
        val current = AssetReader.currentLanguage(this)
        val inflater = LayoutInflater.from(this)
        Languages.customLanguages.forEachIndexed { index, language ->
            val row = inflater.inflate(R.layout.screens_language_row, list, false) as TextView
            row.text = language.name
            row.isSelected = index == current
            ViewUtils.setOnClick(row, LanguageItemClickListener(index, this))
            list.addView(row)
        }
    }
}
