package logging

import app.billing.IapManager
import app.plugin.util.StringDecoder

/** The Ad Manager adapters' log lines: the adapter's tag, then a hidden event text, sent to the remote log. */
object LogBuilder {
    @JvmStatic
    fun log(builder: StringBuilder, tag: String, text: String, key: String, iap: IapManager) {
        builder.append(tag)
        builder.append(StringDecoder.decode(text, key))
        iap.log(builder.toString())
    }

    /** A builder that starts with the adapter's tag, for an error text. */
    @JvmStatic
    fun builderFor(tag: String): StringBuilder = StringBuilder().append(tag)
}
