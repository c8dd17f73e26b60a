package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ui.actions.ValueSupplier
import app.channel.MessageChannel
import app.engage.CachedProvider
import app.plugin.util.StringDecoder
import app.reply.ReplyAdapter

class ActivityLifecycleTracker(@JvmField val tracker: AdEventListener) : Application.ActivityLifecycleCallbacks {

	override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
		AdUtils.activity = activity
		val simpleName = activity.javaClass.simpleName
		if (activity.javaClass.simpleName == StringDecoder.m("", "")) return

		tracker.notifyActivityCreated(simpleName, bundle != null, ValueSupplier(6))
	}

	override fun onActivityResumed(activity: Activity) {
		AdUtils.activity = activity
		val listener = tracker
		val simpleName = activity.javaClass.simpleName
		StringDecoder.m("", "")
		val callback = CachedProvider(3)
		val channelName = StringDecoder.m("", "")
		// Sends the resumed activity's name over the message channel
		MessageChannel<Any?>(listener.messenger, channelName, AdEventListener.codec, null)
			.send(listOf(simpleName), ReplyAdapter(callback))
	}

	override fun onActivityPaused(activity: Activity) {}

	override fun onActivityStopped(activity: Activity) {}

	override fun onActivityStarted(activity: Activity) {}

	override fun onActivityDestroyed(activity: Activity) {}

	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
	}
}
