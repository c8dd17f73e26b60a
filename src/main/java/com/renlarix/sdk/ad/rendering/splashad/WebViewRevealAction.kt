/*
 * Reveals the web view, then removes the placeholder image, and keeps any throwable raised along
 * the way from reaching whoever invokes this callback.
 */
package com.renlarix.sdk.ad.rendering.splashad

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.exception.ExceptionHandlingStrategy
import kotlin.jvm.functions.Function0

/**
 * Shows the controller's web view and detaches the placeholder image from its parent.
 */
class WebViewRevealAction(private val imageView: ImageView?, private val controller: SplashAdController) :
    Function0<Unit> {
    override fun invoke() {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            controller.webView.visibility = View.VISIBLE
            // If the image is null or its parent is not a ViewGroup, the safe calls skip the
            // removal.
            imageView?.parent.let { it as? ViewGroup }?.removeView(imageView)
        } catch (e: Throwable) {
            // The strategy is a fixed local LogAndIgnore, so caught throwables are logged every
            // time.
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
