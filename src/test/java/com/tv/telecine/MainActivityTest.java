package com.tv.telecine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.tv.telecine.activity.LoginActivity;
import com.tv.telecine.fragment.FilmesFragment;
import com.tv.telecine.fragment.InicioFragment;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void withoutUserSendsToSignIn() throws Exception {
        MainActivity activity = start(MainActivity.class, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void showsMenuAndHomeTabAndSwapsTab() throws Exception {
        signIn("Gratuito", "success", "2099-01-01");
        reply("destaque=destaque", "[" + media(1, "filme", "Rota de Fuga", ",\"post_posicao\":\"1\"") + "]");
        MainActivity activity = start(MainActivity.class, new Intent());

        assertTrue(texts(activity.findViewById(android.R.id.content)).containsAll(java.util.Arrays.asList(
                "Início", "Filmes", "Séries", "Infantil", "Minha lista", "Categorias", "Grátis", "Pesquisar", "Usuário")));
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(tab instanceof InicioFragment);
        assertTrue(texts(tab.getView()).contains("Rota de Fuga"));

        activity.findViewById(R.id.filmes).performClick();
        awaitReplies();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FilmesFragment);
    }
}
