package app.engage

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import app.locale2.Languages
import app.plugin.util.StringDecoder
import app.util.MiscUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.feedback.FeedbackActivity
import userconfig.helper.AppSettings
import java.io.File
import java.util.ArrayList
import java.util.TimeZone

object FeedbackSender {
  val supportEmail = StringDecoder.decode("", "")

  fun sendEmail(context: Context, feedback: String, uriList: ArrayList<Uri>?, hasAllPermission: Boolean) {
    var version: String
    val email = supportEmail
    try {
      version = "v" + context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
      version = ""
    }
    var locale = ""
    val stringBuffer = StringBuffer().apply {
      append(feedback)
      append("\n\n")
      append(context.getString(R.string.may_dien_thoai))
      append("(App $version")
      append(", Brand ${Build.BRAND}")
      append(", Model ${Build.MODEL}")
      append(", OS v${Build.VERSION.RELEASE}")
      append(StringDecoder.decode("", ""))
      append("${context.resources.displayMetrics.widthPixels}x${context.resources.displayMetrics.heightPixels}")
      append(StringDecoder.decode("", ""))
      val lc2 = Languages.currentLocale
      locale = lc2.language + " _ " + lc2.country
      append("$locale")
      append(StringDecoder.decode("", ""))
      append(TimeZone.getDefault().getDisplayName(false, 0))
      append(StringDecoder.decode("", ""))
      append("From: ${FeedbackActivity.fromSource}")
      append(StringDecoder.decode("", ""))
      append("S: ${AppSettings.getFontSizeCode()}|F:${AppSettings.getMaxHistorySize()}")
      append(StringDecoder.decode("", ""))
    }
    val result = stringBuffer.toString()
    println(result)
    val object2 = String.format(context.getString(R.string.feedback_email_title), context.getString(R.string.app_name))
    try {
      val intent =
        Intent(StringDecoder.decode("", ""))
      intent.type =
        StringDecoder.decode("", "")
      intent.putExtra(
        StringDecoder.decode("", ""),
        arrayOf(email)
      )
      intent.putExtra(
        StringDecoder.decode("", ""),
        object2
      )
      intent.putExtra(
        StringDecoder.decode("", ""),
        stringBuffer.toString()
      )
      if (hasAllPermission) {
        intent.putParcelableArrayListExtra(
          StringDecoder.decode("", ""),
          uriList
        )
      }
      var launchIntentForPackage: Intent? = null
      try {
        launchIntentForPackage =
          context.packageManager.getLaunchIntentForPackage(AppPackageResolver.primaryPackage)
      } catch (e2: Exception) {
        e2.printStackTrace()
      } catch (e3: Error) {
        e3.printStackTrace()
      }
      if (launchIntentForPackage != null) {
        intent.setPackage(StringDecoder.decode("", ""))
      } else {
        try {
          launchIntentForPackage =
            context.packageManager.getLaunchIntentForPackage(AppPackageResolver.secondaryPackage)
        } catch (e4: Exception) {
          e4.printStackTrace()
        } catch (e5: Error) {
          e5.printStackTrace()
        }
        if (launchIntentForPackage != null) {
          intent.setPackage(StringDecoder.decode("", ""))
        }
      }
      context.startActivity(intent)
    } catch (e6: ActivityNotFoundException) {
      e6.printStackTrace()
      try {
        val intent2 =
          Intent(StringDecoder.decode("", ""))
        intent2.type = StringDecoder.decode("", "")
        intent2.putExtra(
          StringDecoder.decode("", ""),
          arrayOf(email)
        )
        intent2.putExtra(
          StringDecoder.decode("", ""),
          object2
        )
        intent2.putExtra(
          StringDecoder.decode("", ""),
          stringBuffer.toString()
        )
        if (hasAllPermission) {
          intent2.putParcelableArrayListExtra(
            StringDecoder.decode("", ""),
            uriList
          )
        }
        context.startActivity(intent2)
      } catch (e7: ActivityNotFoundException) {
        e7.printStackTrace()
      }
    }
  }

  fun sendFeedback(context: Context, feedback: String) {
    var isAllPermission = ContextCompat.checkSelfPermission(
      context,
      StringDecoder.decode(
        "",
        ""
      )
    ) == PackageManager.PERMISSION_GRANTED
    val uriList: ArrayList<Uri> = ArrayList()
    if (isAllPermission) {
      CrashHandler.getInstance(context).callback =
        FeedbackPayload(context, feedback, uriList, isAllPermission)
      val crashHandler = CrashHandler.getInstance(context)
      val file = File(context.filesDir.absolutePath + "/crash/")
      if (!file.exists()) {
        file.mkdirs()
        if (!file.isDirectory) {
          file.mkdirs()
        }
      }
      val crashDirPath = file.absolutePath
      Thread(AnalyticsService(crashHandler, crashDirPath, MiscUtils.getCrashDir(context), 0)).start()
    } else {
      sendEmail(context, feedback, uriList, isAllPermission)
    }
  }

  class FeedbackPayload(
    val context: Context,
    val feedback: String,
    val uriList: ArrayList<Uri>,
    val hasAllPermission: Boolean
  )
}
