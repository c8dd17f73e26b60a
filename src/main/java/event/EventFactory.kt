package event

import android.os.Bundle

/** Makes the parameter bundle of a new analytics event (empty; the caller fills it). */
object EventFactory {
    @JvmStatic
    fun create(): Bundle = Bundle()
}
