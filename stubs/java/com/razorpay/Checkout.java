package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Stand-in of the payment service's SDK. No payment service can be reached from this build, so
 * open() never takes a payment: it always answers the activity as unpaid, through onPaymentError.
 */
public class Checkout {
    public static final int NETWORK_ERROR = 1;
    public static final int INVALID_OPTIONS = 2;
    public static final int PAYMENT_CANCELED = 3;

    /** The stand-in shows no checkout screen, so the image is not kept. */
    public void setImage(int image) {
    }

    public void open(Activity activity, JSONObject options) {
        ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED,
                "No payment was made: this build has no payment service.");
    }
}
