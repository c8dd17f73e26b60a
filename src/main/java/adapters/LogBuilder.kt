package adapters

import android.os.Process

class LogBuilder(@JvmField val type: Int) {
    companion object {
        @JvmStatic
        fun exitProcess(i2: Int, i3: String): RuntimeException {
            Process.killProcess(Process.myPid())
            System.exit(i2)
            return RuntimeException(i3)
        }

        @JvmStatic
        fun concatWithInt(
            i2: Int,
            str: String,
            str2: String,
        ): String {
            return StringBuilder(str).append(i2).append(str2).toString()
        }

        @JvmStatic
        fun concatWithLong(j: Long, str: String): String {
            return StringBuilder(str).append(j).toString()
        }

        @JvmStatic
        fun appendChar(builder: StringBuilder, str: String, c2: Char): String {

            builder.append(str)
            builder.append(c2)
            return builder.toString()
        }

        @JvmStatic
        fun newBuilder(str: String): StringBuilder {
            return StringBuilder().append(str)
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder, str: String, str2: String, str3: String, str4: String) {

            builder.append(str)
            builder.append(str2)
            builder.append(str3)
            builder.append(str4)
        }
    }
}
