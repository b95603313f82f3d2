/*
 * Covers the title details screen opened from a poster. Its related row lists similar titles for
 * films and children's titles and seasons for a series. The tests also cover the synopsis cut, the
 * play button that follows the stored plan, and the quality label carried to MoreActivity. Each
 * test signs in with a plan, registers replies, then starts the screen from an intent built by
 * detail.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.activity.EpisodiosActivity;
import com.tv.telecine.activity.MoreActivity;
import com.tv.telecine.activity.PlayerActivity;
import com.tv.telecine.activity.UserCodigoActivity;
import com.tv.telecine.activity.VideoDetalheActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The title details screen, its play gate and "Mais". */
public class VideoDetalheActivityTest extends AppTestBase {

    /** The intent CategoryItemRecyclerAdapter builds for a poster click. */
    static Intent detail(int id, String type, String category, String synopsis, String quality) {
        // All fields except id, type, category, synopsis and quality are derived from the id, so a
        // test can expect values such as "Titulo 5" after a click.
        Bundle b = new Bundle();
        b.putInt("id", id);
        b.putString("type", type);
        b.putString("category", category);
        b.putString("titulo", "Titulo " + id);
        b.putString("subtitulo", synopsis);
        b.putString("ano", "2020");
        b.putString("timer", "1h");
        b.putString("vote_average", "7");
        b.putString("capa", "c" + id);
        b.putString("poster", "p" + id);
        b.putString("video", "http://localhost/v" + id + ".mp4");
        b.putString("quality", quality);
        return new Intent(RuntimeEnvironment.getApplication(), VideoDetalheActivity.class).putExtras(b);
    }

    @Test
    public void filmeAndInfantilFillTheRelatedRowAndTheSynopsisIsCutAt230() throws Exception {
        signIn("Gratuito", "success", "2099-01-01");
        // Category 3 films fill the film's related row with two titles, and category 4 fills the
        // children's row with one.
        reply("categoryid=3&type=filme", "[" + media(11, "filme", "A", "") + "," + media(12, "filme", "B", "") + "]");
        reply("categoryid=4&type=infantil", "[" + media(13, "infantil", "C", "") + "]");
        // The text is 232 characters long, so the screen keeps 230 and appends "..."; the second
        // case, exactly 230 long, stays whole.
        String longText = "x".repeat(230) + "yz";
        VideoDetalheActivity filme = start(VideoDetalheActivity.class, detail(1, "filme", "3", longText, "720p"));
        assertEquals("Assista Também:", text(filme, R.id.mEpisodio));
        assertEquals("x".repeat(230) + "...", text(filme, R.id.mSubTitulo));
        assertEquals(2, count(filme.findViewById(R.id.recycleSimilar)));

        VideoDetalheActivity infantil = start(VideoDetalheActivity.class, detail(2, "infantil", "4", "x".repeat(230), "720p"));
        assertEquals("x".repeat(230), text(infantil, R.id.mSubTitulo));
        assertEquals(1, count(infantil.findViewById(R.id.recycleSimilar)));
    }

    @Test
    public void serieListsSeasonsAndASeasonOpensItsEpisodes() throws Exception {
        signIn("Mensal", "success", "2099-01-01");
        // The two episodes of series 9 differ in season, which gives entries for seasons 1 and 2.
        reply("get_series.php?idserie=9", "[" + EpisodiosActivityTest.episode(90, 9, "1", "1", "E1") + ","
                + EpisodiosActivityTest.episode(95, 9, "2", "1", "E5") + "]");
        VideoDetalheActivity activity = start(VideoDetalheActivity.class, detail(9, "serie", "3", "curta", "720p"));
        assertEquals("Temporadas:", text(activity, R.id.mEpisodio));
        RecyclerView seasons = activity.findViewById(R.id.recycleSimilar);
        assertTrue(texts(seasons).containsAll(java.util.List.of("1ª Temporada", "2ª Temporada")));

        // Position 1 is the second season, so the episodes screen receives series 9 and season
        // "2".
        seasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = nextStarted(activity);
        assertEquals(EpisodiosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("id", 0));
        assertEquals("2", next.getStringExtra("temporada"));

        // A series is played per season: the header play button only asks for one.
        activity.findViewById(R.id.mLayoutPlayer).performClick();
        // The toast, and no intent started, show that the header button plays nothing for a
        // series.
        assertEquals("Escolha uma Temporada", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void playGateFollowsThePlan() throws Exception {
        // The same detail intent is tried under three plans: paid opens the player with the
        // title's id, name and URL, free starts nothing, and expired opens the code screen.
        signIn("Mensal", "success", "2099-01-01");
        VideoDetalheActivity active = start(VideoDetalheActivity.class, detail(5, "filme", "3", "s", "720p"));
        active.findViewById(R.id.mLayoutPlayer).performClick();
        Intent play = nextStarted(active);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(5, play.getIntExtra("id", 0));
        assertEquals("Titulo 5", play.getStringExtra("titulo"));
        assertEquals("http://localhost/v5.mp4", play.getStringExtra("video"));

        signIn("Gratuito", "success", "2099-01-01");
        VideoDetalheActivity free = start(VideoDetalheActivity.class, detail(5, "filme", "3", "s", "720p"));
        free.findViewById(R.id.mLayoutPlayer).performClick();
        assertNull(nextStarted(free));

        signIn("expirado", "success", "2020-01-01");
        VideoDetalheActivity expired = start(VideoDetalheActivity.class, detail(5, "filme", "3", "s", "720p"));
        expired.findViewById(R.id.mLayoutPlayer).performClick();
        assertEquals(UserCodigoActivity.class.getName(), nextStarted(expired).getComponent().getClassName());
    }

    @Test
    public void aPlanTheServerNoLongerGrantsDoesNotPlay() throws Exception {
        signIn("Mensal", "success", "2099-01-01");
        // The screen refreshes the plan when it opens; the server now answers the free plan.
        reply("user_status", "{\"status\":\"success\",\"package_title\":\"Gratuito\",\"expire_date\":\"2099-01-01\",\"codigo\":\"A\"}");
        VideoDetalheActivity activity = start(VideoDetalheActivity.class, detail(5, "filme", "3", "s", "720p"));
        activity.findViewById(R.id.mLayoutPlayer).performClick();
        // No player starts, just as with the free plan in playGateFollowsThePlan.
        assertNull(nextStarted(activity));
    }

    /** The quality label MoreActivity shows when opened by VideoDetalheActivity's "Mais". */
    private String moreLabel(String quality) throws Exception {
        // The caller sets the plan; the intent "Mais" starts is handed to MoreActivity unchanged,
        // so the label depends on the quality extra.
        VideoDetalheActivity detail = start(VideoDetalheActivity.class, detail(5, "filme", "3", "s", quality));
        detail.findViewById(R.id.mMore).performClick();
        Intent toMore = nextStarted(detail);
        assertEquals(MoreActivity.class.getName(), toMore.getComponent().getClassName());
        return text(start(MoreActivity.class, toMore), R.id.mQuality);
    }

    @Test
    public void moreLabelsHdFullHdAndUltraHd() throws Exception {
        // A free plan is enough here, so "Mais" is not behind the play gate.
        signIn("Gratuito", "success", "2099-01-01");
        assertEquals("HD", moreLabel("720p"));
        assertEquals("FULL HD", moreLabel("1080p"));
        assertEquals("ULTRA HD", moreLabel("4K"));
    }
}
