/*
 * Retrofit endpoints for contacts: one reads the list and one posts a list, both on the same path.
 */
package in.calnebex.pramilawedsranjith.services;

import in.calnebex.pramilawedsranjith.Response.ResponseContacts;
import in.calnebex.pramilawedsranjith.models.Contact;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ContactService {
    @GET("contacts")
    Call<ResponseContacts> getContacts();

    /**
     * The whole list goes in one JSON body, and the reply uses the same type as the GET.
     */
    @POST("contacts")
    Call<ResponseContacts> createOrEditContacts(@Body List<Contact> bodyContact);
}
