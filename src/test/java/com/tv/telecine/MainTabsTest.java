/*
 * Drives MainActivity's menu with canned replies. Each tab entry replaces the fragment in the
 * container and fills it from its own calls. Taps on categories or slots open FilmesActivity or
 * VideoDetalheActivity with the extras those screens read. The activity field is created by the
 * first tab() call in a test and reused for later tabs in the same test. The last tests swap tabs
 * before their replies arrive, and with a failing reply, and only require the final tab to show
 * without breaking.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.activity.FilmesActivity;
import com.tv.telecine.activity.SearcheActivity;
import com.tv.telecine.activity.UserActivity;
import com.tv.telecine.activity.VideoDetalheActivity;
import com.tv.telecine.fragment.CategoriasFragment;
import com.tv.telecine.fragment.FilmesFragment;
import com.tv.telecine.fragment.GratisFragment;
import com.tv.telecine.fragment.InfantilFragment;
import com.tv.telecine.fragment.MinhalistaFragment;
import com.tv.telecine.fragment.SeriesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Each menu entry swaps in its tab, which fills from its own call, or opens its screen. */
public class MainTabsTest extends ScreenTestBase {

    /**
     * Null until tab() or a test sets it; JUnit makes a new instance for each test method, so each
     * test starts with none.
     */
    private MainActivity activity;

    /**
     * Signs in and starts the activity only on the first call, so several tabs in one test share
     * one MainActivity. It then waits for the tab's replies before checking the fragment type.
     */
    private View tab(int menuId, Class<? extends Fragment> expected) throws Exception {
        if (activity == null) {
            signIn("Mensal", "success", "2099-01-01");
            activity = start(MainActivity.class, new Intent());
        }
        activity.findViewById(menuId).performClick();
        awaitReplies();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(expected, shown.getClass());
        return shown.getView();
    }

