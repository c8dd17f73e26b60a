/*
 * Deferred call that registers the renderer's overlay as an OMID friendly obstruction when
 * invoked.
 */
package com.renlarix.sdk.storyboard

internal class OverlayRegistrationAction(
    private val renderer: StoryboardAdRenderer
) : () -> Unit {
    override fun invoke() = renderer.registerOverlayAsOmidFriendlyObstruction()
}
