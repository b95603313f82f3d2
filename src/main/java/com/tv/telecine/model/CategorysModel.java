/*
 * Holds one category record decoded from JSON by Gson, each field bound to a snake_case key
 * through @SerializedName and marked @Expose so it is kept even when Gson excludes unannotated
 * fields. Every value, including the id, parent and date, is a raw String, so numeric comparison
 * or date parsing is left to callers.
 */
package com.tv.telecine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategorysModel {

    /**
     * The JSON key differs from the field name, so renaming the field is harmless but changing the
     * annotation string breaks decoding; a key missing from the JSON leaves the field null.
     */
    @Expose
    @SerializedName("category_id")
    private String categoryid;

    /**
     * Stored as plain text and never checked against categoryid here, so any walk up or down the
     * hierarchy is up to callers.
     */
    @Expose
    @SerializedName("category_parent")
    private String categoryparent;

    @Expose
    @SerializedName("category_name")
    private String categoryname;

    @Expose
    @SerializedName("category_title")
    private String categorytitle;

    @Expose
    @SerializedName("category_content")
    private String categorycontent;

    @Expose
    @SerializedName("category_imagem")
    private String categoryimagem;

    @Expose
    @SerializedName("category_date")
    private String categorydate;

    /**
     * Arguments are positional and all are Strings, so swapping two of them still compiles; Gson
     * decoding does not call this constructor but fills fields by reflection.
     */
    public CategorysModel(String categoryid, String categoryparent, String categoryname, String categorytitle, String categorycontent, String categoryimagem, String categorydate) {
        this.categoryid = categoryid;
        this.categoryparent = categoryparent;
        this.categoryname = categoryname;
        this.categorytitle = categorytitle;
        this.categorycontent = categorycontent;
        this.categoryimagem = categoryimagem;
        this.categorydate = categorydate;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryparent() {
        return categoryparent;
    }

    public void setCategoryparent(String categoryparent) {
        this.categoryparent = categoryparent;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getCategorytitle() {
        return categorytitle;
    }

    public void setCategorytitle(String categorytitle) {
        this.categorytitle = categorytitle;
    }

    public String getCategorycontent() {
        return categorycontent;
    }

    public void setCategorycontent(String categorycontent) {
        this.categorycontent = categorycontent;
    }

    public String getCategoryimagem() {
        return categoryimagem;
    }

    public void setCategoryimagem(String categoryimagem) {
        this.categoryimagem = categoryimagem;
    }

    public String getCategorydate() {
        return categorydate;
    }

    public void setCategorydate(String categorydate) {
        this.categorydate = categorydate;
    }
}
