package in.calnebex.pramilawedsranjith.models;

/**
 * The one-time code the server generated for a phone number.
 */
public class OTP {
    String otp;

    public String getOtp() {
        return otp;
    }
}
