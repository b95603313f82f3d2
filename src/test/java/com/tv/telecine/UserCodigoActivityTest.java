/*
 * Tests the code-redemption screen: it shows the stored plan and expiry, checks the typed code's
 * length before sending it, and reports a code the server refuses.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.tv.telecine.activity.UserCodigoActivity;
import com.tv.telecine.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserCodigoActivityTest extends AppTestBase {

    /**
     * Types the code, presses send and lets pending replies run, then returns the same activity so
     * calls can chain.
     */
    private UserCodigoActivity send(UserCodigoActivity activity, String code) throws Exception {
        ((TextView) activity.findViewById(R.id.mUserCodigo)).setText(code);
        activity.findViewById(R.id.mEnviar).performClick();
        awaitReplies();
        return activity;
    }

    @Test
    public void emptyOrShortCodeShowsMessageWithoutRequest() throws Exception {
        signIn("Gratuito", "success", "2099-12-31");
        UserCodigoActivity activity = start(UserCodigoActivity.class, new Intent());
        // The stored title "Gratuito" is shown with a longer label.
        assertEquals("Plano: Avaliação Gratuito", ((TextView) activity.findViewById(R.id.mUserPlano)).getText().toString());
        assertEquals("Data de validade: 2099-12-31", ((TextView) activity.findViewById(R.id.mUserData)).getText().toString());

        send(activity, "");
        assertEquals("Insira um Código", ShadowToast.getTextOfLatestToast());
        // Eleven characters is one short of the twelve that the message asks for.
        send(activity, "12345678901");
        assertEquals("O código deve ter 12 digitos", ShadowToast.getTextOfLatestToast());
        // Neither rejected input reached the server.
        assertTrue(requestsWith("userCodigo").isEmpty());
    }

    @Test
    public void refusedCodeShowsInUseAndKeepsPlan() throws Exception {
        signIn("Gratuito", "success", "2099-12-31");
        // An error status is how the server refuses the code.
        reply("userCodigo", "{\"status\":\"error\"}");
        UserCodigoActivity activity = send(start(UserCodigoActivity.class, new Intent()), "ABCDEF123456");

        assertEquals("Codigo em Uso!", ShadowToast.getTextOfLatestToast());
        // The request carries the user id and the code exactly as typed.
        assertEquals(1, requestsWith("userId=7&userCodigo=ABCDEF123456").size());
        assertNull(nextStarted(activity));
        // A refused code leaves the stored plan as it was.
        assertEquals("Gratuito", new DatabaseHelper(RuntimeEnvironment.getApplication()).getActiveStatusData().getPackageTitle());
    }
}
