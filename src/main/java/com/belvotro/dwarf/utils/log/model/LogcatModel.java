/*
 * One log record whose JSON keys match the column names in LogcatDBHelper. Every field but extra
 * carries @Expose.
 */
package com.belvotro.dwarf.utils.log.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogcatModel {
    @Expose
    @SerializedName("category")
    public String category;

    @Expose
    @SerializedName("log_time")
    public long time;

    @Expose
    @SerializedName("level")
    public String lev;

    @Expose
    @SerializedName("tag")
    public String tag;

    @Expose
    @SerializedName("message")
    public String msg;

    @Expose
    @SerializedName("class_name")
    public String clsName;

    @Expose
    @SerializedName("line")
    public int line;

    @Expose
    @SerializedName("function")
    public String function;

    @SerializedName("extra")
    public Object extra;

    /**
     * Puts every field back to null or zero so one instance can be reused for the next record.
     */
    public void reSetData() {
        this.time = 0l;
        this.lev = null;
        this.tag = null;
        this.msg = null;
        this.clsName = null;
        this.category = null;
        this.line = 0;
        this.function = null;
        this.extra = null;
    }
}
