/*
 * Retrofit endpoints for images: upload, download, delete, and list by event id. Each returns an
 * unexecuted Call that the caller must execute or enqueue.
 */
package in.calnebex.pramilawedsranjith.services;

import in.calnebex.pramilawedsranjith.Response.ResponseImage;
import in.calnebex.pramilawedsranjith.body.BodyUploadImage;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ImageService {

    //region Gallery Endpoints

    @POST("images")
    Call<ResponseImage> uploadImage(@Body BodyUploadImage body);

    /**
     * Returns the raw OkHttp ResponseBody, so the caller reads the image bytes itself instead of a
     * parsed model.
     */
    @GET("images/download/{imageId}")
    Call<ResponseBody> downloadImage(@Path("imageId") String imageId);

    @DELETE("images/{imageId}")
    Call<ResponseImage> deleteImage(@Path("imageId") String imageId);

    /**
     * Shares the images/{id} shape with the delete endpoint, but uses GET, and the segment holds
     * an event id.
     */
    @GET("images/{eventId}")
    Call<ResponseImage> getImagesByAlbum(@Path("eventId") String eventId);

    //endregion
}
