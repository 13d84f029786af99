/*
 * Retrofit endpoints for users: the current user, two PATCH calls that take a BodyUser, a list of
 * all users, and a PUT update. The paths are relative and resolve against the Retrofit base URL.
 */
package in.calnebex.pramilawedsranjith.services;

import in.calnebex.pramilawedsranjith.Response.ResponseUser;
import in.calnebex.pramilawedsranjith.Response.ResponseUsers;
import in.calnebex.pramilawedsranjith.body.BodyUser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;

public interface UserService {

    //region User Endpoints

    @GET("users/me")
    Call<ResponseUser> getMe();

    /**
     * Both this and createUser send BodyUser with PATCH; they differ only in path.
     */
    @PATCH("users/existing")
    Call<ResponseUser> existingUser(@Body BodyUser body);

    @PATCH("users")
    Call<ResponseUser> createUser(@Body BodyUser body);

    @GET("users")
    Call<ResponseUsers> allUsers();

    /**
     * Uses the same users path as createUser and allUsers; the HTTP method tells them apart.
     */
    @PUT("users")
    Call<ResponseUser> updateUser(@Body BodyUser body);

    //endregion
}
