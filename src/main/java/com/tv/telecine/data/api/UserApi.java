/*
 * Retrofit service for account requests. Login, signup and code binding are all form-encoded POSTs
 * to get_user.php and differ only in their field names. Status is a GET on the same script.
 */
package com.tv.telecine.data.api;

import android.app.DownloadManager;

import com.tv.telecine.model.ActiveStatus;
import com.tv.telecine.model.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {
    DownloadManager checaLogin(String login, String senha);

    @FormUrlEncoded
    @POST("get_user.php")
    Call<User> getUsuario(@Field(value = "user_login") String login,
                          @Field("user_email") String email,
                          @Field("user_password") String senha);


    /**
     * The user_status flag stays fixed and user_id is appended as a query parameter.
     */
    @GET("get_user.php?user_status")
    Call<ActiveStatus> getActiveStatus(@Query("user_id") String id);

    /**
     * This shares get_user.php with getUsuario, and user_cadastrar is what marks the body as a
     * signup.
     */
    @FormUrlEncoded
    @POST("get_user.php")
    Call<User> setCadastrar(@Field(value = "user_cadastrar") String cadastro,
                            @Field("user_name") String nome,
                            @Field("user_email") String email,
                            @Field("user_password")String senha);

    /**
     * This posts the userId and userCodigo pair to the same script.
     */
    @FormUrlEncoded
    @POST("get_user.php")
    Call<User> setUserCodigo(@Field(value = "userId") String id,
                             @Field("userCodigo") String codigo);

}
