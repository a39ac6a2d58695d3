/*
 * Gson model of the app list reply returned by doGetAppList: a message string and a list of
 * entries with id, name, icon and package name. The fields are private and reached only through
 * getters and setters. These store and return values as they are, so setDATA swaps in the given
 * list reference itself.
 */
package com.evmenex.savevideos.alldownloader.Data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MoreAppList {

    @SerializedName("DATA")
    private List<DATum> data = new ArrayList<>();


    @SerializedName("MESSAGE")
    private String message;

    /**
     * Non-static inner class, so each entry is tied to an enclosing MoreAppList instance.
     */
    public class DATum {
        @SerializedName("ID")
        private Integer id;
        @SerializedName("Name")
        private String name;
        @SerializedName("Icon")
        private String icon;
        @SerializedName("PackageName")
        private String packageName;

        public Integer getID() {
            return id;
        }

        public void setID(Integer iD) {
            this.id = iD;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

    }


    public List<DATum> getDATA() {
        return data;
    }

    public void setDATA(List<DATum> data) {
        this.data = data;
    }

    public String getMESSAGE() {
        return message;
    }

    public void setMESSAGE(String message) {
        this.message = message;
    }
}
