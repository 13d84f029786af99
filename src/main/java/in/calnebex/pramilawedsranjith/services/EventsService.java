/*
 * Retrofit endpoint: a GET on the relative path events, parsed as ResponseEvents.
 */
package in.calnebex.pramilawedsranjith.services;

import in.calnebex.pramilawedsranjith.Response.ResponseEvents;

import retrofit2.Call;
import retrofit2.http.GET;

public interface EventsService {
    @GET("events")
    Call<ResponseEvents> getEvents();
}
