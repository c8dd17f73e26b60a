package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ui.actions.ValueSupplier
import app.engage.ActivityHolder
import app.plugin.util.StringDecoder
import app.reply.ReplyAdapter
import io.flutter.plugin.common.BasicMessageChannel

class ActivityLifecycleTracker(@JvmField val tracker: AdEventListener) : Application.ActivityLifecycleCallbacks {

	override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
		ActivityHolder.currentActivity = activity
		val simpleName = activity.javaClass.simpleName
		if (activity.javaClass.simpleName == StringDecoder.m("", "")) return

		tracker.notifyActivityCreated(simpleName, bundle != null, ValueSupplier(6))
	}

	override fun onActivityResumed(activity: Activity) {
		ActivityHolder.currentActivity = activity
		val listener = tracker
		val simpleName = activity.javaClass.simpleName
		StringDecoder.m("", "")
		val callback = ValueSupplier(6)
		val channelName = StringDecoder.m("", "")
		// Sends the resumed activity's name over the message channel
		BasicMessageChannel<Any?>(listener.messenger, channelName, AdEventListener.codec, null)
			.send(listOf(simpleName), ReplyAdapter(callback))
	}

	override fun onActivityPaused(activity: Activity) {}

	override fun onActivityStopped(activity: Activity) {}

	override fun onActivityStarted(activity: Activity) {}

	override fun onActivityDestroyed(activity: Activity) {}

	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
	}
}
