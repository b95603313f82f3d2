/*
 * Checks the home tab that MainActivity shows in its fragment container. The banner is filled from
 * the highlight item at post_posicao 1, and later from whichever poster takes focus; its synopsis
 * is cut after 182 characters. Below the banner are six rows, each filled from its own call.
 * Because row i holds i + 1 items, each row's count ties it to its reply.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/** The home tab's banner and rows. */
public class InicioFragmentTest extends ScreenTestBase {

    private View home() throws Exception {
        MainActivity activity = start(MainActivity.class, new Intent());
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerTakesPositionOneAndEachRowFillsFromItsCall() throws Exception {
        signIn("Mensal", "success", "2099-01-01");
        // A synopsis of exactly 182 characters is shown whole.
        String synopsis182 = "s".repeat(182);
        // The item at post_posicao "1" is second in the list, so the banner follows the position,
        // not the order.
        reply("destaque=destaque", "[" + media(1, "filme", "Antes", ",\"post_posicao\":\"2\"") + ","
                + media(2, "filme", "Rota de Fuga", ",\"post_posicao\":\"1\",\"post_subtitle\":\"" + synopsis182 + "\"") + ","
                + media(3, "filme", "Depois", "") + "]");
        reply("api.php?categoryes", "[" + category("4", "animacao", "Animação") + "]");
        reply("get_midias.php?lancamentos", list(10, 2, "filme", "L"));
        reply("get_midias.php?recomendacoes", list(20, 3, "filme", "R"));
        reply("get_midias.php?recentes", list(30, 4, "filme", "N"));
        reply("get_midias.php?infantil", list(40, 5, "infantil", "C"));
        reply("get_midias.php?series", list(50, 6, "serie", "S"));
        View home = home();

        assertEquals("Rota de Fuga", text(home, R.id.mTituloFilme));
        assertEquals(synopsis182, text(home, R.id.mSubTitulo));
        // No vote override was sent for this item, and it shows 7.
        assertEquals("IMDb: 7/10", text(home, R.id.mRating));

        RecyclerView rows = home.findViewById(R.id.recycler_inicio);
        String[] titles = {"Categorias", "Lançamentos", "Recomendações para vôce", "Filmes e Séries recentes",
                "Canais mais populares", "Séries mais populares"};
        assertEquals(titles.length, count(rows));
        item(rows, 0);
        awaitReplies(); // the Categorias row asks for its categories when bound
        for (int i = 0; i < titles.length; i++) {
            View row = item(rows, i);
            assertEquals(titles[i], text(row, R.id.cat_title));
            // Row i holds i + 1 items: 1 category, then 2, 3, 4, 5 and 6 from lançamentos through
            // series.
            assertEquals(titles[i], i + 1, count(row.findViewById(R.id.item_recycler)));
        }
    }

    @Test
    public void focusingAPosterFillsTheBannerWithItsSynopsisCut() throws Exception {
        signIn("Mensal", "success", "2099-01-01");
        // The second item's synopsis is 200 characters: 182 of "a" followed by 18 of "b".
        reply("get_midias.php?lancamentos", "[" + media(10, "filme", "Curto", "") + ","
                + media(11, "filme", "Longo", ",\"post_subtitle\":\"" + "a".repeat(182) + "b".repeat(18) + "\",\"post_vote_average\":\"8.5\"") + "]");
        View home = home();

        View lancamentos = item(home.findViewById(R.id.recycler_inicio), 1);
        View poster = item(lancamentos.findViewById(R.id.item_recycler), 1);
        // requestFocus must succeed; otherwise the banner would keep the highlight's values.
        assertTrue(poster.requestFocus());

        assertEquals("Longo", text(home, R.id.mTituloFilme));
        // The 200 characters are cut to the first 182 with "..." added, so none of the "b"s
        // remain.
        assertEquals("a".repeat(182) + "...", text(home, R.id.mSubTitulo));
        assertEquals("IMDb: 8.5/10", text(home, R.id.mRating));
    }
}
