package app.connection

import app.wrapper.TaggedWrapper
import db.a_2
import db.e_2
import db.n_2
import eb.b_2
import java.net.Proxy

/**
 * Selects the proxies to try when connecting to a target address.
 */

class RouteSelector(
    val address: a_2,
    val routeDatabase: TaggedWrapper,
    val call: e_2,
    val eventListener: n_2.a,
) {

    /** State for negotiating the next proxy to use.  */
    var proxies: List<Proxy> = listOf()

    /** Index of the next proxy to try. */
    var nextProxyIndex: Int = 0

    var currentProxy: Any = listOf<Proxy>()

    val postponedRoutes = mutableListOf<Any>()

    init {
        val url = address.h
        val uri = url.f()
        val proxies = if (uri.host == null) {
            b_2.k(Proxy.NO_PROXY)
        } else {
            address.g.select(uri)
                ?.takeIf { it.isNotEmpty() }
                ?.let { b_2.v(it) }
                ?: b_2.k(Proxy.NO_PROXY)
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
