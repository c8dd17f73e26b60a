package placement

import app.ads3.AppAdProvider
import tasks.AdHelpers

/** The Pangle banner's place in the remote waterfall order ("pg-b", or "pg-b-<key>"). */
object PlacementRules {
    @JvmStatic
    fun addBannerTasks(provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) {
        val task = when {
            provider == "pg-b" -> AdHelpers.create(AppAdProvider.AD_TYPE_BANNER, "r", resources)
            provider.startsWith("pg-b-") -> AdHelpers.create(AppAdProvider.AD_TYPE_BANNER, provider, resources)
            else -> null
        }
        if (task != null) {
            tasks.add(task)
        }
    }
}
