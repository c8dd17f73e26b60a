package app.reminder

import app.plugin.util.StringDecoder
import E0.a_2
import F0.k_2
import I0.e_2
import I0.h_2

	object ReminderPrefs : k_2(0){
	    private val corruptionHandler = a_2(SwitchLambda(0))

	    override fun b(): a_2 = corruptionHandler
		override fun d(): String = StringDecoder.decode("", "")
		
	    var firstLaunchTime: Long by h_2( StringDecoder.decode("", ""), -1L, true )
	    var reminderTime: Long by k_2.f(this, StringDecoder.decode("", ""), -1L)
	    var reminderSet: Boolean by e_2( StringDecoder.decode("", ""), false , true)
	    
	
	}
