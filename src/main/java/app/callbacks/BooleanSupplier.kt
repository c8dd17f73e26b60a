package app.callbacks

import android.database.sqlite.SQLiteTransactionListener
import android.graphics.Color
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import app.core.AppPrefs
import app.core.ScreenInfo
import app.database.DatabaseReflection
import app.init.Bootstrap
import app.plugin.util.StringDecoder
import app.remote.RemoteValues
import app.util.AppStatus
import java.lang.reflect.Method

class BooleanSupplier(
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                return Unit
            }
            1 -> {
                return AppPrefs.guideEnabled
            }
            2 -> {
                return Color.parseColor(StringDecoder.decode("", ""))
            }
            3 -> {
                return Unit
            }
            4 -> {
                return Unit
            }
            5 -> {
                // 2032 = TYPE_ACCESSIBILITY_OVERLAY, sized to the full screen
                val params = WindowManager.LayoutParams(-1, -1, 2032, 824, -3)
                val point = ScreenInfo.screenSize()
                params.width = point.x
                params.height = point.y
                params.gravity = 8388659
                return params
            }
            6 -> {
                return Handler(Looper.getMainLooper())
            }
            7 -> {
                Bootstrap.ensureInitialized()
                val key = StringDecoder.decode("", "")
                val fallback = AppStatus.defaultValue
                return fallback == RemoteValues.getString(key, fallback)
            }
            else -> {
                var method: Method? = null
                try {
                    val value = DatabaseReflection.sessionMethod.value
                    val returnType = value?.returnType
                    if (returnType != null) {
                        method = returnType.getDeclaredMethod(
                            "beginTransaction",
                            Int::class.javaPrimitiveType,
                            SQLiteTransactionListener::class.java,
                            Int::class.javaPrimitiveType,
                            CancellationSignal::class.java
                        )
                    }
                } catch (e: Throwable) {
                    // Lookup failed; fall back to null
                }
                return method
            }
        }
    }
}
