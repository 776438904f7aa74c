package app.network;

import app.retrofit.ApiClientV2;

import com.drareren.crickslab.Models.ServerRepsonseModel;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.deviceTokenObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Data repository for device token registration API calls.
 */
public class DeviceTokenRepository {

    private static DeviceTokenRepository instance;

    public static DeviceTokenRepository getInstance(){
        if (instance == null){
            instance = new DeviceTokenRepository();
        }
        return instance;
    }

    /**
     * Registers the device token with the server; the response is ignored.
     *
     * @param deviceId the id of this device
     * @param fcmToken the push registration token of the device
     */
    public void registerDeviceToken(String deviceId, String fcmToken){
        deviceTokenObject tokenObjectRequest = new deviceTokenObject(deviceId,fcmToken);
        // No access token is read or sent with this request, unlike the other calls in these
        // repositories.
        Call<ServerRepsonseModel> call = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).registerDeviceTokenwithoutHeader(tokenObjectRequest);
        call.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                // The body is read and then discarded, and onFailure below is empty. Callers
                // therefore get no signal either way.
                if (response != null) {
                    response.body();
                }
            }

            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {

            }
        });
    }
}
