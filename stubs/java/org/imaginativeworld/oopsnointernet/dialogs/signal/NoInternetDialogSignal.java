/*
 * Stand-in for the no-internet dialog of the "oopsnointernet" library, which no package registry
 * serves; written for this project from its one caller (PlayerActivity). While the activity is
 * resumed it follows the connectivity, tells the callback, and shows a dialog with the given
 * texts while there is no connection (with buttons to the Wi-Fi and mobile data settings).
 */
package org.imaginativeworld.oopsnointernet.dialogs.signal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class NoInternetDialogSignal implements LifecycleEventObserver {
    private final Activity activity;
    private final DialogPropertiesSignal properties;
    private AlertDialog dialog;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    private NoInternetDialogSignal(Activity activity, Lifecycle lifecycle, DialogPropertiesSignal properties) {
        this.activity = activity;
        this.properties = properties;
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME && !registered) {
            registered = true;
            activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            update();
        } else if (event == Lifecycle.Event.ON_PAUSE && registered) {
            registered = false;
            activity.unregisterReceiver(receiver);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            if (dialog != null) dialog.dismiss();
        }
    }

    /** True while the device has a connected network. */
    public boolean hasActiveConnection() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void update() {
        boolean connected = hasActiveConnection();
        if (properties.connectionCallback != null) {
            properties.connectionCallback.hasActiveConnection(connected);
        }
        if (connected) {
            if (dialog != null) dialog.dismiss();
            return;
        }
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(properties.noInternetConnectionTitle)
                    .setCancelable(properties.cancelable);
            String message = properties.noInternetConnectionMessage;
            if (properties.showInternetOnButtons) {
                message += "\n" + properties.pleaseTurnOnText;
                builder.setPositiveButton(properties.wifiOnButtonText,
                        (d, w) -> activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
                builder.setNegativeButton(properties.mobileDataOnButtonText,
                        (d, w) -> activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)));
            }
            dialog = builder.setMessage(message).create();
        }
        if (!dialog.isShowing()) dialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private final Lifecycle lifecycle;
        private final DialogPropertiesSignal properties = new DialogPropertiesSignal();

        public Builder(Activity activity, Lifecycle lifecycle) {
            this.activity = activity;
            this.lifecycle = lifecycle;
        }

        public DialogPropertiesSignal getDialogProperties() {
            return properties;
        }

        public NoInternetDialogSignal build() {
            return new NoInternetDialogSignal(activity, lifecycle, properties);
        }
    }
}
