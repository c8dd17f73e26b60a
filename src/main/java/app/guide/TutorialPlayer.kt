package app.guide

import android.content.Context
import android.media.MediaPlayer

/** Plays the guide's tutorial; [create] makes an idle player for it. */
object TutorialPlayer {
    @JvmStatic
    fun create(context: Context): MediaPlayer = MediaPlayer()
}
