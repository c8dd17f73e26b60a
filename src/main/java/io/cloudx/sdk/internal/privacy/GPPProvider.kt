/*
 * Declares how GPP strings, section IDs and TCF consent are read and decoded. instance gets the
 * provider from a ContextSingleton holder, which builds it with GPPProviderImpl.create.
 */
package io.cloudx.sdk.internal.privacy

import android.content.Context
import io.cloudx.sdk.internal.util.ContextSingleton

interface GPPProvider {
    fun gppString(): String?
    fun gppSid(): List<Int>?
    fun decodeGpp(target: GppTarget? = null): GppConsent?
    fun decodeTcString(tcString: String): GppConsent?
    fun extractTcStringFromGpp(): String?

    companion object {
        private val singleton = ContextSingleton(GPPProviderImpl::create)

        fun instance(context: Context): GPPProvider = singleton.get(context)
    }
}
