/*
 * Runs one remote arbiter comparison. It builds a request from the id and configuration, sends it
 * with the app key, and turns a successful response into a result that carries the caller's id.
 */
package io.cloudx.sdk.internal.arbiter

import io.cloudx.sdk.CloudXArbiterConfiguration
import io.cloudx.sdk.CloudXArbiterResult
import io.cloudx.sdk.internal.CXArbiterResult
import io.cloudx.sdk.internal.util.CXResult

internal class ArbiterService(
    private val appKey: String,
    private val api: ArbiterApi,
    private val requestProvider: ArbiterRequestProvider,
) {
    suspend fun runArbiter(
        id: String,
        configuration: CloudXArbiterConfiguration,
    ): CXResult<CloudXArbiterResult> {
        return when (val result = api.runArbiter(appKey, requestProvider.create(id, configuration))) {
            is CXResult.Success -> CXResult.Success(
                CXArbiterResult(
                id = id,
                platform = result.value.platform,
                platformName = result.value.platformName,
                bidId = result.value.bidId,
                extras = result.value.extras,
                ))
            is CXResult.Failure -> result
        }
    }
}
