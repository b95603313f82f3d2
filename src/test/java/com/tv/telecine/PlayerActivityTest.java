/*
 * Drives PlayerActivity and TvActivity through Robolectric, using intents shaped like the ones the
 * app's lists build and video URLs on the test server. The PlayerActivity cases cover the
 * next-episode button's visibility under D-pad keys and its result, the offline dialog on resume,
 * and the resume store keyed by the intent's id. They also cover seeking to a saved position and
 * that destroying the activity leaves nothing scheduled on the main looper. The TvActivity cases
 * cover queueing a whole episode list and ending ExoPlayer's playback thread on destroy.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.tv.telecine.activity.PlayerActivity;
import com.tv.telecine.activity.TvActivity;
import com.tv.telecine.database.ResumeContent;
import com.tv.telecine.database.ResumeContentDao;
import com.tv.telecine.database.ResumeContentDatabase;
import com.tv.telecine.model.Episodios;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The player (next-episode button, remote keys, no-internet dialog, resume store) and TvActivity. */
public class PlayerActivityTest extends AppTestBase {

    /** The intent EpisodiosAdapter builds for the episode at list position 2. */
    private Intent episode(String nextAvailable) {
        // Season, episode and list position describe episode 3 at index 2; nextAvailable becomes
        // the "Next_Ep_Avilable" extra, which the tests set to "Yes" or "No" to switch the next
        // button.
        return new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("id", 93).putExtra("temporada", "2").putExtra("type", "serie").putExtra("titulo", "E3")
                .putExtra("subtitulo", "o").putExtra("poster", "p").putExtra("stllpath", "s").putExtra("episodio", "3")
                .putExtra("video", server.url("/e93.mp4").toString())
                .putExtra("Current_List_Position", 2).putExtra("Next_Ep_Avilable", nextAvailable);
    }

