package placement

import tasks.AdHelpers

/** The Pangle banner's place in the remote waterfall order ("pg-b", or "pg-b-<key>"). */
object PlacementRules {
    const val BANNER = "app.ads3.BannerViewAdHolder"

    @JvmStatic
    fun addBannerTasks(provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) {
        val task = when {
            provider == "pg-b" -> AdHelpers.create(BANNER, "r", resources)
            provider.startsWith("pg-b-") -> AdHelpers.create(BANNER, provider, resources)
            else -> null
        }
        if (task != null) {
            tasks.add(task)
        }
    }
}
