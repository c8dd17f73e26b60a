/*
 * Offers a hard process halt and a lookup of the app's first signing certificate that gives up
 * when the environment looks hooked. signatureOf returns an empty string on every failure path
 * instead of throwing.
 */
package app.security

import android.content.pm.PackageManager

import kotlin.random.Random


import android.app.Activity

import errors.LogBuilder

import java.lang.reflect.Proxy


object DebugDetector {
    @JvmField
    val random: Random = Random(System.currentTimeMillis())

    /** The signature did not match: the process halts at once. */
    @JvmStatic
    fun fail() {
        Runtime.getRuntime().halt(0)
        // halt does not return normally, so haltGuard runs only if it does, and then it throws.
        haltGuard()
    }

    @JvmStatic
    fun haltGuard() {
        throw LogBuilder.build(0, "System.exit returned normally, while it was supposed to halt JVM.")
    }

    @JvmStatic
    fun signatureOf(activity: Activity): String {
        // a proxied package manager means signature queries may be answered by a hook
        try {
            // If the private mPM field holds a dynamic proxy, lookup stops. Reflection errors are
            // only printed, and the later checks still run.
            val field = activity.packageManager.javaClass.getDeclaredField("mPM")
            field.setAccessible(true)
            if (Proxy.isProxyClass(field.get(activity.packageManager).javaClass)) {
                return ""
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e2: Exception) {
                return ""
            }
        }

        try {
            val applicationContext = activity.applicationContext
            // Only an application class whose simple name is AcApp gets a signature; any other
            // yields an empty string.
            if (applicationContext.javaClass.simpleName == "AcApp") {
                // reject applications that inherit from a class named like a signature killer
                var cls: Class<*>? = applicationContext.javaClass.superclass
                // The walk stops at android.app.Application or the hierarchy's top, and the match
                // is case-sensitive.
                while (cls != null && cls.name != "android.app.Application") {
                    if (cls.name.contains("Killer", false)) {
                        return ""
                    }
                    cls = cls.superclass
                }
                try {
                    // 64 is PackageManager.GET_SIGNATURES; a missing array yields an empty string.
                    return activity.packageManager.getPackageInfo(activity.packageName, 64).signatures?.get(0)?.toCharsString() ?: ""
                } catch (e: PackageManager.NameNotFoundException) {
                    return ""
                }
            }
            return ""
        } catch (th: Exception) {
            return ""
        }
    }
}
