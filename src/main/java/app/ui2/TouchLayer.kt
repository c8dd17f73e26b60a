package app.ui2

import android.view.View

/** A translucent layer laid over the screen to catch touches until the user goes on. */
class TouchLayer(val overlayView: View)
