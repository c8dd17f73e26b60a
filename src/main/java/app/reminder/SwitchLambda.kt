package app.reminder

import androidx.constraintlayout.widget.ConstraintLayout
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.clicker.ClickerFrag

// Several small lambdas merged into one class, selected by id. Kind 0 belongs to DataStore
// internals (SwitchLambdaInternals); nothing in the app builds it.
class SwitchLambda( val id:Int) : (Any?) -> Any? {

		override operator fun invoke(arg1: Any?): Any? {
			return when (this.id){
				0 -> throw IllegalArgumentException("SwitchLambda kind 0")
				else -> {
					(arg1 as ConstraintLayout)
					ClickerFrag.ZERO_VALUE
					Unit
					}
			}
			
		}



}
