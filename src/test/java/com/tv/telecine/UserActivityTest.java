/*
 * Checks the account screen after a sign-in. It covers the user id, code, expiry and Android
 * version the screen shows, and a history row filled from a film category request. It also covers
 * the service-state label chosen by plan and the three buttons for the code screen, the update
 * dialog and clearing the resume store.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.activity.PlayerActivity;
import com.tv.telecine.activity.UserActivity;
import com.tv.telecine.activity.UserCodigoActivity;
import com.tv.telecine.database.ResumeContentDao;
import com.tv.telecine.database.ResumeContentDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class UserActivityTest extends AppTestBase {

    @Test
    public void showsAccountDetailsAndHistoryRow() throws Exception {
        signIn("Mensal", "success", "2099-12-31");
        // The history row is answered from the category 3 film list, so both titles must show in
        // it.
        reply("categoryid=3&type=filme", "[" + media(1, "filme", "Rota de Fuga", "") + "," + media(2, "filme", "O Resgate", "") + "]");
        UserActivity activity = start(UserActivity.class, new Intent());

        // Id and code come from the signed-in account; only the expiry date is passed in by this
        // test.
        assertEquals("7", text(activity, R.id.mUserId));
        assertEquals("ABC123", text(activity, R.id.mUserCodigo));
        assertEquals("Data de validade: 2099-12-31", text(activity, R.id.mDataCadastro));
        assertEquals("Android: " + Build.VERSION.RELEASE, text(activity, R.id.mAndroidVesion));
        RecyclerView history = activity.findViewById(R.id.mRvHistory);
        assertEquals(2, count(history));
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.contains("Rota de Fuga") && shown.contains("O Resgate"));
    }

    @Test
    public void serviceStateFollowsPlan() throws Exception {
        // Each row holds a title, a status and the expected label: paid and in force reads "30
        // dias", free reads "24 Horas" and inactive reads "Expirou".
        String[][] cases = {{"Mensal", "success", "30 dias"}, {"Gratuito", "success", "24 Horas"}, {"Mensal", "inativo", "Expirou"}};
        for (String[] c : cases) {
            // Each pass signs in again and starts a fresh screen, so the label reflects only the
            // latest plan.
            signIn(c[0], c[1], "2099-12-31");
            UserActivity activity = start(UserActivity.class, new Intent());
            assertEquals(c[0] + "/" + c[1], "Estado do serviço: " + c[2], text(activity, R.id.mDataPeriodo));
        }
    }

    @Test
    public void codeButtonOpensCodeScreen() throws Exception {
        signIn("Gratuito", "success", "2099-12-31");
        UserActivity activity = start(UserActivity.class, new Intent());
        activity.findViewById(R.id.mLayoutCodigo).performClick();
        assertEquals(UserCodigoActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void upgradeButtonShowsUpdateDialogThatOpensDownload() throws Exception {
        signIn("Gratuito", "success", "2099-12-31");
        UserActivity activity = start(UserActivity.class, new Intent());
        activity.findViewById(R.id.mLayoutUpgrade).performClick();
        awaitReplies();

        // The newest dialog must be the AppCompat AlertDialog, showing the update title and
        // message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Atualização:") && shown.contains("Uma nova verção disponivel"));

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts a view intent for the download address and finishes the
        // account screen.
        awaitReplies();
        Intent browser = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://downloads.example/uploads/app-debug.apk", browser.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cacheButtonEmptiesResumeStore() throws Exception {
        signIn("Gratuito", "success", "2099-12-31");
        // the intent VideoDetalheActivity's play button builds
        start(PlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("id", 5)
                .putExtra("titulo", "Rota de Fuga").putExtra("type", "filme").putExtra("capa", "c5").putExtra("poster", "p5")
                .putExtra("video", server.url("/v5.mp4").toString()));
        // Playing one film first leaves exactly one resume row, so the cache button's effect can
        // be seen.
        ResumeContentDao dao = ResumeContentDatabase.getDbInstance(RuntimeEnvironment.getApplication()).resumeContentDao();
        assertEquals(1, dao.getResumeContents().size());

        UserActivity activity = start(UserActivity.class, new Intent());
        // The store reads empty straight after the click, with no wait, so the clear happens
        // within the click handling.
        activity.findViewById(R.id.mLayoutCache).performClick();
        assertTrue(dao.getResumeContents().isEmpty());
    }
}
