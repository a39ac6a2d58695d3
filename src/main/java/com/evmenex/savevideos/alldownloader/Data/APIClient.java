/*
 * Builds a Retrofit client for MainActivity.baseUrl with Gson conversion. Its OkHttp client runs
 * every response through an interceptor. The interceptor calls getResponseString, which buffers
 * the whole body and decodes a copy of it, then passes the unchanged response on. The decoded
 * string is discarded.
 */
package com.evmenex.savevideos.alldownloader.Data;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {


    public static Retrofit getMoreAppsClient() {

        // A new OkHttp client is built on every call; nothing is kept between calls.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // The result is unused. The call only pulls the full body into the buffer before
                // the response is returned.
                getResponseString(response);

                return response;
            }
        };

        builder.addInterceptor(interceptor);
        OkHttpClient httpClient = builder.build();

        Retrofit retrofit = new Retrofit.Builder().
                baseUrl(MainActivity.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit;
    }



    /**
     * source.request(Long.MAX_VALUE) buffers the entire body. Decoding a clone leaves the original
     * buffer unread for later consumers.
     */
    public static String getResponseString(Response response) {
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        try {
            // If reading fails, the error is printed and decoding goes on with whatever is already
            // buffered.
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // Uses the charset the header names, otherwise UTF-8. For example, "text/html;
            // charset=ISO-8859-1" decodes as ISO-8859-1, and a bare "application/json" decodes as
            // UTF-8.
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        return charset != null ? buffer.clone().readString(charset) : " ";
    }


}
