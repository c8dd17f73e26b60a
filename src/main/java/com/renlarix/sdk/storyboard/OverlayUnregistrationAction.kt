/*
 * Deferred call that unregisters the renderer's overlay as an OMID friendly obstruction when
 * invoked.
 */
package com.renlarix.sdk.storyboard

internal class OverlayUnregistrationAction(
    private val renderer: StoryboardAdRenderer
) : () -> Unit {
    override fun invoke() = renderer.unregisterOverlayAsOmidFriendlyObstruction()
}
