/*
 * Shows a four-column grid of media for a content type. onCreate binds the grid to filmeList and
 * reads the "Content_Type" and "titulo" extras. It puts the title after a fixed prefix in the
 * header, then calls getExplorer. getExplorer requests the list for that type through Retrofit,
 * appends a successful reply to filmeList and notifies the adapter. finish applies this screen's
 * own transition animations.
 */
package com.tv.telecine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.R;
import com.tv.telecine.adapter.ExplorerAdapter;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.model.MidiasModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExplorarActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private GridLayoutManager manager;
    private ExplorerAdapter adapter;
    private ArrayList<MidiasModel> filmeList;
    private TextView tituloCat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explorar);
        recyclerView = findViewById(R.id.mRecycleExplorer);
        tituloCat = findViewById(R.id.mTituloCategory);
        progressBar = findViewById(R.id.progress_bar);

        filmeList = new ArrayList<>();
        adapter = new ExplorerAdapter(this,filmeList);
        manager = new GridLayoutManager(this,4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // The launching Intent must carry extras. "Content_Type" selects what is requested, and
        // "titulo" is used only for the header text.
        Bundle bundle = getIntent().getExtras();
        String tipo = bundle.getString("Content_Type");
        bundle.getString("category");
        String titulo = bundle.getString("titulo");
        tituloCat.setText("Explorar baseado em > "+titulo);
        getExplorer(tipo);
    }

    //----------------------------------Conexao com a api-----------------------------//
    private void getExplorer(String type){
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);
        Call<List<MidiasModel>> call = api.getExplorer(type);
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if(response.isSuccessful()){
                    // filmeList is filled once, from onCreate, so it starts empty when this reply
                    // is appended.
                    filmeList.addAll(response.body());
                    adapter.notifyDataSetChanged();
                    // The spinner stays visible until a successful reply arrives.
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }

        });
    }
    @Override
    public void finish() {
        super.finish();
        // These close animations differ from the fade that the other activities use.
        overridePendingTransition(R.anim.direita, R.anim.esquerda);
    }
}
