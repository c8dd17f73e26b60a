package io.cloudx.sdk.internal.privacy

import android.content.Context
import android.content.SharedPreferences
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.util.createIabSharedPreferences

class GPPProviderImpl internal constructor(
    private val sharedPrefs: SharedPreferences,
    private val vendorId: Int = CLOUDX_VENDOR_ID,
) : GPPProvider {
    private val logger = CXLogger.forComponent("GPPProvider")
    private val euTcfDecoder = EuTcfDecoder(vendorId)
    private val usPrivacyDecoder = UsPrivacyDecoder()

    companion object {
        // This ID is the vendor looked up in TCF vendor consent unless a different one is passed
        // to the constructor.
        private const val CLOUDX_VENDOR_ID = 1510

        // GPP SID for EU TCF
        private const val GPP_SID_TCF = 2

        // GPP SID for US National section
        private const val GPP_SID_US_NATIONAL = 7

        // GPP SID for US California section
        private const val GPP_SID_US_CA = 8

        fun create(context: Context) = GPPProviderImpl(context.createIabSharedPreferences())
    }

    override fun gppString(): String? {
        return try {
            sharedPrefs.getString("IABGPP_HDR_GppString", null)?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            logger.e("Failed to read GPP string", e)
            null
        }
    }

    override fun gppSid(): List<Int>? {
        return try {
            val raw = sharedPrefs.getString("IABGPP_GppSID", null)?.takeIf { it.isNotBlank() }
                ?: return null
            // The SID list may be separated by underscores or commas; duplicates and non-numeric
            // tokens are dropped. For example "8_2,8,x" becomes [2, 8].
            raw.trim()
                .split("[_,]".toRegex())
                .mapNotNull { it.trim().toIntOrNull() }
                .toSet()
                .sorted()
                .takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            logger.e("Failed to read or parse GPP SID", e)
            null
        }
    }

    override fun decodeGpp(target: GppTarget?): GppConsent? {
        // Get required SDK values, return null if any required value is null or blank
        val gppString = gppString()
        if (gppString.isNullOrBlank()) {
            return null
        }

        val gppSids = gppSid()
        if (gppSids == null) {
            return null
        }

        return when (target) {
            null -> {
                // Handle both US_CA and US_NATIONAL in the same call
                // Prioritize requiresPiiRemoval = true
                val results = listOfNotNull(
                    decodeSection(gppString, gppSids, GPP_SID_US_CA) { usPrivacyDecoder.decodeUsCa(it) },
                    decodeSection(gppString, gppSids, GPP_SID_US_NATIONAL) { usPrivacyDecoder.decodeUsNational(it) }
                )

                // When both US sections decode, one that requires PII removal wins; otherwise the
                // national result is returned, because it comes last in the list.
                results.firstOrNull { it.requiresPiiRemoval() } ?: results.lastOrNull()
            }
            GppTarget.EU_TCF -> decodeSection(gppString, gppSids, GPP_SID_TCF) { euTcfDecoder.decode(it) }
            GppTarget.US_CA -> decodeSection(gppString, gppSids, GPP_SID_US_CA) { usPrivacyDecoder.decodeUsCa(it) }
            GppTarget.US_NATIONAL -> decodeSection(gppString, gppSids, GPP_SID_US_NATIONAL) { usPrivacyDecoder.decodeUsNational(it) }
        }
    }

    private fun decodeSection(
        gpp: String,
        sids: List<Int>,
        targetSid: Int,
        decoder: (String) -> GppConsent?
    ): GppConsent? {
        // A SID missing from IABGPP_GppSID returns null without parsing the string.
        if (targetSid !in sids) return null
        val payload = selectSectionPayload(gpp, sids, targetSid) ?: return null
        return decoder(payload)
    }

    /**
     * Common helper to select a section payload from a GPP string.
     * Splits the GPP string by "~", extracts section parts, and returns the part matching targetSid.
     *
     * @param gpp The full GPP string
     * @param sidsSorted The sorted list of section IDs present in the GPP string
     * @param targetSid The SID to find the payload for
     * @return The extracted payload (before the first period, if present) or null if not found/error
     */
    private fun selectSectionPayload(gpp: String, sidsSorted: List<Int>, targetSid: Int): String? {
        // Split by "~" and filter out empty parts
        val parts = gpp.split("~").filter { it.isNotBlank() }

        // Validate: must have at least 2 parts (header + at least one section)
        if (parts.size < 2) {
            // A string with no "~" separator has no section payloads.
            logger.e("Malformed GPP string: expected at least 2 parts (header + sections), got ${parts.size}")
            return null
        }

        // Skip header part, get section parts
        val sectionParts = parts.drop(1)

        // Validate: section parts count must match sidsSorted count
        if (sectionParts.size != sidsSorted.size) {
            // Sections are matched to SIDs by position in ascending order, so any count mismatch
            // makes every index unreliable and the whole lookup is rejected.
            logger.e("GPP string mismatch: ${sidsSorted.size} SIDs but ${sectionParts.size} section payloads")
            return null
        }

        // Map targetSid to its index in sidsSorted, get the payload
        val targetIndex = sidsSorted.indexOf(targetSid)
        if (targetIndex == -1) {
            // Target SID not present, not an error (caller will handle)
            logger.d("SID $targetSid not present in GPP string")
            return null
        }

        // Validate bounds
        if (targetIndex < 0 || targetIndex >= sectionParts.size) {
            logger.e("SID index $targetIndex out of bounds for ${sectionParts.size} payloads")
            return null
        }

        val payload = sectionParts[targetIndex]

        // Strip sub-segments if payload contains a period
        return if (payload.contains(".")) {
            // Only the text before the first period is kept. For example "abc.def.ghi" becomes
            // "abc".
            payload.substringBefore(".")
        } else {
            payload
        }
    }


    override fun decodeTcString(tcString: String): GppConsent? {
        // Anything from the first period on is dropped before decoding, so only the core segment
        // that precedes it is parsed.
        return euTcfDecoder.decode(tcString.substringBefore("."))
    }

    override fun extractTcStringFromGpp(): String? {
        // Get required SDK values
        val gppString = gppString() ?: return null
        // Unlike decodeGpp, a blank GPP string is already turned into null by gppString.
        val gppSids = gppSid() ?: return null

        // Check if TCF SID is present
        if (GPP_SID_TCF !in gppSids) {
            return null
        }

        // Extract TCF section payload using common selection helper
        return selectSectionPayload(gppString, gppSids, GPP_SID_TCF)
    }
}
