package in.calnebex.pramilawedsranjith.Response;

import in.calnebex.pramilawedsranjith.models.Contact;

import java.util.List;

/**
 * Reply of contacts: the wedding's contacts.
 */
public class ResponseContacts extends ResponseGeneric<List<Contact>> {
}
