/*
 * Shows the results of one search for the "search" extra in a six-column grid. onCreate binds the
 * grid to filmeList through FilmesAdapter, writes the query into the header, and calls
 * getResultSearch. That method sends one asynchronous request, appends the returned items to the
 * same list the adapter reads, and refreshes it. The progress bar shows while the request runs and
 * is hidden on success and failure alike; selecting an item does nothing.
 */
package com.tv.telecine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.GetItemSelected;
import com.tv.telecine.R;
import com.tv.telecine.adapter.FilmesAdapter;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.model.MidiasModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SearchResultActivity extends AppCompatActivity implements GetItemSelected {
    private RecyclerView recyclerView;
    private FilmesAdapter adapter;
    private ArrayList<MidiasModel> filmeList;
    private ProgressBar progressBar;
    private GridLayoutManager manager;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        recyclerView = findViewById(R.id.recyclesearch);
        textView = findViewById(R.id.mTituloResult);
        progressBar = findViewById(R.id.progress_bar);

        filmeList = new ArrayList<>();
        // The adapter reads filmeList directly, so items are added to that list and then announced
        // with notifyDataSetChanged.
        adapter = new FilmesAdapter(this, filmeList,this);
        manager = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // Requires the launching intent to carry extras; SearcheActivity puts the typed text under
        // this key.
        String search = getIntent().getExtras().getString("search");



        textView.setText("Resultado para: " + search);

        getResultSearch(search);


    }

    private void getResultSearch(String search) {
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);

        Call<List<MidiasModel>> call = api.getSearch(search);
        // Retrofit on Android delivers these callbacks on the main thread, so they can touch views
        // directly.
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                progressBar.setVisibility(View.GONE);
                // Only HTTP 200 fills the grid. Other codes leave the list empty.
                if (response.code() == 200) {
                    filmeList.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {
                // A failed request just hides the spinner and leaves the grid and header as they
                // are.
                progressBar.setVisibility(View.GONE);

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes this activity after the default back handling.
        finish();
    }

    @Override
    public void onItemSelected(MidiasModel filme) {


    }
}
