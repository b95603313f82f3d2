/*
 * Checks CategoryActivity against canned server replies. The names list is filled from the
 * categoryes call, and the grid from a call keyed by the category and type extras. Clicking a name
 * sends a new grid call for that name and replaces the grid's contents. The second test clicks
 * while the grid is still being scrolled.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.activity.CategoryActivity;

import org.junit.Test;

/** The category names list and its 5-column grid; clicking a name reloads the grid. */
public class CategoryActivityTest extends ScreenTestBase {

    // the intent the Categorias tab's "acao" tile builds
    private static final Intent TODOS = new Intent().putExtra("type", "1").putExtra("category", "todos").putExtra("titulo", "Todos");

    @Test
    public void showsNamesAndGridAndClickingANameReloadsTheGridForIt() throws Exception {
        reply("api.php?categoryes", "[" + category("4", "animacao", "Animação") + "," + category("9", "drama", "Drama") + "]");
        // list(1, 3, ...) gives the three items counted below; Drama's list of 2 later shows that
        // the grid was replaced rather than appended to, since 3 + 2 would be 5.
        reply("category=todos&type=1", list(1, 3, "filme", "T"));
        reply("category=Drama&type=1", list(10, 2, "filme", "D"));
        CategoryActivity activity = start(CategoryActivity.class, TODOS);

        RecyclerView names = activity.findViewById(R.id.mRvCategoriaName);
        RecyclerView grid = activity.findViewById(R.id.mRvCategoriasList);
        TextView title = activity.findViewById(R.id.mTextTitle);
        assertEquals(2, count(names));
        assertEquals(3, count(grid));
        assertEquals(5, columns(grid));
        assertEquals("todos", title.getText().toString());

        item(names, 1).performClick();
        awaitReplies();
        // The grid call carries the display name "Drama", not the slug "drama" or the id "9".
        assertEquals(1, requestsWith("category=Drama&type=1").size());
        assertEquals(2, count(grid));
        assertEquals("Drama", title.getText().toString());
    }

    @Test
    public void movingThroughTheGridWhileANewCategoryLoadsBreaksNothing() throws Exception {
        reply("api.php?categoryes", "[" + category("9", "drama", "Drama") + "]");
        reply("category=todos&type=1", list(1, 40, "filme", "T"));
        reply("category=Drama&type=1", list(50, 2, "filme", "D"));
        CategoryActivity activity = start(CategoryActivity.class, TODOS);
        RecyclerView grid = activity.findViewById(R.id.mRvCategoriasList);
        // With 40 items only part of the grid is laid out, so scrolling binds new rows just as the
        // data is about to change.
        assertTrue(grid.getChildCount() > 0 && grid.getChildCount() < 40);

        item(activity.findViewById(R.id.mRvCategoriaName), 0).performClick();
        grid.scrollBy(0, 3000); // the remote moves down the grid before Drama's reply
        awaitReplies();
        assertEquals(2, count(grid));
    }
}
