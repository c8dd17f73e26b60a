/*
 * A shared callback that does nothing when invoked.
 */
package com.renlarix.sdk.ad.rendering.splashad

import kotlin.jvm.functions.Function0

internal object RequestTransitionNoopAction : Function0<Unit> {
    override fun invoke() {}
}
