/*
 * Retrofit service with a single GET that returns every banner as a list.
 */
package com.tv.telecine.data.api;

import com.tv.telecine.model.Banners;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface BannerApi {
    @GET("/get_banner.php?banner")
    Call<List<Banners>> getBanners();
}
