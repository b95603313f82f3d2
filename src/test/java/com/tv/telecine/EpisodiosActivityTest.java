/*
 * Drives EpisodiosActivity with a canned season of three episodes (series 9, season 2) under
 * different stored plans. With an active plan, a tapped episode starts PlayerActivity for a
 * result, with request code 1, and passes the episode's id, video, list position and whether a
 * later episode exists. With a free plan the tap goes to UserCodigoActivity instead, and with an
 * expired plan the screen closes as soon as it opens. A RESULT_OK from the player that carries a
 * position starts the episode after it, so each result chains the next.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.activity.EpisodiosActivity;
import com.tv.telecine.activity.PlayerActivity;
import com.tv.telecine.activity.UserCodigoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** A season's episodes, the plan gate on an episode, and the next-episode chain. */
public class EpisodiosActivityTest extends ScreenTestBase {

    static String episode(int id, int serie, String season, String number, String title) {
        return "{\"id\":" + id + ",\"post_id\":" + serie + ",\"temporada_id\":\"" + season + "\",\"episode_number\":\"" + number
                + "\",\"episodio_title\":\"" + title + "\",\"overview\":\"o\",\"poster_path\":\"p\",\"still_path\":\"s\","
                + "\"episodio_video\":\"http://localhost/e" + id + ".mp4\"}";
    }

    /** Season 2 of series 9 with three episodes, opened with the intent TemporadasAdapter builds. */
    private EpisodiosActivity openSeason() throws Exception {
        reply("idserie=9&temporada=2", "[" + episode(91, 9, "2", "1", "E1") + "," + episode(92, 9, "2", "2", "E2") + ","
                + episode(93, 9, "2", "3", "E3") + "]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodiosActivity.class)
                .putExtra("id", 9).putExtra("temporada", "2").putExtra("type", "serie").putExtra("titulo", "Serie X");
        return start(EpisodiosActivity.class, intent);
    }

    /**
     * Needs the holder to be laid out; with three episodes in four columns, every position is on
     * screen.
     */
    private static void click(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.RvEpisodios);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void showsTheSeasonGridAndAnEpisodePlaysWithAnActivePlan() throws Exception {
        signIn("Mensal", "success", "2099-01-01");
        EpisodiosActivity activity = openSeason();
        assertEquals("Assistir Serie X", ((TextView) activity.findViewById(R.id.mTituloSerie)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.RvEpisodios);
        assertEquals(4, columns(grid));
        assertEquals(3, count(grid));
        assertTrue(texts(grid).containsAll(java.util.List.of("E1", "E2", "E3")));

        click(activity, 1);
        // The player is started for a result, which is how the chain in the last test gets the
        // played position back.
        IntentForResult play = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, play.requestCode);
        assertEquals(PlayerActivity.class.getName(), play.intent.getComponent().getClassName());
        assertEquals(92, play.intent.getIntExtra("id", 0));
        assertEquals("http://localhost/e92.mp4", play.intent.getStringExtra("video"));
        assertEquals(1, play.intent.getIntExtra("Current_List_Position", -1));
        // "Yes" because position 2 still follows; tapping position 2, the last of three, gives
        // "No".
        assertEquals("Yes", play.intent.getStringExtra("Next_Ep_Avilable"));

        click(activity, 2);
        assertEquals("No", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("Next_Ep_Avilable"));
    }

    @Test
    public void withoutAPlanAnEpisodeSendsToTheCodeScreenAndAnExpiredPlanClosesTheSeason() throws Exception {
        signIn("Gratuito", "success", "2099-01-01");
        EpisodiosActivity free = openSeason();
        click(free, 0);
        // The free plan gets this message, and only one screen is started, so the tap never
        // reaches PlayerActivity.
        assertEquals("Seu serviço expirou!", ShadowToast.getTextOfLatestToast());
        assertEquals(UserCodigoActivity.class.getName(), nextStarted(free).getComponent().getClassName());
        assertNull(nextStarted(free));

        // This plan is already past its date; the screen checks the plan on opening, before any
        // tap.
        signIn("expirado", "success", "2020-01-01");
        EpisodiosActivity expired = openSeason();
        assertTrue(expired.isFinishing());
        assertEquals(UserCodigoActivity.class.getName(), nextStarted(expired).getComponent().getClassName());
    }

    @Test
    public void thePlayersResultChainsTheNextEpisode() throws Exception {
        signIn("Mensal", "success", "2099-01-01");
        EpisodiosActivity activity = openSeason();
        click(activity, 0);
        Intent first = shadowOf(activity).getNextStartedActivityForResult().intent;

        // What PlayerActivity returns from its "next episode" button: the position it played.
        shadowOf(activity).receiveResult(first, Activity.RESULT_OK, new Intent().putExtra("Current_List_Position", 0));
        // The played position 0 plus one gives position 1, which is episode 92, with position 2
        // still ahead.
        IntentForResult second = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, second.requestCode);
        assertEquals(PlayerActivity.class.getName(), second.intent.getComponent().getClassName());
        assertEquals(92, second.intent.getIntExtra("id", 0));
        assertEquals(1, second.intent.getIntExtra("Current_List_Position", -1));
        assertEquals("Yes", second.intent.getStringExtra("Next_Ep_Avilable"));

        shadowOf(activity).receiveResult(second.intent, Activity.RESULT_OK, new Intent().putExtra("Current_List_Position", 1));
        // Position 1 plus one is 2, the last episode (93), so nothing follows it.
        IntentForResult third = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(93, third.intent.getIntExtra("id", 0));
        assertEquals("No", third.intent.getStringExtra("Next_Ep_Avilable"));

        // Leaving the player any other way ends the chain.
        shadowOf(activity).receiveResult(third.intent, Activity.RESULT_CANCELED, new Intent().putExtra("Current_List_Position", 2));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
