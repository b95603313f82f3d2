package com.tv.telecine.database;

import android.content.Context;

import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.UserApi;
import com.tv.telecine.model.ActiveStatus;
import com.tv.telecine.model.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The stored plan: its refresh from the server and the check every play button consults.
 */
public class PreferenceUtils {

    /**
     * True only for a paid plan ("Mensal" or "vip") stored, not "inativo", and whose expire date
     * (yyyy-MM-dd) has not passed. The free plan "Gratuito", the title "expirado" and a plan with
     * no readable date are not active.
     */
    public static boolean isActivePlan(Context context) {
        // Reads only the local row; nothing here asks the server.
        ActiveStatus status = new DatabaseHelper(context).getActiveStatusData();
        if (status == null || "inativo".equalsIgnoreCase(status.getStatus())) return false;
        String title = status.getPackageTitle();
        // Compared case-sensitively: "mensal" or "VIP" are not active.
        if (!"Mensal".equals(title) && !"vip".equals(title)) return false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Strict parsing turns dates like month 13 into a ParseException, so the plan counts
            // as inactive.
            format.setLenient(false);
            Date expire = format.parse(status.getExpireDate());
            // Today is cut to a whole day first, so a plan whose expire date is today is still
            // active.
            return !expire.before(format.parse(format.format(new Date())));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    public static void updateSubscriptionStatus(Context context) {
        updateSubscriptionStatus(context, null);
    }

    /**
     * Asks the server for the stored user's plan and stores the reply (an "inativo" one too) in
     * place of the old one; then runs onStored, if given. Does nothing when no user is stored.
     */
    public static void updateSubscriptionStatus(Context context, Runnable onStored) {
        final DatabaseHelper db = new DatabaseHelper(context);
        User user = db.getUserData();
        if (user == null) return;
        // The reply reaches the callback on the main thread, as set up in RetrofitClient.
        UserApi api = RetrofitClient.getRetrofitInstance().create(UserApi.class);
        api.getActiveStatus(user.getUserId()).enqueue(new Callback<ActiveStatus>() {
            @Override
            public void onResponse(Call<ActiveStatus> call, Response<ActiveStatus> response) {
                ActiveStatus activeStatus = response.body();
                // A failed reply, an empty body or one without package_title leaves the old plan
                // in place and does not run onStored.
                if (response.isSuccessful() && activeStatus != null && activeStatus.getPackageTitle() != null) {
                    // Delete then insert keeps a single plan row.
                    db.deleteAllActiveStatusData();
                    db.insertActiveStatusData(activeStatus);
                    if (onStored != null) onStored.run();
                }
            }

            @Override
            public void onFailure(Call<ActiveStatus> call, Throwable t) {
            }
        });
    }
}
