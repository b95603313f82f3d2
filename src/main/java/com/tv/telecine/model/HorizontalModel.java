/*
 * Describes one post as decoded by Gson from JSON, mapping each snake_case key onto a field
 * through @SerializedName. The class declares no constructor, so Gson builds it through the
 * implicit no-argument one and then assigns fields by reflection, leaving any key absent from the
 * JSON at its default. Only postid is numeric; every other value, including post_views, post_ano,
 * post_timer and post_vote_average, is held as text for callers to parse.
 */
package com.tv.telecine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HorizontalModel {

    /**
     * A missing key leaves 0 here, while the String fields below stay null, so callers must check
     * the two kinds differently.
     */
    @Expose
    @SerializedName("post_id")
    private int postid;

    @Expose
    @SerializedName("post_title")
    private String posttitle;

    @Expose
    @SerializedName("post_subtitle")
    private String postsubtitle;

    @Expose
    @SerializedName("post_cover")
    private String postcover;

    @Expose
    @SerializedName("post_path")
    private String postpath;

    @Expose
    @SerializedName("post_type")
    private String posttype;

    /**
     * Kept as a String even though it reads like a count, so sorting by it as text would put "9"
     * after "10".
     */
    @Expose
    @SerializedName("post_views")
    private String postviews;

    @Expose
    @SerializedName("post_video")
    private String postvideo;

    /**
     * The annotation string must match the server's key character for character; editing it makes
     * Gson leave this field null.
     */
    @Expose
    @SerializedName("post_tralher")
    private String posttralher;

    @Expose
    @SerializedName("post_ads")
    private String postads;

    @Expose
    @SerializedName("post_destaque")
    private String destaque;

    @Expose
    @SerializedName("post_posicao")
    private String posicao;

    @Expose
    @SerializedName("post_category_parent")
    private String category_parent;

    @Expose
    @SerializedName("post_ano")
    private String post_ano;

    @Expose
    @SerializedName("post_timer")
    private String post_timer;

    /**
     * Held as text, so an average such as 7.5 must be parsed by callers, who also have to handle
     * null or non-numeric values.
     */
    @Expose
    @SerializedName("post_vote_average")
    private String post_vote_average;


    public int getPostid() {
        return postid;
    }

    public void setPostid(int postid) {
        this.postid = postid;
    }

    public String getPosttitle() {
        return posttitle;
    }

    public void setPosttitle(String posttitle) {
        this.posttitle = posttitle;
    }

    public String getPostsubtitle() {
        return postsubtitle;
    }

    public void setPostsubtitle(String postsubtitle) {
        this.postsubtitle = postsubtitle;
    }

    public String getPostcover() {
        return postcover;
    }

    public void setPostcover(String postcover) {
        this.postcover = postcover;
    }

    public String getPostpath() {
        return postpath;
    }

    public void setPostpath(String postpath) {
        this.postpath = postpath;
    }

    public String getPosttype() {
        return posttype;
    }

    public void setPosttype(String posttype) {
        this.posttype = posttype;
    }

    public String getPostviews() {
        return postviews;
    }

    public void setPostviews(String postviews) {
        this.postviews = postviews;
    }

    public String getPostvideo() {
        return postvideo;
    }

    public void setPostvideo(String postvideo) {
        this.postvideo = postvideo;
    }

    public String getPosttralher() {
        return posttralher;
    }

    public void setPosttralher(String posttralher) {
        this.posttralher = posttralher;
    }

    public String getPostads() {
        return postads;
    }

    public void setPostads(String postads) {
        this.postads = postads;
    }

    public String getDestaque() {
        return destaque;
    }

    public void setDestaque(String destaque) {
        this.destaque = destaque;
    }

    public String getPosicao() {
        return posicao;
    }

    public void setPosicao(String posicao) {
        this.posicao = posicao;
    }


    public String getCategory_parent() {
        return category_parent;
    }

    public void setCategory_parent(String category_parent) {
        this.category_parent = category_parent;
    }

    public String getPost_ano() {
        return post_ano;
    }

    public void setPost_ano(String post_ano) {
        this.post_ano = post_ano;
    }

    public String getPost_timer() {
        return post_timer;
    }

    public void setPost_timer(String post_timer) {
        this.post_timer = post_timer;
    }

    public String getPost_vote_average() {
        return post_vote_average;
    }

    public void setPost_vote_average(String post_vote_average) {
        this.post_vote_average = post_vote_average;
    }
}
