/*
 * Gson model of the category list reply: a total count under "Total Category", and entries, each
 * with a name and an integer index, under "Data".
 */
package com.evmenex.savevideos.alldownloader.Data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CatList {

    public class Cat_Data {
        public Cat_Data() {      }

        @SerializedName("Category")
        public String cat_name;

        @SerializedName("Index Number")
        public Integer id;

    }

    @SerializedName("Total Category")
    public Integer total_cat;
    @SerializedName("Data")
    public List<Cat_Data> data = new ArrayList<>();


}
