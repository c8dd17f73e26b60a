package app.dialog3

/** The screen turned while the timing sheet is shown: the sheet lays itself out again for it. */
class ScreenChangeListener(private val sheet: TimingSettingsSheet) : (Int) -> Unit {
    override fun invoke(rotation: Int) {
        if (sheet.dialog?.isShowing == true) sheet.setupDialog(null)
    }
}