    private static void press(Activity activity, int key) {
        // Only the key-down half is sent, which is enough for the key handling these tests
        // exercise; the TvActivity back test adds the key-up itself.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    @Test
    public void showsTheTitleAndTheNextButtonReturnsThePosition() throws Exception {
        PlayerActivity player = start(PlayerActivity.class, episode("Yes"));
        assertEquals("E3", ((TextView) player.findViewById(R.id.mTitulo)).getText().toString());
        View next = player.findViewById(R.id.Play_Next_btn);
        // The button stays hidden until the controls are brought up, even when a next episode
        // exists.
        assertEquals(View.GONE, next.getVisibility());

        press(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(View.VISIBLE, player.findViewById(R.id.mCustonControles).getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        press(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.GONE, next.getVisibility());

        // The click finishes with RESULT_OK and hands back the same list position it was given, 2,
        // not the following one.
        next.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals(2, shadowOf(player).getResultIntent().getIntExtra("Current_List_Position", -1));
        assertTrue(player.isFinishing());
    }

    @Test
    public void theLastEpisodeHasNoNextButton() throws Exception {
        // With "No", the button stays hidden after the controls show, and a click on it neither
        // finishes the screen nor sets a result.
        PlayerActivity player = start(PlayerActivity.class, episode("No"));
        press(player, KeyEvent.KEYCODE_DPAD_UP);
        View next = player.findViewById(R.id.Play_Next_btn);
        assertEquals(View.GONE, next.getVisibility());
        next.performClick();
        assertFalse(player.isFinishing());
        assertNull(shadowOf(player).getResultIntent());
    }

    @Test
    public void theNoInternetDialogShowsOnResumeWhileOffline() throws Exception {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, episode("Yes")).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The dialog is checked on resume, so the network is dropped between pause and resume; a
        // null active network info is how the Robolectric shadow reports no connection.
        controller.pause();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.resume();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sem internet", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void playingKeepsOneResumeRowUnderTheIntentsId() throws Exception {
        ResumeContentDao store = ResumeContentDatabase.getDbInstance(RuntimeEnvironment.getApplication()).resumeContentDao();
        // Starting the same intent twice must update, not duplicate, the row for id 93; its name,
        // URL and type come from the titulo, video and type extras.
        start(PlayerActivity.class, episode("Yes"));
        start(PlayerActivity.class, episode("Yes"));
        List<ResumeContent> rows = store.getResumeContents();
        assertEquals(1, rows.size());
        assertEquals(93, rows.get(0).resumecontentid);
        assertEquals("E3", rows.get(0).name);
        assertEquals(server.url("/e93.mp4").toString(), rows.get(0).source_url);
        assertEquals("serie", rows.get(0).source_type);
    }

    @Test
    public void reopeningATitleStartsWhereItsSavedPositionIs() throws Exception {
        start(PlayerActivity.class, episode("Yes"));
        // Stores a position of 42000 ms for id 93 after the first run has created its row, so the
        // second start should seek there.
        ResumeContentDatabase.getDbInstance(RuntimeEnvironment.getApplication()).resumeContentDao().update(42000, 93);
        PlayerActivity again = start(PlayerActivity.class, episode("Yes"));
        assertEquals(42000, ((PlayerView) again.findViewById(R.id.player_view)).getPlayer().getCurrentPosition());
    }

    @Test
    public void aSeriesEndingWithoutNextEpisodeExtrasStaysOnScreen() throws Exception {
        // Only id, type, title and video are given, so Next_Ep_Avilable and Current_List_Position
        // are absent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("id", 94).putExtra("type", "serie").putExtra("titulo", "E1").putExtra("video", server.url("/e94.mp4").toString());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        ((PlayerView) player.findViewById(R.id.player_view)).getPlayer().clearMediaItems(); // playback reaches its end
        // Without those extras, the end of playback neither shows the next button nor closes the
        // screen.
        assertEquals(View.GONE, player.findViewById(R.id.Play_Next_btn).getVisibility());
        assertFalse(player.isFinishing());
    }

    @Test
    public void destroyingThePlayerStopsItsSaveLoop() throws Exception {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, episode("Yes")).setup();
        awaitReplies();
        controller.pause().stop().destroy(); // e.g. the system reclaims it from the background
        // Advancing 30 s runs any periodic save that was still posted; getNextScheduledTaskTime is
        // Duration.ZERO only when the main looper has nothing queued, so a surviving loop fails
        // this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private Intent fourEpisodesAtPosition2() {
        ArrayList<Episodios> list = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            // Four episodes titled E1 to E4, each with its own video URL; position 2 selects the
            // third, E3, whose title is also passed.
            list.add(new Episodios(90 + i, 0, 9, "1", "" + i, "E" + i, "o", "p", "s", server.url("/e" + i + ".mp4").toString()));
        }
        return new Intent(RuntimeEnvironment.getApplication(), TvActivity.class)
                .putParcelableArrayListExtra("videoList", list).putExtra("position", 2).putExtra("titulo", "E3");
    }

    @Test
    public void tvActivityQueuesEachEpisodeAndStartsAtThePosition() throws Exception {
        TvActivity tv = start(TvActivity.class, fourEpisodesAtPosition2());
        assertEquals("E3", ((TextView) tv.findViewById(R.id.mTitulo)).getText().toString());
        Player player = ((PlayerView) tv.findViewById(R.id.exo_player_view)).getPlayer();
        // The whole list is queued in order, not just the chosen episode, and playback starts at
        // window 2.
        assertEquals(4, player.getMediaItemCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(server.url("/e" + (i + 1) + ".mp4").toString(), player.getMediaItemAt(i).playbackProperties.uri.toString());
        }
        assertEquals(2, player.getCurrentWindowIndex());
    }

    @Test
    public void tvActivityClosesOnBackAndReleasesItsPlayerWhenDestroyed() throws Exception {
        ActivityController<TvActivity> controller = Robolectric.buildActivity(TvActivity.class, fourEpisodesAtPosition2()).setup();
        awaitReplies();
        TvActivity tv = controller.get();
        PlayerView view = tv.findViewById(R.id.exo_player_view);
        view.hideController(); // as while watching
        // Back is sent as a full down-up pair; with the controls hidden, it must close the screen.
        press(tv, KeyEvent.KEYCODE_BACK);
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(tv.isFinishing());

        // The thread is taken before destroy; after release it should end, and join waits up to
        // 5000 ms for that.
        Thread playback = ((SimpleExoPlayer) view.getPlayer()).getPlaybackLooper().getThread();
        controller.pause().stop().destroy();
        playback.join(5000);
        assertFalse(playback.isAlive());
    }
}
