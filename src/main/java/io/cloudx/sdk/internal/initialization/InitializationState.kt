/*
 * Models the SDK's three lifecycle states; only Initialized carries the CXSdkContext.
 */
package io.cloudx.sdk.internal.initialization

import io.cloudx.sdk.internal.CXSdkContext

internal sealed class InitializationState {

    data object Uninitialized : InitializationState()

    data object Initializing : InitializationState()

    data class Initialized(
        val sdkContext: CXSdkContext,
    ) : InitializationState()
}
