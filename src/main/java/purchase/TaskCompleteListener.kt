package purchase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes [continuation] with the task's id, or "" when the task failed or gave none. */
class TaskCompleteListener(private val continuation: Continuation<String>) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        val id = if (task.isSuccessful) task.result else null
        continuation.resume(id ?: "")
    }
}
