package com.renlarix.sdk.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.renlarix.sdk.StabilityHelper

object UrlHandler {

    fun parseUri(url: String): Uri? {
        return Uri.parse(url)
    }

    fun createIntent(uri: Uri): Intent {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Required because the context may be a non-activity one, where starting an activity
        // without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    @JvmStatic
    @JvmOverloads
    fun openBrowser(
        url: String,
        context: Context,
        onComplete: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        try {
            parseUri(url)?.let {
                val intent = createIntent(it)
                // With no app able to handle the URI, only onError runs; nothing is started.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                    onComplete?.invoke()
                } else {
                    onError?.invoke()
                }
            }
        } catch (t: Throwable) {
            StabilityHelper.logException(this, t)
            onError?.invoke()
        }
    }
}
