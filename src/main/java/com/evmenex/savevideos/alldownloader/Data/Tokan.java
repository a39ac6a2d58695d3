/*
 * Gson model of the token request's reply, holding the string under its "token" key.
 */
package com.evmenex.savevideos.alldownloader.Data;

import com.google.gson.annotations.SerializedName;

public class Tokan {

    @SerializedName("token")
    public String token;

}
