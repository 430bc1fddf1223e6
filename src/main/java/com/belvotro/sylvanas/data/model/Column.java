/*
 * Serializable column descriptor filled by Gson, with every field marked @Expose.
 */
package com.belvotro.sylvanas.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Column implements Serializable {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("color")
    public String color;
    @Expose
    @SerializedName("id")
    public String id;
    /**
     * An Integer rather than an int, so a missing sub_count stays null instead of 0; callers must
     * check before unboxing.
     */
    @SerializedName("sub_count")
    @Expose
    public Integer subCount;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("target")
    @Expose
    public String target;
    @SerializedName("keyword")
    @Expose
    public String keyword;

}
