/*
 * Exercises the paged grid shared by FilmesActivity and InfantilActivity, which both use the
 * recyclefilme id. Page one loads on opening. Moving the D-pad focus onto the last loaded row
 * requests the next page and appends it, and an empty page ends the growth. The type buttons
 * reopen FilmesActivity for all films or all series and close the current screen, while the cast
 * button opens search.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.tv.telecine.activity.FilmesActivity;
import com.tv.telecine.activity.InfantilActivity;
import com.tv.telecine.activity.SearcheActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The paged grid FilmesActivity and its twin InfantilActivity. */
public class FilmesActivityTest extends ScreenTestBase {

    // the intent a category of the Filmes tab builds
    private static final Intent DRAMA = new Intent().putExtra("type", "0").putExtra("category", "9").putExtra("titulo", "Drama");

    @Test
    public void theRemoteMovingDownLoadsAndAppendsPageTwo() throws Exception {
        // The page fragment carries the type extra as catid and the category extra as category, so
        // page 1 here is "page_namber=1&catid=0&category=9".
        pagesDownWithTheRemote(FilmesActivity.class, DRAMA, "page_namber=%d&catid=0&category=9");
    }

    @Test
    public void theRemoteMovingDownLoadsAndAppendsPageTwoInInfantil() throws Exception {
        pagesDownWithTheRemote(InfantilActivity.class,
                new Intent().putExtra("type", "1").putExtra("category", "2").putExtra("titulo", "Infantil"),
                "page_namber=%d&catid=1&category=2");
    }

    /**
     * Page 1 (four rows), then D-pad down as the remote sends it: out of touch mode, in a focused
     * window, through the window's input queue, which moves the focus.
     */
    private void pagesDownWithTheRemote(Class<? extends Activity> screen, Intent intent, String page) throws Exception {
        // 24 items in four rows means six per row: row 1 is 0-5, row 2 is 6-11, row 3 is 12-17 and
        // row 4 is 18-23.
        reply(String.format(page, 1), list(1, 24, "filme", "P"));
        reply(String.format(page, 2), list(100, 5, "filme", "Q"));
        // An empty third page marks the end of the list.
        reply(String.format(page, 3), "[]");
        // D-pad focus only moves outside touch mode and in a window that has focus, so both
        // settings are needed before any key is sent.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
        awaitReplies();
        RecyclerView grid = activity.findViewById(R.id.recyclefilme);
        View root = activity.getWindow().getDecorView();
        assertEquals(24, count(grid));

        pressDown(root, 3); // onto the first row, then rows 2 and 3
        // Position 12 is the first item of the third row.
        assertEquals(12, grid.getChildAdapterPosition(root.findFocus()));
        assertTrue(requestsWith(String.format(page, 2)).isEmpty());
        pressDown(root, 1); // the last row
        // Reaching row 4, the last one loaded, asks for page 2 exactly once; 24 + 5 gives 29.
        assertEquals(1, requestsWith(String.format(page, 2)).size());
        assertEquals(29, count(grid));
        pressDown(root, 6); // on past the end
        // Page 2's five items form row 5 (positions 24-28). Focus stops at 24 because nothing lies
        // below it, and the empty page 3 adds nothing.
        assertEquals(24, grid.getChildAdapterPosition(root.findFocus()));
        assertEquals(29, count(grid));
    }

    private void pressDown(View root, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                root.getViewRootImpl().dispatchInputEvent(new KeyEvent(action, KeyEvent.KEYCODE_DPAD_DOWN));
            }
            // Waiting after each press lets a page load triggered by that press arrive before the
            // next key.
            awaitReplies();
        }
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
}
