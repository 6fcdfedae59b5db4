package com.vellatec.http.Api;

import com.alibaba.fastjson.JSON;
import com.vellatec.R;
import com.vellatec.SampleApplicationLike;
import com.vellatec.http.retrofit.HttpResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * The one Retrofit client of the app. The server address is the string resource api_base_url;
 * every request name is a path relative to it (base + "UserLogin").
 */
public class ApiUtils {

    private static volatile UserApi userApi;

    public static UserApi getUserApi() {
        if (userApi == null) {
            synchronized (ApiUtils.class) {
                if (userApi == null) {
                    userApi = createRetrofit().create(UserApi.class);
                }
            }
        }
        return userApi;
    }

    private static Retrofit createRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(SampleApplicationLike.mContext.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(new FastJsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The server's requests: a form POST of {pParam, pSign} to the request name, and a multipart
     * upload of the same two fields plus the files.
     */
    public interface UserApi {

        @FormUrlEncoded
        @POST
        Observable<HttpResponseBody> postRequest(@Url String url, @FieldMap Map<String, String> map);

        /**
         * The verification-code request (Sms) with the same form.
         */
        @FormUrlEncoded
        @POST("Sms")
        Observable<HttpResponseBody> postRequest_Verifycode(@FieldMap Map<String, String> map);

        @Multipart
        @POST
        Observable<ResponseBody> uploadFile(@Url String url, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);
    }

    /**
     * Reads a reply body as JSON into the declared type (HttpResponseBody). ResponseBody replies
     * are handled by Retrofit itself and never reach this converter.
     */
    private static class FastJsonConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        return JSON.parseObject(value.string(), type);
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
