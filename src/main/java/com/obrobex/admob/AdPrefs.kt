package com.obrobex.admob

import android.content.Context
import android.content.SharedPreferences
import app.plugin.util.StringDecoder

object AdPrefs {
    var prefs: SharedPreferences? = null
    var prefsEditor: SharedPreferences.Editor? = null

    @JvmStatic
    fun saveFloat(context: Context, `val`: Float) {
        if (prefsEditor == null) {
            if (prefs == null) {
                prefs = context.getSharedPreferences(StringDecoder.decode("",""), Context.MODE_PRIVATE)
            }
            prefsEditor = prefs!!.edit()
        }
        prefsEditor!!.putFloat(StringDecoder.decode("",""), `val`).apply()
    }

}
