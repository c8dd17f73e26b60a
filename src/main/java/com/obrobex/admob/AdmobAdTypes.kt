package com.obrobex.admob

/** The AdMob adapter of a step that carries its own layout and flags in its extras. */
object AdmobAdTypes {
    const val WITH_EXTRAS = "com.obrobex.admob.NativeAdLoader"
}
