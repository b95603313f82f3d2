package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.activity.FilmesActivity;
import com.tv.telecine.activity.InfantilActivity;
import com.tv.telecine.activity.SearcheActivity;

import org.junit.Test;

/** Job 6: the paged grid FilmesActivity and its twin InfantilActivity. */
public class FilmesActivityTest extends ScreenTestBase {

    // the intent a category of the Filmes tab builds
    private static final Intent DRAMA = new Intent().putExtra("type", "0").putExtra("category", "9").putExtra("titulo", "Drama");

    @Test
    public void loadsPageOneAndAppendsPageTwoAtTheBottom() throws Exception {
        reply("page_namber=1&catid=0&category=9", list(1, 24, "filme", "P"));
        reply("page_namber=2&catid=0&category=9", list(100, 5, "filme", "Q"));
        FilmesActivity activity = start(FilmesActivity.class, DRAMA);

        RecyclerView grid = activity.findViewById(R.id.recyclefilme);
        assertEquals(24, count(grid));
        assertTrue(requestsWith("page_namber=2").isEmpty());

        grid.smoothScrollToPosition(23);
        awaitReplies();
        assertEquals(1, requestsWith("page_namber=2&catid=0&category=9").size());
        assertEquals(29, count(grid));
    }

    @Test
    public void typeButtonsReopenTheGridForAllFilmesOrSeriesAndPesquisarOpensSearch() throws Exception {
        FilmesActivity activity = start(FilmesActivity.class, DRAMA);
        String[] types = {"1", "21"};
        int[] ids = {R.id.mBtnMovieType, R.id.mBtnSeriesType};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            Intent started = nextStarted(activity);
            assertEquals(FilmesActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("type"));
            assertEquals("todos", started.getStringExtra("category"));
            assertTrue(activity.isFinishing());
        }
        activity.findViewById(R.id.mBtnCastType).performClick();
        assertEquals(SearcheActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void infantilActivityLoadsPageOneForItsIntent() throws Exception {
        reply("page_namber=1&catid=1&category=2", list(1, 4, "infantil", "K"));
        InfantilActivity activity = start(InfantilActivity.class,
                new Intent().putExtra("type", "1").putExtra("category", "2").putExtra("titulo", "Infantil"));
        assertEquals(4, count(activity.findViewById(R.id.recyclefilme)));
    }
}
