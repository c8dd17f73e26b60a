package io.cloudx.sdk.internal.deviceinfo

/**
 * The mobile-carrier data of the device, as resolved by [MobileCarrierProvider].
 *
 *   - [carrier] → the network operator name.
 *   - [mccmnc] → the SIM operator's MCC and MNC, joined by a dash.
 */
internal data class MobileCarrierData(
  val carrier: String,
  val mccmnc: String,
)
