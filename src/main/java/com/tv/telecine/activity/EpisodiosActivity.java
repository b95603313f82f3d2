/*
 * Lists the episodes of one season in a four-column grid and chains playback from one episode to
 * the next. onCreate reads the series id, season and title extras. When the stored package title
 * is "expirado", it also opens UserCodigoActivity. It then fetches the episodes through Retrofit
 * into episodioslist, which the adapter shares. When an activity started with request code 1
 * returns RESULT_OK, onActivityResult takes the position it reports, picks the following episode
 * and launches PlayerActivity with request code 1 again. Each returning player therefore drives
 * the next one.
 */
package com.tv.telecine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.R;
import com.tv.telecine.adapter.EpisodiosAdapter;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.database.DatabaseHelper;
import com.tv.telecine.database.PreferenceUtils;
import com.tv.telecine.model.Episodios;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EpisodiosActivity extends AppCompatActivity{

    private RecyclerView RvEpisodios;
    private ProgressBar progressBar;
    private GridLayoutManager manager;
    private EpisodiosAdapter episodiosAdapter;
    private List<Episodios> episodioslist;
    private Dialog serverDialog;
    private DatabaseHelper db;
    private TextView mTituloSerie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episodios);

        PreferenceUtils.updateSubscriptionStatus(EpisodiosActivity.this);
        PreferenceUtils.isActivePlan(getApplicationContext());

        db = new DatabaseHelper(this);
        serverDialog = new Dialog(this);
        progressBar = findViewById(R.id.progress_bar);
        RvEpisodios = findViewById(R.id.RvEpisodios);
        mTituloSerie = findViewById(R.id.mTituloSerie);

        Bundle bundle = getIntent().getExtras();
        // The series id comes as an int extra, and the season and title come as string extras.
        int contentId =  bundle.getInt("id");
        getIntent().getStringExtra("type");
        String temporada = getIntent().getStringExtra("temporada");
        getIntent().getStringExtra("category");
        String titulo=getIntent().getStringExtra("titulo");

        // The status record's package title is compared with "expirado" to decide whether to show
        // the toast and open UserCodigoActivity.
        if (db.getActiveStatusData().getPackageTitle().equals("expirado")){
            Toast.makeText(getApplicationContext(), "Seu periudo expirou!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, UserCodigoActivity.class);
            finish();
            startActivity(intent);
        }

        mTituloSerie.setText("Assistir "+titulo);

        // The adapter holds this same list, so the reply in getEpisodios only needs addAll plus a
        // notify.
        episodioslist = new ArrayList<>();
        episodiosAdapter = new EpisodiosAdapter(this,episodioslist);
        manager = new GridLayoutManager(this,4);
        RvEpisodios.setLayoutManager(manager);
        RvEpisodios.setHasFixedSize(true);
        RvEpisodios.setAdapter(episodiosAdapter);
        getEpisodios(contentId,temporada);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the code used when relaunching the player below, so every player
        // returning OK continues the chain.
        if(requestCode==1&&resultCode==RESULT_OK)
        {
            // The next episode is the reported position plus one. For example, a player reporting
            // position 2 yields index 3, episodioslist.get(3).
            int mNextIndex = data.getIntExtra("Current_List_Position",0)+1;
            Episodios myData = episodioslist.get(mNextIndex);

            Intent intent = new Intent(EpisodiosActivity.this, PlayerActivity.class);
            intent.putExtra("id",myData.getId());
            intent.putExtra("temporada",myData.getTemporadaid());
            intent.putExtra("type","serie");
            intent.putExtra("titulo",myData.getEpisodiotitle());
            intent.putExtra("subtitulo",myData.getOverview());
            intent.putExtra("poster",myData.getPosterpath());
            intent.putExtra("stllpath",myData.getStillpath());
            intent.putExtra("episodio",myData.getEpisodenumber());
            intent.putExtra("video",myData.getEpisodiovideo());
            // The new position is passed along, so this player reports it back when it returns and
            // the index advances one step per episode.
            intent.putExtra("Current_List_Position",mNextIndex);
            // This tells the player whether another episode follows. With 5 episodes, index 3
            // gives 4 < 5, so "Yes", and index 4 gives 5 < 5 false, so "No".
            if((mNextIndex+1)<episodioslist.size())
            {
                intent.putExtra("Next_Ep_Avilable","Yes");
            }
            else
            {
                intent.putExtra("Next_Ep_Avilable","No");
            }

            startActivityForResult(intent,1);
        }
    }

//----------------------------------Conexao com a api-----------------------------//

    private void getEpisodios(int serieid, String temporada){
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);
        Call<List<Episodios>> call = api.getEpisodios(serieid,temporada);
        call.enqueue(new Callback<List<Episodios>>() {
            @Override
            public void onResponse(Call<List<Episodios>> call, Response<List<Episodios>> response) {
                if(response.isSuccessful()){
                    // The spinner is hidden only on a successful reply, before the episodes are
                    // appended and the grid refreshed.
                    progressBar.setVisibility(View.GONE);
                    episodioslist.addAll(response.body());
                    episodiosAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<Episodios>> call, Throwable t) {

            }
        });
    }
    @Override
    public void finish() {
        super.finish();
        // Applies the fade transitions each time this activity closes.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
