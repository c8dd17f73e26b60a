package app.engage

import app.plugin.util.StringDecoder

/** The mail apps the feedback e-mail prefers, first the primary one. */
object AppPackageResolver {
    @JvmField
    val primaryPackage: String = StringDecoder.decode("", "")

    @JvmField
    val secondaryPackage: String = StringDecoder.decode("", "")
}
