package com.razorpay;

/**
 * Stand-in of the payment service's SDK (no payment service can be reached from this build):
 * the activity that opens Checkout hears the outcome here.
 */
public interface PaymentResultListener {
    void onPaymentSuccess(String transactionId);

    void onPaymentError(int code, String description);
}
