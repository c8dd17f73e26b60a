package app.reminder

import L0.e_2

/**
 * Kind 0 of the R8-merged SwitchLambda: obfuscated DataStore-core internals (`D0.b_2`, `L0.e_2`).
 * Nothing in the app calls it; kept here unchanged, out of the build.
 */
object SwitchLambdaInternals {
    fun invoke(arg1: Any?): Any? {
					(arg1 as D0.b_2)
		        		
						return e_2.a()
    }
}
