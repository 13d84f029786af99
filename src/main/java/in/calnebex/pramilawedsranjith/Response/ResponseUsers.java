package in.calnebex.pramilawedsranjith.Response;

import in.calnebex.pramilawedsranjith.models.User;

import java.util.List;

/**
 * Reply of users: every user.
 */
public class ResponseUsers extends ResponseGeneric<List<User>> {
}
