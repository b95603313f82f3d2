/*
 * Tests LoginActivity's sign-in and register buttons against canned server replies and a real
 * DatabaseHelper. A successful call returns a user id, which is then used to fetch the plan. Both
 * are stored, MainActivity opens and the sign-in screen finishes. A refused login stores and opens
 * nothing, and an empty required field stops the request before it is sent.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.tv.telecine.activity.LoginActivity;
import com.tv.telecine.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    /**
     * Starts the screen and types the three fields; sign-in callers leave the name empty because
     * sign-in does not use it.
     */
    private LoginActivity fill(String nome, String email, String senha) throws Exception {
        LoginActivity activity = start(LoginActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.mLoginNome)).setText(nome);
        ((EditText) activity.findViewById(R.id.mLoginEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.mLoginSenha)).setText(senha);
        return activity;
    }

    private void replyPlan() {
        // Registered in every flow so the plan call, if made, has a reply; in the refused case it
        // goes unused.
        reply("user_status", "{\"status\":\"success\",\"package_title\":\"Gratuito\",\"expire_date\":\"2099-01-01\",\"codigo\":\"C1\"}");
    }

    private static DatabaseHelper db() {
        // A fresh helper reads what the screen stored in the app's database.
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signInStoresUserAndPlanThenOpensMain() throws Exception {
        reply("user_login", "{\"status\":\"success\",\"user_id\":\"42\"}");
        replyPlan();
        LoginActivity activity = fill("", "ana@x.com", "segredo");
        activity.findViewById(R.id.mBtnEntrar).performClick();
        awaitReplies();

        // The "@" in the e-mail is URL-encoded as %40 in the request.
        assertEquals(1, requestsWith("user_login=1&user_email=ana%40x.com&user_password=segredo").size());
        // The plan call uses the user id 42 taken from the login reply.
        assertEquals(1, requestsWith("user_status&user_id=42").size());
        assertEquals("42", db().getUserData().getUserId());
        assertEquals("Gratuito", db().getActiveStatusData().getPackageTitle());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerSendsItsFieldsAndSignsIn() throws Exception {
        reply("user_cadastrar", "{\"status\":\"success\",\"user_id\":\"43\"}");
        replyPlan();
        LoginActivity activity = fill("Ana", "ana@x.com", "segredo");
        activity.findViewById(R.id.mBtnCadastrar).performClick();
        awaitReplies();

        assertEquals(1, requestsWith("user_cadastrar=1&user_name=Ana&user_email=ana%40x.com&user_password=segredo").size());
        assertEquals("43", db().getUserData().getUserId());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void refusedPasswordShowsMessageAndStoresNothing() throws Exception {
        reply("user_login", "{\"status\":\"error\"}");
        replyPlan();
        LoginActivity activity = fill("", "ana@x.com", "errada");
        activity.findViewById(R.id.mBtnEntrar).performClick();
        awaitReplies();

        assertEquals("E-mail ou senha inválidos", ShadowToast.getTextOfLatestToast());
        assertNull(db().getUserData());
        // Nothing is stored even though a plan reply is ready, so a refused login never leads to a
        // stored plan.
        assertNull(db().getActiveStatusData());
        assertNull(nextStarted(activity));
    }

    @Test
    public void emptyFieldShowsMessageWithoutRequest() throws Exception {
        LoginActivity activity = fill("", "ana@x.com", "");
        activity.findViewById(R.id.mBtnEntrar).performClick();
        awaitReplies();
        // Sign-in needs only e-mail and password, and its message leaves out the name.
        assertEquals("Preencha e-mail e senha", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.mLoginSenha)).setText("segredo");
        // With the password now filled in, register still stops on the empty name.
        activity.findViewById(R.id.mBtnCadastrar).performClick();
        awaitReplies();
        assertEquals("Preencha nome, e-mail e senha", ShadowToast.getTextOfLatestToast());

        // Neither button sent anything.
        assertTrue(requests.isEmpty());
        assertNull(nextStarted(activity));
    }
}
