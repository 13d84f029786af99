package in.calnebex.pramilawedsranjith.body;

/**
 * OTP request body: who asks for a code, and on regeneration the code held so far.
 */
public class BodyOTP {
    String firstName;
    String lastName;
    String shaadiIdentifier;
    String phoneNumber;
    String otp;

    public BodyOTP(String firstName, String lastName, String shaadiIdentifier, String phoneNumber) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.shaadiIdentifier = shaadiIdentifier;
        this.phoneNumber = phoneNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
