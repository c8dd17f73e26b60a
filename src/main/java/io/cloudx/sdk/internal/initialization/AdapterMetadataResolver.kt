/*
 * Finds which ad network adapters are present and reads their version metadata, once per process.
 * For each AdNetwork with a package prefix, it builds a "<prefix>MetadataProvider" class name,
 * loads that singleton through AdapterObjectLoader, and keeps it only if it is a
 * CloudXAdapterMetadataProvider. It logs each provider found and copies its fields into an
 * AdapterMetadata. Networks with no prefix, no class or a provider of another type are left out of
 * the list.
 */
package io.cloudx.sdk.internal.initialization

import io.cloudx.sdk.adapter.CloudXAdapterMetadataProvider
import io.cloudx.sdk.internal.AdNetwork
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.toAdapterPackagePrefix

internal class AdapterMetadataResolver private constructor() {

    private val logger = CXLogger.forComponent("AdapterMetadataResolver")

    /**
     * The scan runs on the first resolve() and is cached, so adapters added to the classpath later
     * are never seen.
     */
    private val cachedMetadata by lazy {
        AdNetwork.entries.mapNotNull { network ->
            val prefix = network.toAdapterPackagePrefix() ?: return@mapNotNull null
            val className = "${prefix}MetadataProvider"

            // No tracker is passed, so load failures here are only logged; the as? cast turns an
            // object of the wrong type into null, which drops the network.
            val provider = AdapterObjectLoader.load(
                className = className,
                logger = logger
            ) as? CloudXAdapterMetadataProvider

            provider?.also {
                logger.d(
                    "Discovered adapter metadata: network=${network.networkName}, " +
                            "adapterVersion=${it.adapterVersion}, " +
                            "networkSdkVersion=${it.networkSdkVersion}, " +
                            "minimumSdkVersion=${it.minimumSdkVersion}, " +
                            "minimumSdkVersionCode=${it.minimumSdkVersionCode}, " +
                            "adapterApiVersion=${it.adapterApiVersion}, " +
                            "extras=${it.extras}"
                )
            }?.let {
                AdapterMetadata(
                    adNetwork = network,
                    adapterVersion = it.adapterVersion,
                    networkSdkVersion = it.networkSdkVersion,
                    minimumSdkVersion = it.minimumSdkVersion,
                    minimumSdkVersionCode = it.minimumSdkVersionCode,
                    adapterApiVersion = it.adapterApiVersion,
                    extras = it.extras,
                )
            }
        }
    }

    fun resolve(): List<AdapterMetadata> = cachedMetadata

    companion object {

        /**
         * The constructor is private, so every caller shares this one instance and its one cached
         * list.
         */
        val instance by lazy { AdapterMetadataResolver() }
    }
}
