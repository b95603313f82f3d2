/*
 * Represents one episode that arrives as JSON through Gson and can then be passed between Android
 * components as a Parcelable. Gson fills the fields from snake_case keys; writeToParcel flattens
 * them in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The three ids are ints while temporadaid and episodenumber are Strings, and
 * that split decides which Parcel call handles each field.
 */
package com.tv.telecine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Episodios implements Parcelable {

    /**
     * Primitive int, so a key missing from the JSON leaves 0 rather than null, and that 0 cannot
     * be told apart from a real id of 0.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("tmdb_id")
    private int tmdbid;

    @Expose
    @SerializedName("post_id")
    private int postid;

    @Expose
    @SerializedName("temporada_id")
    private String temporadaid;

    @Expose
    @SerializedName("episode_number")
    private String episodenumber;

    @Expose
    @SerializedName("episodio_title")
    private String episodiotitle;

    @Expose
    @SerializedName("overview")
    private String overview;

    @Expose
    @SerializedName("poster_path")
    private String posterpath;

    @Expose
    @SerializedName("still_path")
    private String stillpath;

    @Expose
    @SerializedName("episodio_video")
    private String episodiovideo;

    public Episodios(int id, int tmdbid, int postid, String temporadaid, String episodenumber, String episodiotitle, String overview, String posterpath, String stillpath, String episodiovideo) {
        this.id = id;
        this.tmdbid = tmdbid;
        this.postid = postid;
        this.temporadaid = temporadaid;
        this.episodenumber = episodenumber;
        this.episodiotitle = episodiotitle;
        this.overview = overview;
        this.posterpath = posterpath;
        this.stillpath = stillpath;
        this.episodiovideo = episodiovideo;
    }

    /**
     * Reads in exactly the order writeToParcel writes, three ints then seven strings; adding or
     * moving a field on one side only shifts every later value, e.g. a new int written after id
     * would land in tmdbid here.
     */
    protected Episodios(Parcel in) {
        id = in.readInt();
        tmdbid = in.readInt();
        postid = in.readInt();
        temporadaid = in.readString();
        episodenumber = in.readString();
        episodiotitle = in.readString();
        overview = in.readString();
        posterpath = in.readString();
        stillpath = in.readString();
        episodiovideo = in.readString();
    }

    /**
     * Android finds this static field by name when unparcelling, so it must stay public static
     * final and named CREATOR.
     */
    public static final Creator<Episodios> CREATOR = new Creator<Episodios>() {
        @Override
        public Episodios createFromParcel(Parcel in) {
            return new Episodios(in);
        }

        @Override
        public Episodios[] newArray(int size) {
            return new Episodios[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTmdbid() {
        return tmdbid;
    }

    public void setTmdbid(int tmdbid) {
        this.tmdbid = tmdbid;
    }

    public int getPostid() {
        return postid;
    }

    public void setPostid(int postid) {
        this.postid = postid;
    }

    public String getTemporadaid() {
        return temporadaid;
    }

    public void setTemporadaid(String temporadaid) {
        this.temporadaid = temporadaid;
    }

    public String getEpisodenumber() {
        return episodenumber;
    }

    public void setEpisodenumber(String episodenumber) {
        this.episodenumber = episodenumber;
    }

    public String getEpisodiotitle() {
        return episodiotitle;
    }

    public void setEpisodiotitle(String episodiotitle) {
        this.episodiotitle = episodiotitle;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getPosterpath() {
        return posterpath;
    }

    public void setPosterpath(String posterpath) {
        this.posterpath = posterpath;
    }

    public String getStillpath() {
        return stillpath;
    }

    public void setStillpath(String stillpath) {
        this.stillpath = stillpath;
    }

    public String getEpisodiovideo() {
        return episodiovideo;
    }

    public void setEpisodiovideo(String episodiovideo) {
        this.episodiovideo = episodiovideo;
    }

    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(tmdbid);
        dest.writeInt(postid);
        // writeString accepts null and readString returns it as null, so absent text fields come
        // back unchanged after the round trip.
        dest.writeString(temporadaid);
        dest.writeString(episodenumber);
        dest.writeString(episodiotitle);
        dest.writeString(overview);
        dest.writeString(posterpath);
        dest.writeString(stillpath);
        dest.writeString(episodiovideo);

    }
}
