package app.reminder

import app.plugin.util.StringDecoder
import app.store.sync.PrefStore
import kotpref.store.BooleanPreference
import kotpref.store.LongPreference

	object ReminderPrefs : PrefStore(){
		// A corrupt file reads as empty preferences (PrefStore's corruptionHandler).
		override val dataStoreName: String = StringDecoder.decode("", "")
		private val showed = BooleanPreference( StringDecoder.decode("", ""), false , true)

	    var firstLaunchTime: Long by LongPreference( StringDecoder.decode("", ""), -1L, true )
	    var reminderTime: Long by longKey(StringDecoder.decode("", ""), -1L)
	    var reminderSet: Boolean by showed
	    var isShowed: Boolean by showed
	
	}
