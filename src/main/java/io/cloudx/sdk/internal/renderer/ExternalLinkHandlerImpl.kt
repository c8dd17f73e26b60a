package io.cloudx.sdk.internal.renderer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import java.net.URISyntaxException

/**
 * Routes an external URL to the appropriate Android launcher based on its URL scheme.
 */
internal class ExternalLinkHandlerImpl(private val context: Context) : ExternalLinkHandler {

    /**
     * A URI with no scheme gives a null scheme, which falls through to Custom Tabs.
     */
    override operator fun invoke(uri: String): Result<Unit> {
        val parsedUri = Uri.parse(uri)

        return when (launchModeForScheme(parsedUri.scheme)) {
            ExternalLaunchMode.IntentScheme -> tryStartIntentUri(uri)
            ExternalLaunchMode.Activity -> tryStartActivity(parsedUri)
            ExternalLaunchMode.CustomTabs -> tryStartCustomTabs(parsedUri)
        }
    }

    private fun tryStartIntentUri(url: String): Result<Unit> {
        // Only a URISyntaxException is turned into a failure here; any other exception thrown by
        // parseUri escapes this method.
        val cleanUri = try {
            Intent.parseUri(
                /* uri = */ url,
                /* flags = */ Intent.URI_INTENT_SCHEME,
            ).apply {
                // Clear component and selector parsed from the URI so the intent
                // cannot target an explicit component, and let only browsable activities take it.
                this.component = null
                this.selector = null
                this.addCategory(Intent.CATEGORY_BROWSABLE)
                // NEW_TASK is required because the context may be an application context rather
                // than an activity. It replaces any flags the URI carried.
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        } catch (e: URISyntaxException) {
            return Result.failure(e)
        }

        return runCatching {
            context.startActivity(cleanUri)
        }.recoverCatching { error ->
            // No activity handles the intent: open its browser fallback URL, if any, in Custom Tabs.
            if (error !is ActivityNotFoundException) throw error
            // Without a browser_fallback_url extra, the original ActivityNotFoundException is
            // returned as the failure.
            val fallbackUrl = cleanUri.getStringExtra("browser_fallback_url") ?: throw error
            val customTabsIntent = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()
            // NEW_TASK is needed for the same reason: the context may not be an activity.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            customTabsIntent.launchUrl(context, Uri.parse(fallbackUrl))
        }
    }

    /**
     * Any failure, including no browser being installed, is returned as a Result failure rather
     * than thrown.
     */
    private fun tryStartCustomTabs(uri: Uri) = runCatching {
        val customTabsIntent = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .build()
        customTabsIntent.intent.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        customTabsIntent.launchUrl(context, uri)
    }

    private fun tryStartActivity(uri: Uri) = runCatching {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    /**
     * Comparison is case-insensitive, so "MARKET:" and "Intent:" are routed the same as their
     * lowercase forms.
     */
    internal fun launchModeForScheme(scheme: String?): ExternalLaunchMode =
        when (scheme?.lowercase()) {
            INTENT_SCHEME -> ExternalLaunchMode.IntentScheme
            // market links open through a plain ACTION_VIEW intent so the store app can handle
            // them, not a browser tab.
            MARKET_SCHEME -> ExternalLaunchMode.Activity
            else -> ExternalLaunchMode.CustomTabs
        }

    private companion object {
        private const val INTENT_SCHEME = "intent"
        private const val MARKET_SCHEME = "market"
    }
}
