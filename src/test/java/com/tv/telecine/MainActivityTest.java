/*
 * Checks MainActivity's start gate. With no stored user, or with a user but no stored plan, it
 * finishes and sends the app to LoginActivity, so both records must exist for the main screen to
 * stay open.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tv.telecine.activity.LoginActivity;
import com.tv.telecine.database.DatabaseHelper;
import com.tv.telecine.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestBase {

    @Test
    public void withoutUserSendsToSignIn() throws Exception {
        MainActivity activity = start(MainActivity.class, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aUserWithoutAStoredPlanIsSentToSignIn() throws Exception {
        // Only the user row is written; no plan is stored.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertUserData(new User("success", "7"));
        MainActivity activity = start(MainActivity.class, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
