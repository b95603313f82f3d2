/*
 * Checks how PreferenceUtils.isActivePlan judges the stored plan from its title, status and expiry
 * date, and how updateSubscriptionStatus rewrites that plan from a server reply. Each case signs
 * in through the base class with a title, status and expiry. The verdict is then read through the
 * Robolectric application context.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;

import com.tv.telecine.database.DatabaseHelper;
import com.tv.telecine.database.PreferenceUtils;
import com.tv.telecine.model.ActiveStatus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlanTest extends AppTestBase {

    /**
     * Far enough ahead that a plan given this date stays in force whenever the tests run; only the
     * last not-active case uses a past date.
     */
    private static final String FUTURE = "2099-12-31";

    private static boolean active() {
        return PreferenceUtils.isActivePlan(RuntimeEnvironment.getApplication());
    }

    @Test
    public void paidPlanInForceIsActive() throws Exception {
        signIn("Mensal", "success", FUTURE);
        assertTrue(active());
    }

    @Test
    public void freeExpiredInactiveLapsedOrMissingPlanIsNotActive() throws Exception {
        assertFalse("nothing stored", active());
        signIn("Gratuito", "success", FUTURE);
        assertFalse("Gratuito", active());
        signIn("expirado", "success", FUTURE);
        assertFalse("expirado", active());
        signIn("Mensal", "inativo", FUTURE);
        assertFalse("inativo", active());
        signIn("Mensal", "success", "2020-01-01");
        assertFalse("past date", active());
    }

    @Test
    public void updateSubscriptionStatusReplacesStoredPlanWithReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHelper db = new DatabaseHelper(app);
        signIn("Mensal", "success", FUTURE);

        reply("user_status", "{}"); // a reply without a plan keeps the stored one
        PreferenceUtils.updateSubscriptionStatus(app);
        awaitReplies();
        assertEquals("Mensal", db.getActiveStatusData().getPackageTitle());

        // This reply keeps the title but changes status, expiry and code, so the assertions below
        // show the row was rewritten from the reply.
        reply("user_status", "{\"status\":\"inativo\",\"package_title\":\"Mensal\",\"expire_date\":\"2020-02-02\",\"codigo\":\"Z9\"}");
        PreferenceUtils.updateSubscriptionStatus(app);
        awaitReplies();
        ActiveStatus stored = db.getActiveStatusData();
        assertEquals("inativo", stored.getStatus());
        assertEquals("2020-02-02", stored.getExpireDate());
        assertEquals("Z9", stored.getCodigo());
        // The update replaces the row instead of adding one, so the table still holds a single
        // plan.
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "active_status"));
        assertFalse(active());
        // The two update calls above account for two of these three requests; user id 7 is the one
        // the signed-in account carries, as UserActivityTest shows.
        assertEquals(3, requestsWith("user_status&user_id=7").size());
    }
}
