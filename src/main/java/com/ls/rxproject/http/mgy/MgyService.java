package com.ls.rxproject.http.mgy;

import com.ls.rxhttp.response.DetailResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The Mgy partner's notify call, served by the backend at MgyModel.BASEURL. */
public interface MgyService {
    @POST("mgy/notify")
    Observable<DetailResponse<String>> notify(@Body RequestBody body);
}
