/*
 * Gson model of one entry in UrlResponse's APIlinks list, holding the VideoStatusAPI value as a
 * string.
 */
package com.evmenex.savevideos.alldownloader.Data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class APIlink implements Serializable {
    @SerializedName("VideoStatusAPI")
    public String videoStatusAPI;

}
