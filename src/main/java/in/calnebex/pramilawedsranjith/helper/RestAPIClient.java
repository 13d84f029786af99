/*
 * Lazily builds one shared Retrofit instance on the first getClient call, backed by an OkHttp
 * client whose three interceptors run in order: add the token header, open PrivacyYN on a 401
 * reply, then log bodies with the token header redacted. buildService turns Retrofit interface
 * types into callable proxies over that instance, and restAPIClientFailure turns a failed call's
 * throwable into either a network alert or a generic alert.
 */
package in.calnebex.pramilawedsranjith.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.calnebex.pramilawedsranjith.PrivacyYN;
import in.calnebex.pramilawedsranjith.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAPIClient {

    private static final String TAG = "RestAPIClient";
    /**
     * These static fields are set once by the first getClient call and then shared by every caller
     * for the life of the process.
     */
    private static Retrofit retrofit;
    private static HttpLoggingInterceptor logger;
    private static OkHttpClient.Builder okHttp;
    private static RestAPIClient restClient;
    /**
     * Both timeouts are in seconds, so a connect or a read that stalls for 20 seconds fails.
     */
    private static int _RETROFIT_CONNECT_TIMEOUT = 20;
    private static int _RETROFIT_READ_TIMEOUT = 20;

    private RestAPIClient() {
    }

    /**
     * Only the first caller's context is used; the interceptors keep it for string lookups and for
     * starting PrivacyYN, and the context passed on later calls is ignored.
     */
    public static RestAPIClient getClient(final Context thisContext) {
        if (restClient == null) {
            // BODY level logs request and response lines, headers and bodies.
            logger = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY);
            // Keep the user token out of the request logs
            logger.redactHeader(thisContext.getString(R.string.tokenHeader));

            okHttp = new OkHttpClient.Builder()
                    .readTimeout(_RETROFIT_READ_TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(_RETROFIT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        // The token is read on every request, so a token stored later is sent
                        // without rebuilding the client; addHeader appends, so a header of the
                        // same name set elsewhere is sent alongside it.
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request original = chain.request();

                            // Request customization: add request headers
                            Request.Builder requestBuilder = original.newBuilder()
                                    .addHeader(thisContext.getString(R.string.tokenHeader),
                                            Utils.getUserToken());

                            Request request = requestBuilder.build();
                            return chain.proceed(request);
                        }
                    })
                    .addInterceptor(new Interceptor() {
                        // The 401 check does not stop the call: PrivacyYN is opened and the same
                        // response is still returned to the caller's callback.
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request original = chain.request();
                            Response response = chain.proceed(original);
                            if (response.code() == Constants._ERROR_CODE_INVALID_TOKEN) {
                                Intent intent = new Intent(thisContext, PrivacyYN.class);
                                thisContext.startActivity(intent);
                            }

                            return response;
                        }
                    })
                    .addInterceptor(logger);

            // Lenient parsing lets Gson accept slightly malformed JSON, such as unquoted names or
            // single-quoted strings.
            Gson gson = new GsonBuilder().setLenient().create();

            // Retrofit rejects a base URL whose path does not end with a slash, so the liveURL
            // resource must end with one.
            retrofit = new Retrofit.Builder()
                    .baseUrl(thisContext.getString(R.string.liveURL))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttp.build())
                    .build();

            restClient = new RestAPIClient();
        }
        return restClient;
    }

    public <S> S buildService(Class<S> serviceType) {
        // An instance exists only after getClient has built retrofit, so the field is always set
        // here.
        return retrofit.create(serviceType);
    }

    public static void restAPIClientFailure(Throwable t, final Context context, LayoutInflater inflater) {
        // A refused connection or a timeout past the 20-second limits shows the network alert; any
        // other throwable, such as a JSON parse error, is logged and shows the generic alert.
        if (t instanceof ConnectException || t instanceof SocketTimeoutException) {
            Utils.createCancelCustomAlert(context, inflater, context.getString(R.string.network_exception_header),
                    context.getString(R.string.network_exception_text), context.getString(R.string.error_button_cancel));
        } else {
            Log.e(TAG, "Error Occured : " + t.getMessage());
            Utils.createCancelCustomAlert(context, inflater, context.getString(R.string.generic_exception_header),
                    context.getString(R.string.generic_exception_text), context.getString(R.string.error_button_cancel));
        }
    }

}
