/*
 * Retrofit endpoints: a GET on shaadis and a keyed PATCH that returns questions.
 */
package in.calnebex.pramilawedsranjith.services;

import in.calnebex.pramilawedsranjith.Response.ResponseQuestions;
import in.calnebex.pramilawedsranjith.Response.ResponseShaadi;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;

public interface ShaadiService {

    //region Shaadi Endpoints

    @GET("shaadis")
    Call<ResponseShaadi> getShaadi();

    /**
     * A PATCH with no request body: the key fills the path segment, and the reply is parsed as
     * ResponseQuestions.
     */
    @PATCH("shaadis/{shaadiIdentifier}")
    Call<ResponseQuestions> getPrivacyQuestions(@Path("shaadiIdentifier") String key);

    //endregion

}
