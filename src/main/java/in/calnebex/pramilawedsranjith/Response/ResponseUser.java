package in.calnebex.pramilawedsranjith.Response;

import in.calnebex.pramilawedsranjith.models.User;

/**
 * Reply of the single-user calls: the user. users/existing answers SUCCESS for an unknown phone.
 */
public class ResponseUser extends ResponseGeneric<User> {
}
