/*
 * Fetches the signed-in user through UserService.getMe and copies their role and names into
 * preferences.
 */
package in.calnebex.pramilawedsranjith.backgroundtasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.calnebex.pramilawedsranjith.Response.ResponseUser;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.User;
import in.calnebex.pramilawedsranjith.services.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpadeCurrentUserInfo extends AsyncTask<Void, Void, String>{
    private final static String TAG = "UpadeCurrentUserInfo";
    private Context context;

    public UpadeCurrentUserInfo(Context context){
        this.context = context;
    }
    @Override
    protected String doInBackground(Void... nothing) {
        UserService service = Utils.getRestAPIService(context, UserService.class);
        Call<ResponseUser> call = service.getMe();
        // enqueue returns at once, so doInBackground returns null before any response arrives.
        // Retrofit on Android delivers the callbacks on the main thread.
        call.enqueue(new Callback<ResponseUser>() {
            @Override
            public void onResponse(Call<ResponseUser> call, Response<ResponseUser> response) {
                Log.i(TAG, "Response Recieved !!!!" );
                // Only the success code updates preferences; any other code is passed to
                // Utils.handleErrors with this tag.
                if(response.code() == Constants._ERROR_CODE_SUCCESSFUL){
                    Log.i(TAG, "Updating User !!!!" );
                    User user = response.body().getData();
                    syncUserData(user);
                }else{
                    Utils.handleErrors(response.code(), TAG , context);
                }
            }

            @Override
            public void onFailure(Call<ResponseUser> call, Throwable t) {
                t.printStackTrace();
                Log.e(TAG, "Error Occured While Making the API Call : " + t.getMessage());
            }

        });
        return null;
    }

    /**
     * Stores the values under the keys "role", "firstName" and "lastName", replacing whatever an
     * earlier sync wrote.
     */
    private void syncUserData(User user){
        Log.i(TAG, "User Sync Start !!!!" );
        Utils.addValueToPreference("role", user.getRole());
        Utils.addValueToPreference("firstName", user.getFirstName());
        Utils.addValueToPreference("lastName", user.getLastName());
        Log.i(TAG, "User Sync Finish !!!!" );

    }
}
