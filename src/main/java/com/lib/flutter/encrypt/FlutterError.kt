package com.lib.flutter.encrypt

/**
 * Extends Throwable rather than Exception, so catch (e: Exception) blocks do not catch it.
 */
class FlutterError(
    /** An error code string for programmatic use. */
    val code: String,
    override val message: String? = null,
    val details: Any? = null
) : Throwable()
