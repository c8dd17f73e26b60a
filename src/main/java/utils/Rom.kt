package utils

import android.text.TextUtils
import com.google.pguide.util.DeviceUtils

/** The maker's system (ROM) the phone runs, in lower case: "huawei", "xiaomi", "oppo", "vivo", "meizu", else the brand. */
object Rom {
    private var romName: String? = null

    /** System properties that only the maker's ROM sets, with the ROM name they mean. */
    private val markers = listOf(
        "ro.build.version.emui" to "huawei",
        "ro.miui.ui.version.name" to "xiaomi",
        "ro.build.version.opporom" to "oppo",
        "ro.vivo.os.version" to "vivo",
        "ro.build.display.id.flyme" to "meizu",
    )

    @JvmStatic
    fun getRomName(): String {
        romName?.let { return it }
        val name = markers.firstOrNull { !TextUtils.isEmpty(getProp(it.first)) }?.second
            ?: DeviceUtils.getBrand()
        romName = name
        return name
    }

    private fun getProp(key: String): String? = try {
        val clz = Class.forName("android.os.SystemProperties")
        clz.getDeclaredMethod("get", String::class.java).invoke(null, key) as String?
    } catch (e: Exception) {
        null
    }
}
