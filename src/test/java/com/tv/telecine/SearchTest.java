/*
 * Exercises the search screen: its grid filled from the most-viewed request, a typed query handed
 * to the results screen through the "search" extra, and an empty query that keeps the user on the
 * field with the soft keyboard up. Replies are registered for each request before the activity
 * starts.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tv.telecine.activity.SearchResultActivity;
import com.tv.telecine.activity.SearcheActivity;

import org.junit.Test;

/** The search screen and its results. */
public class SearchTest extends ScreenTestBase {

    @Test
    public void showsMostViewedAndAQueryOpensItsResults() throws Exception {
        // Three most-viewed titles and two matches for "Rota", a film and a series, so each list's
        // count tells the two requests apart.
        reply("get_search.php?views=views", list(1, 3, "filme", "V"));
        reply("get_search.php?search=Rota", "[" + media(7, "filme", "Rota de Fuga", "") + "," + media(8, "serie", "Rota 66", "") + "]");
        SearcheActivity search = start(SearcheActivity.class, new Intent());
        assertEquals(3, count(search.findViewById(R.id.RvSearche)));

        ((EditText) search.findViewById(R.id.search_keybord_input)).setText("Rota");
        search.findViewById(R.id.mBtnPesquisar).performClick();
        // The click only fires an intent; the results screen is then started by hand from that
        // same intent.
        Intent started = nextStarted(search);
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Rota", started.getStringExtra("search"));

        SearchResultActivity results = start(SearchResultActivity.class, started);
        // The header prefixes the query, and both media types appear among the results.
        assertEquals("Resultado para: Rota", ((TextView) results.findViewById(R.id.mTituloResult)).getText().toString());
        assertEquals(2, count(results.findViewById(R.id.recyclesearch)));
    }

    @Test
    public void emptyQueryStartsNothingAndRefocusesTheFieldWithTheKeyboard() throws Exception {
        SearcheActivity search = start(SearcheActivity.class, new Intent());
        EditText field = search.findViewById(R.id.search_keybord_input);
        // Focus is moved to the button first, so the test can see it return to the field.
        assertTrue(search.findViewById(R.id.mBtnPesquisar).requestFocus());

        search.findViewById(R.id.mBtnPesquisar).performClick();
        // Nothing is started for an empty query; the field gets focus back, and the shadow input
        // manager records the keyboard as shown.
        assertNull(nextStarted(search));
        assertTrue(field.isFocused());
        assertTrue(shadowOf((InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}
