/*
 * Gson-mapped title record: each field is filled from the post_ key in its annotation, and the
 * getters return the raw values without conversion. Only id is numeric; every other field is a
 * String, so post_vote_average "7" stays the text "7". A key absent from the JSON leaves its
 * String null and id 0.
 */
package com.tv.telecine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One title of the catalog as the API sends it; the JSON keys mirror HorizontalModel.
 */
public class MidiasModel {

    /**
     * Gson maps post_id to an int, so a non-numeric post_id makes parsing fail.
     */
    @Expose
    @SerializedName("post_id")
    private int id;

    @Expose
    @SerializedName("post_title")
    private String title;

    @Expose
    @SerializedName("post_subtitle")
    private String subtitle;

    @Expose
    @SerializedName("post_cover")
    private String cover;

    @Expose
    @SerializedName("post_path")
    private String path;

    @Expose
    @SerializedName("post_type")
    private String type;

    @Expose
    @SerializedName("post_video")
    private String video;

    @Expose
    @SerializedName("post_category_parent")
    private String category_parent;

    @Expose
    @SerializedName("post_ano")
    private String post_ano;

    @Expose
    @SerializedName("post_timer")
    private String post_timer;

    @Expose
    @SerializedName("post_vote_average")
    private String vote_average;

    @Expose
    @SerializedName("post_quality")
    private String quality;

    /**
     * Text here, while ResumeContent keeps its posicao as a long.
     */
    @Expose
    @SerializedName("post_posicao")
    private String posicao;

    @Expose
    @SerializedName("post_amp")
    private String post_amp;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCover() {
        return cover;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    public String getCategory_parent() {
        return category_parent;
    }

    public String getPost_ano() {
        return post_ano;
    }

    public String getPost_timer() {
        return post_timer;
    }

    public String getVote_average() {
        return vote_average;
    }

    public String getQuality() {
        return quality;
    }

    public String getPosicao() {
        return posicao;
    }

    public String getPost_amp() {
        return post_amp;
    }
}
