package clicker.frag

import androidx.lifecycle.ViewModel

/** View model of the clicker tab; the tab keeps its state in the control-bar holder, so it holds nothing. */
class ClickerViewModel : ViewModel()
