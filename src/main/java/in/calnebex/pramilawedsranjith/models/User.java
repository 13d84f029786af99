package in.calnebex.pramilawedsranjith.models;

/**
 * A guest, friend or admin of the wedding as the server sends it.
 */
public class User {
    String _id;
    String firstName;
    String lastName;
    String phoneNumber;
    String role;

    public String get_id() {
        return _id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getRole() {
        return role;
    }
}
