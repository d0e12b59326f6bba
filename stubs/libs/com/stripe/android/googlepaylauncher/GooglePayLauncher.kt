// Stand-in for the Stripe Android SDK (billing): nothing is charged here and every payment answers unpaid.
package com.stripe.android.googlepaylauncher

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity

enum class GooglePayEnvironment { Production, Test }

class GooglePayLauncher(
    activity: ComponentActivity,
    val config: Config,
    readyCallback: (Boolean) -> Unit,
    private val resultCallback: (Result) -> Unit
) {
    class Config(
        val environment: GooglePayEnvironment,
        val merchantCountryCode: String,
        val merchantName: String,
        val billingAddressConfig: BillingAddressConfig = BillingAddressConfig(),
        val existingPaymentMethodRequired: Boolean = false
    )

    class BillingAddressConfig(
        val isRequired: Boolean = false,
        val format: Format = Format.Min,
        val isPhoneNumberRequired: Boolean = false
    ) {
        enum class Format { Min, Full }
    }

    sealed class Result {
        object Completed : Result()
        object Canceled : Result()
        class Failed(val error: Throwable) : Result()
    }

    init {
        // Google Pay is never ready on this host.
        Handler(Looper.getMainLooper()).post { readyCallback(false) }
    }

    fun presentForPaymentIntent(clientSecret: String) {
        // Posts a Failed result where the SDK would open the Google Pay sheet.
        Handler(Looper.getMainLooper()).post { resultCallback(Result.Failed(IllegalStateException("Google Pay is not available"))) }
    }
}
