package app.referrer

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class StringResultHandler(val callback: ReferrerHandler) :
    OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val value = task.result as String?
            val result = value ?: ""
            callback.invoke(result)
        }
    }
}
