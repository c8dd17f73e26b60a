package billing

import com.android.billingclient.api.BillingResult

/** A log entry of the billing client: why ([reason]) an operation ([operation]) ended with [result]. */
data class BillingEvent(val reason: Int, val operation: Int, val result: BillingResult)

object BillingEventFactory {
    @JvmStatic
    fun create(reason: Int, operation: Int, result: BillingResult): BillingEvent = BillingEvent(reason, operation, result)
}
