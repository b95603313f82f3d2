/*
 * Sets up a six-column grid bound to seriesList through SeriesAdapter. Every exit through finish()
 * plays a fade transition. Selecting an item does nothing.
 */
package com.tv.telecine.activity;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.GetItemSelected;
import com.tv.telecine.R;
import com.tv.telecine.adapter.SeriesAdapter;
import com.tv.telecine.model.MidiasModel;

import java.util.ArrayList;

public class SeriesActivity extends AppCompatActivity implements GetItemSelected {
    private RecyclerView recyclerView;
    private SeriesAdapter adapter;
    private ArrayList<MidiasModel> seriesList;
    private ProgressBar progressBar;
    private GridLayoutManager manager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        recyclerView = findViewById(R.id.recycleSerie);
        progressBar = findViewById(R.id.progress_bar);


        seriesList = new ArrayList<>();
        // The adapter reads seriesList directly, so items added to it need a notify call to
        // appear.
        adapter = new SeriesAdapter(this, seriesList,this);
        manager = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade pair replaces the default closing animation. Back
        // presses reach it too, since default back handling calls finish().
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }







    @Override
    public void onItemSelected(MidiasModel filme) {


    }
}