    private static void assertOpens(Intent started, Class<?> screen, String type, String category, String titulo) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(type, started.getStringExtra("type"));
        assertEquals(category, started.getStringExtra("category"));
        assertEquals(titulo, started.getStringExtra("titulo"));
    }

    @Test
    public void filmesTabShowsCategoriesAndGridAndACategoryOpensItsFilmes() throws Exception {
        reply("api.php?categoryes", "[" + category("4", "animacao", "Animação") + "," + category("9", "drama", "Drama") + "]");
        reply("get_midias.php?filmes", list(1, 7, "filme", "F"));
        View filmes = tab(R.id.filmes, FilmesFragment.class);

        RecyclerView categories = filmes.findViewById(R.id.recycleCategorias);
        assertEquals(2, count(categories));
        assertEquals(7, count(filmes.findViewById(R.id.recycle_home_filme)));
        item(categories, 1).performClick();
        // Tapping Drama at position 1 opens type "0" with the category id "9" and the display name
        // as titulo.
        assertOpens(nextStarted(activity), FilmesActivity.class, "0", "9", "Drama");
    }

    @Test
    public void seriesInfantilAndMinhaListaTabsFillFromTheirCalls() throws Exception {
        reply("api.php?categoryes", "[" + category("4", "animacao", "Animação") + "," + category("9", "drama", "Drama") + "]");
        reply("get_midias.php?series", list(1, 3, "serie", "S"));
        reply("get_midias.php?infantil", list(10, 4, "infantil", "I"));
        reply("get_midias.php?recomendacoes", list(20, 1, "filme", "R"));
        reply("get_midias.php?lancamentos", list(30, 2, "filme", "L"));
        reply("get_midias.php?filmes", list(40, 5, "filme", "F"));

        View series = tab(R.id.series, SeriesFragment.class);
        RecyclerView seriesCategories = series.findViewById(R.id.recycleHome);
        assertEquals(2, count(seriesCategories));
        assertEquals(3, count(series.findViewById(R.id.recycle_home_serie)));
        item(seriesCategories, 1).performClick();
        // The series tab opens the same screen with type "21".
        assertOpens(nextStarted(activity), FilmesActivity.class, "21", "9", "Drama");

        View infantil = tab(R.id.infantil, InfantilFragment.class);
        assertEquals(4, count(infantil.findViewById(R.id.recyclefilme)));

        RecyclerView rows = tab(R.id.minhalista, MinhalistaFragment.class).findViewById(R.id.main_recycler);
        String[] titles = {"Continuar assistindo", "Meus farvoritos", "Últimos filmes assistido", "Últimas series assistido", "Canais mais populares"};
        // Each count is the size of one reply above: recomendacoes 1, lancamentos 2, filmes 5,
        // series 3 and infantil 4. A row wired to the wrong call therefore shows the wrong count.
        int[] counts = {1, 2, 5, 3, 4};
        assertEquals(titles.length, count(rows));
        for (int i = 0; i < titles.length; i++) {
            View row = item(rows, i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.cat_title)).getText().toString());
            assertEquals(titles[i], counts[i], count(row.findViewById(R.id.item_recycler)));
        }
    }

    @Test
    public void categoriasTileOpensItsCategoryOnlyWhenTheServerNamesIt() throws Exception {
        // The second tile opens id 4 with the accented display name, even though the slug is sent
        // as "Animacao".
        reply("api.php?categoryes", "[" + category("4", "Animacao", "Animação") + "," + category("8", "western", "Faroeste") + ","
                + category("10", "familia", "Família") + "]");
        View categorias = tab(R.id.categorias, CategoriasFragment.class);

        categorias.findViewById(R.id.mCategoria2).performClick();
        assertOpens(nextStarted(activity), FilmesActivity.class, "0", "4", "Animação");
        categorias.findViewById(R.id.mCategoria4).performClick();
        assertOpens(nextStarted(activity), FilmesActivity.class, "0", "10", "Família");
        // performClick returns false when no click listener is set, so this tile was given none.
        assertFalse(categorias.findViewById(R.id.mCategoria3).performClick()); // "aventura" was not sent
        assertNull(nextStarted(activity));
    }

    @Test
    public void gratisSlotsFollowPostPosicao() throws Exception {
        // The replies arrive out of order and include position 9; the slots below are matched by
        // post_posicao, not by list order.
        reply("destaque=gratis", "[" + media(2, "gratis", "Dois", ",\"post_posicao\":\"2\"") + ","
                + media(1, "gratis", "Um", ",\"post_posicao\":\"1\"") + "," + media(9, "gratis", "Nove", ",\"post_posicao\":\"9\"") + ","
                + media(5, "gratis", "Cinco", ",\"post_posicao\":\"5\"") + "]");
        View gratis = tab(R.id.gratis, GratisFragment.class);

        // Slots 1, 2 and 5 match positions 1, 2 and 5 in the reply.
        int[] slots = {R.id.mImageHistory1, R.id.mImageHistory2, R.id.mImageHistory5};
        String[] titles = {"Um", "Dois", "Cinco"};
        for (int i = 0; i < slots.length; i++) {
            assertTrue(gratis.findViewById(slots[i]).performClick());
            Intent started = nextStarted(activity);
            assertEquals(VideoDetalheActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(titles[i], started.getStringExtra("titulo"));
            assertEquals("720p", started.getStringExtra("quality"));
        }
        // No item has post_posicao 3, so slot 3 gets no listener and the click returns false.
        assertFalse(gratis.findViewById(R.id.mImageHistory3).performClick());
        assertNull(nextStarted(activity));
    }

    /** Clicks a menu entry and swaps its tab in at once, before any reply is delivered. */
    private static void showNow(MainActivity main, int menuId) {
        main.findViewById(menuId).performClick();
        // executePendingTransactions applies the tab swap immediately, so the old tab's view is
        // gone before any reply is delivered.
        main.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void leavingATabBeforeItsReplyArrivesBreaksNothing() throws Exception {
        signIn("Mensal", "success", "2099-01-01");
        reply("destaque=destaque", "[" + media(1, "filme", "Um", ",\"post_posicao\":\"1\"") + "]");
        reply("api.php?categoryes", "[" + category("4", "animacao", "Animação") + "]");
        reply("destaque=gratis", "[" + media(2, "gratis", "Dois", ",\"post_posicao\":\"1\"") + "]");
        // The activity is set up and the tabs are swapped before awaitReplies runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showNow(main, R.id.categorias); // Início leaves before its delayed loads
        showNow(main, R.id.gratis);
        showNow(main, R.id.filmes);
        awaitReplies();

        reply("destaque=gratis", "sem lista"); // the call fails
        showNow(main, R.id.gratis);
        showNow(main, R.id.filmes);
        awaitReplies();
        // The only check is that the last chosen tab is showing; a crash from a late reply would
        // fail the test before this point.
        assertEquals(FilmesFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }

    @Test
    public void pesquisarAndUsuarioOpenTheirScreens() throws Exception {
        signIn("Mensal", "success", "2099-01-01");
        // Set directly because this test needs no tab.
        activity = start(MainActivity.class, new Intent());
        activity.findViewById(R.id.pesquisar).performClick();
        assertEquals(SearcheActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.usuario).performClick();
        assertEquals(UserActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
