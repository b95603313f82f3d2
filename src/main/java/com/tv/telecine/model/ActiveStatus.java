/*
 * Holds the four plan strings that Gson fills from the server reply and DatabaseHelper reads back
 * from active_status; all stay strings, so PreferenceUtils parses expire_date itself.
 */
package com.tv.telecine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's plan as get_user.php?user_status answers it.
 */
public class ActiveStatus {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("package_title")
    private String packageTitle;

    @Expose
    @SerializedName("expire_date")
    private String expireDate;

    @Expose
    @SerializedName("codigo")
    private String codigo;

    /**
     * DatabaseHelper calls this when reading the stored row, passing columns in this same order.
     */
    public ActiveStatus(String status, String packageTitle, String expireDate, String codigo) {
        this.status = status;
        this.packageTitle = packageTitle;
        this.expireDate = expireDate;
        this.codigo = codigo;
    }

    public String getStatus() {
        return status;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getCodigo() {
        return codigo;
    }
}
