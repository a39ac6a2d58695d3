/*
 * Gson model of the videostatusprovider reply. Its APIlinks array becomes a list of APIlink, which
 * stays empty if the key is absent.
 */
package com.evmenex.savevideos.alldownloader.Data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UrlResponse implements Serializable {

    @SerializedName("APIlinks")
    public List<APIlink> apiLinks = new ArrayList<>();


}
