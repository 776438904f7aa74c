/*
 * Sends the official-management requests (delete, create, update, list, public list, password
 * change and upgrade) to the server through Retrofit, and reports each outcome to the single
 * OfficialCallback held in listener. Each method builds a Bearer header from the access token
 * AppController holds at call time and creates the service from ApiClientV1, or from ApiClientV2
 * for the password change. It then enqueues the call, so results arrive asynchronously. Every
 * callback branches the same way: a non-null body goes to a success method, a code equal to
 * AppConstants.httpUnauthorized logs the user out without notifying the listener, other error
 * bodies are reduced to a message for onError, and transport failures pass the throwable's message
 * to onError. A listener has to be set before any response arrives, because the callbacks
 * dereference listener when they fire.
 */
package app.network;

import app.retrofit.ApiClientV1;
import app.retrofit.ApiClientV2;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.ServerRepsonseModel;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.ChangePassowrdObject;
import com.drareren.crickslab.Utils.RetrofitObjects.CreateOfficialObject;
import com.drareren.crickslab.Utils.RetrofitObjects.OfficialObject;

import java.io.IOException;

import app.callbacks.OfficialCallback;
import app.constants.AppConstants;
import app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfficialRepository {
    /**
     * Created lazily and shared by all callers, so the listener set by one screen is the one every
     * later response reaches.
     */
    private static OfficialRepository instance;
    /**
     * Each callback reads this field when the response arrives, not when the request was made, so
     * replacing it while a call is in flight sends that call's result to the new listener.
     */
    public OfficialCallback listener;
    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static OfficialRepository getInstance(){
        if (instance == null){
            instance = new OfficialRepository();
        }
        return instance;
    }
    /**
     * Deletes the official with the given id. A response that carries a body reports only its HTTP
     * status code through onOfficialRemoved, and the body itself is not passed on.
     */
    public void deleteOfficial2(int crick_id){
        // The header is rebuilt on every call, so a token refreshed between calls is used by the
        // next request.
        String accessToken = "Bearer "+AppController.getInstance().getAccessToken();
        Call<OfficilasResponse.OfficialData> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).deleteOfficial(accessToken,crick_id);
        call.enqueue(new Callback<OfficilasResponse.OfficialData>() {
            @Override
            public void onResponse(Call<OfficilasResponse.OfficialData> call, Response<OfficilasResponse.OfficialData> response) {
                // Retrofit fills body() only for successful responses whose body parsed, so this
                // branch covers 2xx replies. A response with neither a body nor an error body
                // falls through both branches, and the listener hears nothing.
                if (response != null && response.body() != null) {
                    listener.onOfficialRemoved(response.code());
                } else if (response != null && response.errorBody() != null) {
                    // An unauthorized reply ends the session instead of reporting an error, so
                    // onError is not called in this case.
                    if (response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            // errorBody().string() consumes the error stream, so it is read once
                            // here, and the extracted message is what reaches onError.
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OfficilasResponse.OfficialData> call, Throwable t) {
                // A null throwable produces no callback. Otherwise the exception's message is
                // forwarded as is, and per Throwable.getMessage that message can itself be null.
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Creates a new official from the form fields and the uploaded image, with null as the seventh
     * constructor argument. On success the created record goes to onOfficialUpdated along with its
     * status code.
     */
    public void signUpOfficial(MediaResponseModel image, String name, String contact, String cnic, String address, String city, String areaOfCoverage, int locationId,int roleId,int team_id)
    {
        String accessToken = "Bearer "+AppController.getInstance().getAccessToken();
        CreateOfficialObject signUpObject = new CreateOfficialObject(name,contact,address,cnic,city,areaOfCoverage,null,locationId,image,roleId,team_id);
        Call<OfficilasResponse.OfficialData> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).officialSignUp(accessToken,signUpObject);
        call.enqueue(new Callback<OfficilasResponse.OfficialData>() {
            @Override
            public void onResponse(Call<OfficilasResponse.OfficialData> call, Response<OfficilasResponse.OfficialData> response) {
                if (response != null && response.body() != null) {
                    listener.onOfficialUpdated(response.code(),response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    } else if (response.code() == AppConstants.httpConflict) {
                        listener.onOfficialUpdated(response.code(), AppUtils.parseOfficialError(response));
                    }else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OfficilasResponse.OfficialData> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends the same fields as signUpOfficial to the update endpoint for official id.
     */
    public void updateOfficial2(int id,MediaResponseModel image, String name, String contact, String cnic, String address, String city, String areaOfCoverage, int locationId,int roleId,int team_id)
    {
        String accessToken = "Bearer "+AppController.getInstance().getAccessToken();
        CreateOfficialObject signUpObject = new CreateOfficialObject(name,contact,address,cnic,city,areaOfCoverage,null,locationId,image,roleId,team_id);
        Call<OfficilasResponse.OfficialData> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).updateOfficial(accessToken,id,signUpObject);
        call.enqueue(new Callback<OfficilasResponse.OfficialData>() {
            @Override
            public void onResponse(Call<OfficilasResponse.OfficialData> call, Response<OfficilasResponse.OfficialData> response) {
                if (response != null && response.body() != null) {
                    // Only 200 and 201 count as an update. A body that arrives with any other
                    // success code, for example 202, is reported through onOfficialRemoved with
                    // just that code.
                    if(response.code() == 200 || response.code() == 201)
                    {
                        listener.onOfficialUpdated(response.code(),response.body());
                    }
                    else
                    {
                        listener.onOfficialRemoved(response.code());
                    }

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OfficilasResponse.OfficialData> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Requests one page of the official list filtered by object, and hands the whole parsed
     * OfficilasResponse to onOfficialsLoaded together with the status code.
     */
    public void fetchOfficials(int page, OfficialObject object)
    {
        String accessToken = "Bearer "+AppController.getInstance().getAccessToken();
        Call<OfficilasResponse> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getOfficialsList(accessToken,page,object);
        call.enqueue(new Callback<OfficilasResponse>() {
            @Override
            public void onResponse(Call<OfficilasResponse> call, Response<OfficilasResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onOfficialsLoaded(response.code(),response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    } else{
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(message);
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OfficilasResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Follows the same flow as fetchOfficials but calls the public list endpoint. It reports
     * through the same onOfficialsLoaded callback, so the listener cannot tell the two lists apart
     * by callback alone.
     */
    public void fetchPublicOfficials(int page, OfficialObject object)
    {
        String accessToken = "Bearer "+AppController.getInstance().getAccessToken();
        Call<OfficilasResponse> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getPublicOfficialsList(accessToken,page,object);
        call.enqueue(new Callback<OfficilasResponse>() {
            @Override
            public void onResponse(Call<OfficilasResponse> call, Response<OfficilasResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onOfficialsLoaded(response.code(),response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    } else{
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(message);
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OfficilasResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }
    /**
     * Each callback uses whatever listener is stored here at the moment its response arrives.
     */
    public void setListener(OfficialCallback listener) {

        this.listener = listener;
    }

    /**
     * Changes the password of userId through ApiClientV2 instead of ApiClientV1.
     * ChangePassowrdObject gets password as both its second and third argument and null as its
     * first. The returned record goes to onOfficialUpdated.
     */
    public void resetPassword(int userId, String password)
    {
        String accessToken = "Bearer "+AppController.getInstance().getAccessToken();
        ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).changeOfficialPassword(accessToken, userId,new ChangePassowrdObject(null,password,password)).enqueue(new Callback<OfficilasResponse.OfficialData>() {
            @Override
            public void onResponse(Call<OfficilasResponse.OfficialData> call, Response<OfficilasResponse.OfficialData> response) {
                if (response != null && response.body() != null) {
                    listener.onOfficialUpdated(response.code(),response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OfficilasResponse.OfficialData> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Uses the CreateOfficialObject overload that also takes details and user_id, with the image
     * passed last, and passes true as the second service argument.
     */
    public void upgradeOfficial2(MediaResponseModel image, String name, String contact, String cnic, String address, String city, String areaOfCoverage, int locationId,String details,int roleId,int user_id,int team_id)
    {
        String accessToken = "Bearer "+AppController.getInstance().getAccessToken();
        CreateOfficialObject upgradeObject = new CreateOfficialObject(name, contact, cnic, city, address, areaOfCoverage, details, locationId, roleId, user_id, team_id, image);
        Call<ServerRepsonseModel> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).upgradeOfficial(accessToken,true,upgradeObject);
        call.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                // The ServerRepsonseModel body is not forwarded. Success is reported only as a
                // status code through onOfficialRemoved, the same callback that deletion uses.
                if (response != null && response.body() != null) {
                    listener.onOfficialRemoved(response.code());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

}
