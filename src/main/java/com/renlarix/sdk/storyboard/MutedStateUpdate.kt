/*
 * Turns a stored muted flag into a function mapping any AdMutedState to its copy built from that
 * flag.
 */
package com.renlarix.sdk.storyboard

import com.renlarix.sdk.state.mute.AdMutedState

internal class MutedStateUpdate(
    private val muted: Boolean
) : (AdMutedState) -> AdMutedState {
    override fun invoke(receiver: AdMutedState) = receiver.copy(muted)
}
