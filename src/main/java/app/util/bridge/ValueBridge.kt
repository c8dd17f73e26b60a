package app.util.bridge

import android.graphics.Color
import app.plugin.util.StringDecoder
import java.util.HashMap

class ValueBridge(val kind: Int) {
    companion object {
        /** The arguments the Dart entrypoint starts with (LifecycleHelper adds the signature's hash). */
        @JvmField
        val args: List<String> = emptyList()

        /** What the Dart side's host calls go to; LifecycleHelper hands it to Analytics. Nothing sets one here. */
        @JvmField
        var callback: Any? = null

        fun concat3(s: String, q: String, r: String): String {
            return s + q + r
        }

        fun putColor(r: Int, g: Int, b: Int, map: HashMap<String, Int>, key: String) {
            map[key] = Color.rgb(r, g, b)
        }

        @JvmStatic
        fun combineHash(v: Int, mult: Int, s: String): Int {
            return (v + s.hashCode()) * mult
        }

        fun formatAndLog(os: Array<Any?>, count: Int, s: String, qstr: String, rstr: String): String {
            val msg = String.format(s, *os.copyOf(count))
            StringDecoder.decode(qstr, rstr)
            return msg
        }

        fun hashLongMix(v: Int, mult: Int, l: Long): Int {
            return (v + l.hashCode()) * mult
        }

        fun computeRatioOffset(a: Int, b: Int, c: Int): Int {
            val q = a / b
            return (q + q) + c
        }

        fun putPair(a: Int, map: HashMap<String, Int>, k1: String, b: Int, k2: String) {
            map[k1] = a
            map[k2] = b
        }
    }
}
