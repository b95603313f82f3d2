/*
 * Decides on launch whether to show sign-in or the home screen, then wires seven tab buttons plus
 * search and user buttons. Each tab click goes through showTab, which builds a fresh fragment for
 * that tab, marks only that button selected and swaps the fragment into fragment_container. The
 * home tab is shown only on a fresh start; after a recreation the fragment manager brings back the
 * fragment it already held.
 */
package com.tv.telecine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tv.telecine.activity.LoginActivity;
import com.tv.telecine.activity.SearcheActivity;
import com.tv.telecine.activity.UserActivity;
import com.tv.telecine.database.DatabaseHelper;
import com.tv.telecine.fragment.CategoriasFragment;
import com.tv.telecine.fragment.FilmesFragment;
import com.tv.telecine.fragment.GratisFragment;
import com.tv.telecine.fragment.InfantilFragment;
import com.tv.telecine.fragment.InicioFragment;
import com.tv.telecine.fragment.MinhalistaFragment;
import com.tv.telecine.fragment.SeriesFragment;

/**
 * Launcher: a top menu over the tab container. Without a signed-in user it sends to sign-in first.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Order of the menu buttons; both the click wiring and showTab's selection loop run over this
     * array, so a new tab needs its id here and a branch in showTab.
     */
    private static final int[] TABS = {R.id.inicio, R.id.filmes, R.id.series, R.id.infantil,
            R.id.minhalista, R.id.categorias, R.id.gratis};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Signed in means a stored user and its stored plan, which the screens read.
        DatabaseHelper db = new DatabaseHelper(this);
        // Either row missing sends to sign-in; finish drops this screen from the back stack and
        // return skips setContentView, so no view lookups run against an unset layout.
        if (db.getUserData() == null || db.getActiveStatusData() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        // One listener serves all seven tabs and tells them apart by the clicked view's id.
        View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(v.getId());
            }
        };
        for (int id : TABS) {
            findViewById(id).setOnClickListener(tabClick);
        }
        findViewById(R.id.pesquisar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearcheActivity.class));
            }
        });
        findViewById(R.id.usuario).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, UserActivity.class));
            }
        });
        // Without this check a rotation or other recreation would replace the restored fragment
        // with a new home tab.
        if (savedInstanceState == null) {
            showTab(R.id.inicio);
        }
        // Puts remote-control focus on the first tab so D-pad navigation starts there.
        findViewById(R.id.inicio).requestFocus();
    }

    private void showTab(int id) {
        Fragment fragment;
        // Any id not matched, R.id.inicio included, falls to the home fragment; each call creates
        // a new fragment, so returning to a tab reloads it.
        if (id == R.id.filmes) fragment = new FilmesFragment();
        else if (id == R.id.series) fragment = new SeriesFragment();
        else if (id == R.id.infantil) fragment = new InfantilFragment();
        else if (id == R.id.minhalista) fragment = new MinhalistaFragment();
        else if (id == R.id.categorias) fragment = new CategoriasFragment();
        else if (id == R.id.gratis) fragment = new GratisFragment();
        else fragment = new InicioFragment();
        // Exactly one button ends up selected: for id == R.id.series, series is set selected and
        // the other six are cleared.
        for (int tab : TABS) {
            findViewById(tab).setSelected(tab == id);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
