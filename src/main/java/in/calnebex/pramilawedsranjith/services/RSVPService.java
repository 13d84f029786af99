/*
 * Retrofit endpoints that list and create or update RSVP requests on the rsvps path.
 */
package in.calnebex.pramilawedsranjith.services;

import in.calnebex.pramilawedsranjith.Response.ResponseRSVPRequests;
import in.calnebex.pramilawedsranjith.body.BodyRSVPRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RSVPService {

    //region Rsvp Endpoints

    @GET("rsvps")
    Call<ResponseRSVPRequests> getRSVPRequests();

    /**
     * The same POST serves both creating and updating, and the reply has the list type.
     */
    @POST("rsvps")
    Call<ResponseRSVPRequests> createOrUpdateRSVPRequest(@Body BodyRSVPRequest rsvpRequest);

    //endregion
}
