package scheduler

import android.content.Context
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** One shared scheduled executor for background jobs, made when the main screen starts. */
object ScheduledExecutorController {
    @JvmStatic
    var executor: ScheduledExecutorService? = null
        private set

    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    fun prepare() {
        if (executor == null) executor = Executors.newSingleThreadScheduledExecutor()
    }

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
