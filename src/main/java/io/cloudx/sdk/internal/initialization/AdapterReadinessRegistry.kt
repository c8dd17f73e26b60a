/*
 * Records, per network, whether adapter setup has started and its first outcome, using concurrent
 * collections so threads can mark networks without extra locking.
 */
package io.cloudx.sdk.internal.initialization

import io.cloudx.sdk.internal.AdNetwork
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal class AdapterReadinessRegistry {

    enum class Readiness { Ready, Failed }

    private val states = ConcurrentHashMap<AdNetwork, Readiness>()
    private val started: MutableSet<AdNetwork> = Collections.newSetFromMap(ConcurrentHashMap())

    fun isReady(network: AdNetwork): Boolean = states[network] == Readiness.Ready

    fun markStarted(network: AdNetwork) {
        started.add(network)
    }

    fun markReady(network: AdNetwork) {
        // putIfAbsent keeps the first outcome: after markReady, a later markFailed is ignored, and
        // the reverse also holds.
        states.putIfAbsent(network, Readiness.Ready)
    }

    fun markFailed(network: AdNetwork) {
        states.putIfAbsent(network, Readiness.Failed)
    }

    /**
     * Gives networks that started but have no outcome yet; a network marked ready or failed
     * without markStarted never shows here.
     */
    fun inProgress(): Set<AdNetwork> = started.filterNot { it in states.keys }.toSet()
}
