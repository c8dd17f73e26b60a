package adapters

import androidx.fragment.app.Fragment
import app.plugin.util.StringDecoder

class StringFormatter(@JvmField val type: Int) {
    companion object {
        @JvmStatic
        fun lerp(f: Float, f2: Float, f3: Float, f4: Float): Float {
            return (f - f2) * f3 + f4
        }

        @JvmStatic
        fun getFromEnd(list: ArrayList<Any?>, i: Int): Any? {
            return list[list.size - i]
        }

        @JvmStatic
        fun concatWithFragment(
            s: String,
            fragment: Fragment,
            s2: String,
        ): String {
            return StringBuilder(s).append(fragment).append(s2).toString()
        }

        @JvmStatic
        fun concatAll(
            s: String,
            s2: String,
            s3: String,
            s4: String,
            s5: String,
        ): StringBuilder {

            return StringBuilder(s).append(s2).append(s3).append(s4).append(s5)
        }

        @JvmStatic
        fun logThrowable(r: Throwable, builder: StringBuilder, str: String) {

            builder.append(r.message)
            StringDecoder.logDebug(str, builder.toString())
        }
    }
}
