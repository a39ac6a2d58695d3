/*
 * Gson model of one page returned by doGetLink. It holds paging counters (current page, total
 * pages, records per page and total records) and the page's video entries under "Data". Each entry
 * has an id, category, index, title, video and thumbnail.
 */
package com.evmenex.savevideos.alldownloader.Data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoList {

    public static class Datum{
        public Datum() {

        }



        @SerializedName("ID")
        public Integer id;

        @SerializedName("Category")
        public String category;

        @SerializedName("Index Number")
        public String index_no;

        @SerializedName("Title")
        public String title;

        @SerializedName("Video")
        public String video;

        @SerializedName("Thumb")
        public String thumb;


    }


        @SerializedName("Current Page")
        public Integer currentPage;

        @SerializedName("Total Pages")
        public Integer totalPages;

        @SerializedName("Records/Page")
        public Integer recordsPerPage;

        @SerializedName("Total Records")
        public Integer total;


        @SerializedName("Data")
        public List<Datum> data = new ArrayList<>();



}
