/*
 * Retrofit endpoints for several service actions: sending invites, ratings and messages, and
 * generating or regenerating a one-time code. Each endpoint posts or patches its own body type
 * under the service path. Each returns an unexecuted Call.
 */
package in.calnebex.pramilawedsranjith.services;

import in.calnebex.pramilawedsranjith.Response.ResponseGeneric;
import in.calnebex.pramilawedsranjith.Response.ResponseMessage;
import in.calnebex.pramilawedsranjith.Response.ResponseOTP;
import in.calnebex.pramilawedsranjith.Response.ResponseRating;
import in.calnebex.pramilawedsranjith.body.BodyInvite;
import in.calnebex.pramilawedsranjith.body.BodyMessage;
import in.calnebex.pramilawedsranjith.body.BodyOTP;
import in.calnebex.pramilawedsranjith.body.BodyRating;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

public interface MiscService {

    //region Service Endpoints

    @POST("service/invite")
    Call<ResponseGeneric> sendInvites(@Body BodyInvite body);

    @POST("service/rating")
    Call<ResponseRating> submitRating(@Body BodyRating body);

    /**
     * Posts a BodyMessage, and the reply is parsed as ResponseMessage.
     */
    @POST("service/message")
    Call<ResponseMessage> sendMessage(@Body BodyMessage body);

    //endregion

    //region OTP

    @PATCH("service/generateotp")
    Call<ResponseOTP> generateOTP(@Body BodyOTP body);

    /**
     * Takes the same BodyOTP and returns the same ResponseOTP as generateOTP; only the path
     * differs.
     */
    @PATCH("service/regenerateotp")
    Call<ResponseOTP> reGenerateOTP(@Body BodyOTP body);

    //endregion

}
