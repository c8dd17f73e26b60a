package app.timing

import app.model.ClickConfig

/** The timing editor named by app.callbacks.DefaultsFactory; its options keep the config being edited. */
class TimingEditor {
    class Options {
        class State(val config: ClickConfig)
    }
}
