package app.device

import android.content.Context
import android.os.Build

/** Install and platform facts the Flutter bridge reports. */
object Setup {

	/** The package that installed the app, or "" when unknown (side-loaded, or no store present). */
	@JvmStatic
	fun getInstallSource(context: Context): String = try {
		@Suppress("DEPRECATION")
		context.packageManager.getInstallerPackageName(context.packageName) ?: ""
	} catch (e: Exception) {
		e.printStackTrace()
		""
	}

	/** The Android release the app runs on. */
	@JvmStatic
	fun getVersionInfo(): String = Build.VERSION.RELEASE ?: ""
}
