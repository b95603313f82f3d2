/*
 * Checks two grids. ExplorarActivity loads the post type named by its Content_Type extra into four
 * columns, under a heading built from titulo. SeriesActivity shows six empty columns and sends no
 * request.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.activity.ExplorarActivity;
import com.tv.telecine.activity.SeriesActivity;

import org.junit.Test;

/** The one-post-type grid ExplorarActivity and the empty series grid SeriesActivity. */
public class ExplorarAndSeriesActivityTest extends ScreenTestBase {

    @Test
    public void explorarShowsTheFourColumnGridOfItsPostType() throws Exception {
        reply("api.php?post_type=infantil", list(1, 5, "infantil", "E"));
        ExplorarActivity activity = start(ExplorarActivity.class,
                new Intent().putExtra("Content_Type", "infantil").putExtra("category", "2").putExtra("titulo", "Pipoca e o Mar"));

        RecyclerView grid = activity.findViewById(R.id.mRecycleExplorer);
        assertEquals("Explorar baseado em > Pipoca e o Mar", ((TextView) activity.findViewById(R.id.mTituloCategory)).getText().toString());
        assertEquals(4, columns(grid));
        // list(1, 5, ...) gives the five items counted here.
        assertEquals(5, count(grid));
    }

    @Test
    public void seriesActivityOpensAnEmptySixColumnGridWithoutLoading() throws Exception {
        SeriesActivity activity = start(SeriesActivity.class, new Intent());
        RecyclerView grid = activity.findViewById(R.id.recycleSerie);
        assertEquals(6, columns(grid));
        assertEquals(0, count(grid));
        // No request was sent at all, so this grid is not filled from the server on opening.
        assertTrue(requests.isEmpty());
    }
}
