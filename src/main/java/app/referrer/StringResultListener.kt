package app.referrer

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

typealias ReferrerHandler = (String) -> Unit

class StringResultListener(val callback: ReferrerHandler) :
    OnCompleteListener<String> {
    override fun onComplete(task: Task<String>): Unit {
        try {
            if (task.isSuccessful) {
                val referrerResult = (task.result as String?)?.toString() ?: ""
                callback.invoke(referrerResult)
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }
}
