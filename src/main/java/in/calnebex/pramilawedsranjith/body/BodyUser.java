package in.calnebex.pramilawedsranjith.body;

/**
 * User request body: the wedding and the phone number, and for sign-in also the names and the OTP.
 */
public class BodyUser {
    String shaadiIdentifier;
    String phoneNumber;
    String firstName;
    String lastName;
    String otp;

    public BodyUser(String shaadiIdentifier, String phoneNumber) {
        this.shaadiIdentifier = shaadiIdentifier;
        this.phoneNumber = phoneNumber;
    }

    public BodyUser(String shaadiIdentifier, String phoneNumber, String firstName, String lastName, String otp) {
        this(shaadiIdentifier, phoneNumber);
        this.firstName = firstName;
        this.lastName = lastName;
        this.otp = otp;
    }
}
