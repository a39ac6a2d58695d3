/*
 * Retrofit endpoints against the base URL. They cover a provider lookup returning UrlResponse, a
 * token request, and a category list and a paged video list, both sent with an Authorization
 * header. The last is a form-encoded app list request sending an account name.
 */
package com.evmenex.savevideos.alldownloader.Data;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIInterface {

    @GET("videostatusprovider")
    Call<UrlResponse> URL_RESPONSE_CALL();


    @POST("token")
    Call<Tokan> doGetTokan();

    @POST("catlist")
    Call<CatList> doGetCatList(@Header("Authorization") String token);

    /**
     * The full URL is passed in on each call. Paging travels in the currentpage and indexnumber
     * headers.
     */
    @POST
    Call<VideoList> doGetLink(@Url String joinUrl, @Header("Authorization") String token, @Header("currentpage") String currentPage, @Header("indexnumber") String indexNumber);


    @FormUrlEncoded
    @POST("console/api/api.php")
    Call<MoreAppList> doGetAppList(@Field("account_name") String accountName);



}
