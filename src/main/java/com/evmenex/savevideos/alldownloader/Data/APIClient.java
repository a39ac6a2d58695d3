package com.evmenex.savevideos.alldownloader.Data;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import i.b0;
import i.c0;
import i.f0.g.f_2;
import i.t;
import i.u;
import i.w;
import i.z;

import j.h_2;

import java.io.IOException;
import java.nio.charset.Charset;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {


    /**
     * Each call builds a new client against MainActivity.baseUrl, with Gson conversion and one
     * interceptor.
     */
    public static Retrofit More_getClient() {

        w.b_2 client = new w.b_2();

        // Reads the whole body through getResponseString, discards the text, and returns the
        // response unchanged.
        t interceptor = new t() {
            @Override
            public b0 intercept(t.a chain) throws IOException {
                z request = ((f_2) chain).f;
                b0 response = ((f_2) chain).a(request);
                getResponseString(response);

                return response;
            }
        };

        client.e.add(interceptor);
        w client_1 = new w(client);

        Retrofit retrofit3 = new Retrofit.Builder().
                baseUrl(MainActivity.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client_1)
                .build();
        return retrofit3;
    }



    /**
     * source.k(Long.MAX_VALUE) buffers the entire body. Decoding a clone leaves the original
     * buffer unread for later consumers.
     */
    public static String getResponseString(b0 response) {
        c0 responseBody = response.h;
        h_2 source = responseBody.source();
        try {
            source.k(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        j.f_2 buffer = source.b();
        Charset charset = Charset.forName("UTF-8");
        u contentType = responseBody.contentType();
        // The charset defaults to UTF-8. A content type replaces it with its own charset, passing
        // UTF-8 as the fallback.
        if (contentType != null) {
            charset = contentType.a(Charset.forName("UTF-8"));
        }
        // Returns a single space when no charset is available.
        return charset != null ? buffer.clone().N(charset) : " ";
    }


}
