/*
 * Retrofit endpoints that list and create or update pickup requests on the pickups path.
 */
package in.calnebex.pramilawedsranjith.services;

import in.calnebex.pramilawedsranjith.Response.ResponsePickUps;
import in.calnebex.pramilawedsranjith.body.BodyPickUpRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PickUpService {

    //region Pickup Endpoints

    @GET("pickups")
    Call<ResponsePickUps> getPickUpRequests();

    /**
     * The same POST serves both creating and updating; the body decides which one happens.
     */
    @POST("pickups")
    Call<ResponsePickUps> createOrUpdatePickUpRequest(@Body BodyPickUpRequest bodyPickUpRequest);

    //endregion
}
