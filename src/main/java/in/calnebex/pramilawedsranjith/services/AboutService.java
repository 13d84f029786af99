/*
 * Retrofit endpoint: a GET on the relative path abouts, parsed as ResponseAbout.
 */
package in.calnebex.pramilawedsranjith.services;

import in.calnebex.pramilawedsranjith.Response.ResponseAbout;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AboutService {
    @GET("abouts")
    Call<ResponseAbout> getAboutTheCouple();
}
