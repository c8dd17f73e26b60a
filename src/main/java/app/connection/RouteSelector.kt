package app.connection

import app.wrapper.TaggedWrapper
import okhttp3.Address
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.immutableListOf
import okhttp3.internal.toImmutableList
import java.net.Proxy

/**
 * Selects the proxies to try when connecting to a target address.
 */

class RouteSelector(
    val address: Address,
    val routeDatabase: TaggedWrapper,
    val call: Call,
    val eventListener: EventListener,
) {

    /** State for negotiating the next proxy to use.  */
    var proxies: List<Proxy> = listOf()

    /** Index of the next proxy to try. */
    var nextProxyIndex: Int = 0

    var currentProxy: Any = listOf<Proxy>()

    val postponedRoutes = mutableListOf<Any>()

    init {
        val url = address.url
        val uri = url.toUri()
        val proxies = if (uri.host == null) {
            immutableListOf(Proxy.NO_PROXY)
        } else {
            address.proxySelector.select(uri)
                ?.takeIf { it.isNotEmpty() }
                ?.let { it.toImmutableList() }
                ?: immutableListOf(Proxy.NO_PROXY)
        }

        this.proxies = proxies
        this.nextProxyIndex = 0
    }

    operator fun hasNext(): Boolean = nextProxyIndex < proxies.size || postponedRoutes.isNotEmpty()

    /** A list of routes with the index of the next one to attempt. */
    class RouteList(val routes: ArrayList<Any>) {
        var nextIndex = 0

        operator fun hasNext(): Boolean = nextIndex < routes.size
    }
}
