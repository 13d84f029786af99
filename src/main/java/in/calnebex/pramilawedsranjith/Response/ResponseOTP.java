package in.calnebex.pramilawedsranjith.Response;

import in.calnebex.pramilawedsranjith.models.OTP;

/**
 * Reply of service/generateotp and service/regenerateotp: the new code.
 */
public class ResponseOTP extends ResponseGeneric<OTP> {
}
