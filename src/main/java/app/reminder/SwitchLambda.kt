package app.reminder

import androidx.constraintlayout.widget.ConstraintLayout
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.clicker.ClickerFrag
import L0.e_2

// Several small lambdas merged into one class, selected by id.
class SwitchLambda( val id:Int) : (Any?) -> Any? {

		override operator fun invoke(arg1: Any?): Any? {
			return when (this.id){
				
				0-> {
					(arg1 as D0.b_2)
		        		
						e_2.a()
					
				}
				
				else -> {
					(arg1 as ConstraintLayout)
					ClickerFrag.ZERO_VALUE
					Unit
					}
			}
			
		}



}
