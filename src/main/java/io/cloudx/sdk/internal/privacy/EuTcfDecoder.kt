/*
 * Reads an EU TCF consent string for one vendor ID into a GppConsent. decode turns the base64url
 * text into a bit string and reads two purpose bits. It then calls parseVendorConsent, which
 * checks MaxVendorId and the encoding-type bit before choosing bit-field or range parsing. All
 * reads use fixed offsets from the companion object.
 */
package io.cloudx.sdk.internal.privacy

import io.cloudx.sdk.internal.CXLogger

class EuTcfDecoder(private val vendorId: Int) {
    private val logger = CXLogger.forComponent("EuTcfDecoder")

    /**
     * Any exception here becomes false, so decode still returns a GppConsent with hasVendorConsent
     * false rather than null.
     */
    private fun parseVendorConsent(bits: String): Boolean {
        return try {
            // 230 equals VENDOR_CONSENT_OFFSET, so a shorter string cannot hold any vendor data.
            if (bits.length < 230) {
                logger.e("TCF string too short (${bits.length} bits), missing vendor consent section")
                return false
            }

            val maxVendorId = BitStringUtils.readInt(bits, MAX_VENDOR_ID_OFFSET, MAX_VENDOR_ID_LENGTH)
            // IDs above the declared maximum cannot appear in either encoding, so they are refused
            // without further reading.
            if (vendorId > maxVendorId) {
                logger.d("Vendor $vendorId is beyond MaxVendorId ($maxVendorId), no consent")
                return false
            }

            // A clear bit selects the bit-field form and a set bit selects the range form.
            val encodingType = BitStringUtils.readBit(bits, ENCODING_TYPE_OFFSET)
            if (!encodingType) {
                parseVendorConsentBitField(bits)
            } else {
                parseVendorConsentRange(bits)
            }
        } catch (e: Exception) {
            logger.e("Failed to parse vendor consent", e)
            false
        }
    }

    private fun parseVendorConsentBitField(bits: String): Boolean {
        // Vendor IDs start at 1, so vendor 3 is read at bit 230 + 3 - 1 = 232.
        val offset = VENDOR_CONSENT_OFFSET + vendorId - 1
        if (offset >= bits.length) {
            logger.e("BitField too short for vendor $vendorId")
            return false
        }
        return BitStringUtils.readBit(bits, offset)
    }

    private fun parseVendorConsentRange(bits: String): Boolean {
        var offset = VENDOR_CONSENT_OFFSET

        // Each read is bounds-checked first, so a truncated string returns false instead of
        // reading past the end.
        if (offset + 12 > bits.length) {
            logger.e("Range encoding too short, missing NumEntries")
            return false
        }

        val numEntries = BitStringUtils.readInt(bits, offset, 12)
        offset += 12

        // Each entry is a 1-bit flag followed by either one 16-bit ID or a 16-bit start and end
        // pair; the first match returns true.
        repeat(numEntries) { entry ->
            if (offset + 1 > bits.length) {
                logger.e("Range encoding too short at entry $entry")
                return false
            }

            val isRange = BitStringUtils.readBit(bits, offset)
            offset += 1

            if (!isRange) {
                if (offset + 16 > bits.length) {
                    logger.e("Range encoding too short for single vendor ID")
                    return false
                }

                val rangeVendorId = BitStringUtils.readInt(bits, offset, 16)
                offset += 16

                if (rangeVendorId == vendorId) {
                    return true
                }
            } else {
                if (offset + 32 > bits.length) {
                    logger.e("Range encoding too short for vendor range")
                    return false
                }

                val startVendorId = BitStringUtils.readInt(bits, offset, 16)
                offset += 16
                val endVendorId = BitStringUtils.readInt(bits, offset, 16)
                offset += 16

                // The range is inclusive, so start 10 and end 20 match vendors 10 through 20; if
                // end is below start, nothing matches.
                if (vendorId in startVendorId..endVendorId) {
                    return true
                }
            }
        }

        return false
    }

    fun decode(tcString: String): GppConsent? {
        return try {
            val bits = BitStringUtils.base64UrlToBits(tcString)
            logger.d("Decoded TCF bit string length: ${bits.length} bits")

            // The bit at PURPOSE_CONSENT_OFFSET becomes hasUserConsent and the next bit becomes
            // isDoNotSell.
            val hasPurpose1Consent = BitStringUtils.readBit(bits, PURPOSE_CONSENT_OFFSET)
            val hasPurpose2Consent = BitStringUtils.readBit(bits, PURPOSE_CONSENT_OFFSET + 1)
            val hasVendorConsent = parseVendorConsent(bits)

            GppConsent(
                hasUserConsent = hasPurpose1Consent,
                isDoNotSell = hasPurpose2Consent,
                hasVendorConsent = hasVendorConsent
            )
        } catch (e: Exception) {
            logger.e("TC string decode failed", e)
            null
        }
    }

    companion object {
        private const val PURPOSE_CONSENT_OFFSET = 152
        private const val MAX_VENDOR_ID_OFFSET = 213
        private const val MAX_VENDOR_ID_LENGTH = 16
        private const val VENDOR_CONSENT_OFFSET = 230
        private const val ENCODING_TYPE_OFFSET = 229
    }
}
