/*
 * Retrofit turns each method into an HTTP request whose Call runs only when executed or enqueued.
 * Request bodies are plain Gson JsonObjects built by the callers, and replies are read into the
 * small models or lists of them. Most signed-in calls take the Authorization value as a parameter,
 * which callers build as "Bearer " plus the stored token.
 */
package com.calnevia.mywalton.utils;

import com.calnevia.mywalton.models.ChagePassword;
import com.calnevia.mywalton.models.DeviceList;
import com.calnevia.mywalton.models.FAG;
import com.calnevia.mywalton.models.IMEItacker;
import com.calnevia.mywalton.models.Issue;
import com.calnevia.mywalton.models.PostIssue;
import com.calnevia.mywalton.models.Profile;
import com.calnevia.mywalton.models.ProfileEdit;
import com.calnevia.mywalton.models.PushModel;
import com.calnevia.mywalton.models.SignUp;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * The backend's calls, relative to RetroClient's base URL (the tracker's to RetrotTrackerClient's).
 */
public interface ApiRequests {

    /**
     * The reply stays a raw JsonObject: LoginActivity checks it for a "token" member instead of
     * mapping it to a model.
     */
    @POST("user/login")
    Call<JsonObject> login(@Body JsonObject usernameAndPassword);

    @POST("user/signup")
    Call<SignUp> signup(@Body JsonObject user);

    /**
     * Retrofit URL-encodes the username into the path; the reply's message is read through
     * ChagePassword.
     */
    @GET("user/forgetPassword/{username}")
    Call<ChagePassword> saveForgetPasswrod(@Path("username") String username);

    @POST("user/verifyCode")
    Call<ChagePassword> codeCheck(@Body JsonObject usernameAndCode);

    @POST("user/setNewPassword")
    Call<ChagePassword> saveForgetUserPassword(@Body JsonObject usernameAndNewPassword);

    @POST("user/changePassword")
    Call<ChagePassword> changePaswrod(@Body JsonObject passwords, @Header("Authorization") String bearer);

    @GET("user/{username}")
    Call<Profile> getProfile(@Path("username") String username, @Header("Authorization") String bearer);

    @PUT
    Call<ProfileEdit> updateUser(@Url String url, @Body JsonObject user, @Header("Authorization") String token);

    @GET("device/list")
    Call<List<DeviceList>> getDeviceList(@Header("Authorization") String bearer);

    /**
     * A multipart form: each text value is its own named RequestBody part, and the image goes as a
     * ready-built MultipartBody.Part.
     */
    @Multipart
    @POST("issue")
    Call<PostIssue> userIssue(@Part("userId") RequestBody userId, @Part("modelName") RequestBody modelName,
                              @Part("categoryName") RequestBody categoryName, @Part("issue") RequestBody issue,
                              @Part MultipartBody.Part userImage, @Header("Authorization") String bearer);

    @GET("issue/user/{username}")
    Call<List<Issue>> getIssue(@Path("username") String username, @Header("Authorization") String bearer);

    /**
     * Declared as ArrayList, so callers receive that concrete list type.
     */
    @GET("push")
    Call<ArrayList<PushModel>> getPush(@Header("Authorization") String bearer);

    @GET("faq")
    Call<List<FAG>> getFag(@Header("Authorization") String bearer);

    /**
     * Like sign-in, sign-up and password recovery, this call sends no Authorization header.
     */
    @GET("track/{serviceNo}")
    Call<List<IMEItacker>> trackImei(@Path("serviceNo") String serviceNo);
}
