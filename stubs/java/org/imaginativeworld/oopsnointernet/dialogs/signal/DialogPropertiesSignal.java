/*
 * Stand-in for the dialog settings of the "oopsnointernet" library, which no package registry
 * serves; written for this project from its one caller (PlayerActivity): the texts and options
 * of the no-internet dialog.
 */
package org.imaginativeworld.oopsnointernet.dialogs.signal;

import org.imaginativeworld.oopsnointernet.callbacks.ConnectionCallback;

public class DialogPropertiesSignal {
    ConnectionCallback connectionCallback;
    boolean cancelable;
    String noInternetConnectionTitle = "No Internet";
    String noInternetConnectionMessage = "Check your Internet connection and try again.";
    boolean showInternetOnButtons = true;
    String pleaseTurnOnText = "Please turn on";
    String wifiOnButtonText = "Wifi";
    String mobileDataOnButtonText = "Mobile data";

    public void setConnectionCallback(ConnectionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setNoInternetConnectionTitle(String title) {
        this.noInternetConnectionTitle = title;
    }

    public void setNoInternetConnectionMessage(String message) {
        this.noInternetConnectionMessage = message;
    }

    public void setShowInternetOnButtons(boolean show) {
        this.showInternetOnButtons = show;
    }

    public void setPleaseTurnOnText(String text) {
        this.pleaseTurnOnText = text;
    }

    public void setWifiOnButtonText(String text) {
        this.wifiOnButtonText = text;
    }

    public void setMobileDataOnButtonText(String text) {
        this.mobileDataOnButtonText = text;
    }
}
