package app.model

/** The settings a timing editor works on (app.callbacks.DefaultsFactory kind 5); nothing in this version opens one. */
class ClickConfig
