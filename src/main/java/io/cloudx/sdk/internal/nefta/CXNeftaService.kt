/*
 * Keeps a per-install session state in step with the app's foreground and background transitions.
 * A coroutine collects process lifecycle events: ON_START resumes or starts a session, and ON_STOP
 * stamps the last-active time. A resume within the timeout only refreshes the timestamp. A new
 * session bumps the session id, asks the init API for a nuid and resets the ad opportunity
 * counter. A mutex guards every read-modify-save on the repository, but the network call runs
 * outside it.
 */
package io.cloudx.sdk.internal.nefta

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.internal.util.utcNowEpochMillis
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Inactivity gap of 30 minutes, 1,800,000 ms, after which ON_START begins a new session instead of
 * resuming.
 */
private val SESSION_TIMEOUT_MS = 30.minutes.inWholeMilliseconds

internal class CXNeftaService(
    private val stateRepo: CXNeftaStateRepository,
    private val requestProvider: CXNeftaRequestProvider,
    private val api: CXNeftaApi,
    scope: CoroutineScope = ThreadUtils.createIOScope("CXNeftaService"),
    appLifecycleEvents: Flow<Lifecycle.Event> = processLifecycleEvents(),
    private val clock: () -> Long = ::utcNowEpochMillis,
) {
    private val logger = CXLogger.forComponent("CXNeftaService")
    /**
     * Serializes read-modify-save cycles so lifecycle handlers and incrementAndSnapshotState
     * cannot overwrite each other's updates.
     */
    private val stateMutex = Mutex()
    val state: NeftaState get() = stateRepo.state

    /**
     * Launched at construction, so events are handled from then on, one at a time and in arrival
     * order.
     */
    private val job = scope.launch {
        appLifecycleEvents.collect { event ->
            when (event) {
                Lifecycle.Event.ON_START -> startOrResumeSession()
                Lifecycle.Event.ON_STOP -> recordLastActive()
                else -> Unit
            }
        }
    }

    private suspend fun startOrResumeSession() {
        val now = clock()
        val state = stateMutex.withLock {
            val current = this.state
            // A lastActiveTimestamp of 0 means no prior session. For example, last active at
            // 1,000,000 and now 2,000,000 gives 1,000,000 ms, which is under the timeout, so the
            // session resumes.
            val inactiveMs = now - current.lastActiveTimestamp

            // A session was active before and the timeout hasn't passed: only refresh the activity timestamp.
            if (current.lastActiveTimestamp != 0L && inactiveMs < SESSION_TIMEOUT_MS) {
                logger.d("Session resumed (inactive ${inactiveMs / 1000}s, within timeout)")
                stateRepo.save(current.copy(lastActiveTimestamp = now))
                return
            }
            current
        }

        // New session — request a fresh nuid and start a fresh session.
        val newSessionId = if (state.lastActiveTimestamp == 0L) 0 else state.sessionId + 1
        // This network call is made outside the lock, and if it fails or gives no nuid, the
        // previous nuid is kept.
        val newNuid = initNeftaSession(state.nuid, newSessionId) ?: state.nuid

        // State is re-read under the lock, so fields changed during the init call and not set here
        // are kept.
        stateMutex.withLock {
            stateRepo.save(
                this.state.copy(
                    nuid = newNuid,
                    sessionId = newSessionId,
                    lastActiveTimestamp = now,
                    sessionStartTimestamp = now,
                    adOpportunityId = 0,
                ),
            )
        }
        logger.d("New session started: sessionId=$newSessionId, nuid=$newNuid")
    }

    private suspend fun initNeftaSession(nuid: String, sessionId: Int): String? {
        val headers = requestProvider.buildHeaders(nuid)
        val request = requestProvider.buildInitRequest(nuid, sessionId)

        val result = api.init(request, headers)
        if (result is CXResult.Failure) {
            logger.w("Nefta init failed: ${result.error.formattedMessage}")
        }
        return result.successOrNull()?.nuid
    }

    private suspend fun recordLastActive() {
        stateMutex.withLock {
            stateRepo.save(state.copy(lastActiveTimestamp = clock()))
        }
    }

    /**
     * The updated copy is returned, so callers get successive ids, e.g. 0 becomes 1 on the first
     * call after a session starts.
     */
    suspend fun incrementAndSnapshotState(): NeftaState {
        stateMutex.withLock {
            val updated = state.copy(adOpportunityId = state.adOpportunityId + 1)
            stateRepo.save(updated)
            return updated
        }
    }

    /**
     * Once cancelled, later lifecycle events are ignored.
     */
    fun cancel() {
        job.cancel()
        stateRepo.cancel()
    }
}

/**
 * flowOn runs add and remove of the observer on the main thread, and trySend drops an event if the
 * buffer is full.
 */
private fun processLifecycleEvents(): Flow<Lifecycle.Event> = callbackFlow {
    val lifecycle = ProcessLifecycleOwner.get().lifecycle
    val observer = LifecycleEventObserver { _, event -> trySend(event) }
    lifecycle.addObserver(observer)
    awaitClose { lifecycle.removeObserver(observer) }
}.buffer(Channel.BUFFERED).flowOn(Dispatchers.Main.immediate)
