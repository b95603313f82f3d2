/*
 * Shows the detail screen for one catalog item whose fields all arrive as Intent extras. It fills
 * the texts and two images from those extras, then loads seasons (type "serie") or related items
 * (types "filme" and "infantil") from the server into one horizontal list. The play area first
 * checks the locally stored status title, then a plan flag. That flag is read at creation and read
 * again when the asynchronous subscription refresh reports back, so a click uses whichever value
 * is current. A second button forwards most extras to another screen.
 */
package com.tv.telecine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv.telecine.R;
import com.tv.telecine.adapter.RelacionadosAdapter;
import com.tv.telecine.adapter.TemporadasAdapter;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.database.DatabaseHelper;
import com.tv.telecine.database.PreferenceUtils;
import com.tv.telecine.model.Episodios;
import com.tv.telecine.model.MidiasModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VideoDetalheActivity extends AppCompatActivity {

    /**
     * Backing list for the related-items adapter; created only for types "filme" and "infantil",
     * so it stays null for series.
     */
    private ArrayList<MidiasModel> categoryModelList;
    private RelacionadosAdapter categoryAdapter;
    private TemporadasAdapter temporadasAdapter;
    /**
     * Backing list for the seasons adapter; created only for type "serie".
     */
    private List<Episodios> episodioslist;
    private RelativeLayout mMore, mLayoutPlayer;
    private RecyclerView recyclerView;
    private DatabaseHelper db;
    private TextView titulo,mEpisodio, timer, subtitulo, voto, ano;
    private ImageView  imageCapa, mImagemPoster;
    /**
     * Taken from the "id" extra; sent to the player and the "more" screen, and used as the key for
     * loading seasons.
     */
    private int contentID;

    private String mTitulo, mSubTitulo, mAno, mTimer, mType, mCategory, mCapa, mPoster, mVideo, mVoto, mQuality;
    private boolean expired = false;
    /**
     * Read by the play handler at click time, not captured, so a refresh that lands before the
     * click decides the outcome.
     */
    private boolean statusUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detalhe);

        // The refresh is asynchronous: the flag is read from the stored plan now and read again
        // when the refreshed plan is stored, so the play button follows the server's answer.
        statusUser = PreferenceUtils.isActivePlan(getApplicationContext());
        PreferenceUtils.updateSubscriptionStatus(this, new Runnable() {
            @Override
            public void run() {
                statusUser = PreferenceUtils.isActivePlan(getApplicationContext());
            }
        });

        // Queried on every play-area click for the active status title.
        db = new DatabaseHelper(this);

        // Views must be bound here, before the extras below are written into them.
        initComponent();




        // getExtras() must be non-null, so the screen expects to be started with extras; a missing
        // "id" reads as 0.
        contentID = getIntent().getExtras().getInt("id");
        mTitulo = getIntent().getStringExtra("titulo");
        mSubTitulo = getIntent().getStringExtra("subtitulo");
        mAno = getIntent().getStringExtra("ano");
        mTimer = getIntent().getStringExtra("timer");
        mType = getIntent().getStringExtra("type");
        mVoto = getIntent().getStringExtra("vote_average");
        mCategory = getIntent().getStringExtra("category");
        mCapa = getIntent().getStringExtra("capa");
        mPoster = getIntent().getStringExtra("poster");
        mVideo = getIntent().getStringExtra("video");
        mQuality =  getIntent().getStringExtra("quality");







        // The "type" extra must be present, since equals is called on it; only the exact value
        // "serie" gets the seasons label.
        if (mType.equals("serie"))  mEpisodio.setText("Temporadas:");
        else mEpisodio.setText("Assista Também:");


        titulo.setText(mTitulo);
        titulo.setSelected(true);
        // Caps the description at 230 characters plus "...", so the shown text is at most 233
        // characters.
        subtitulo.setText(limitaString(mSubTitulo, 230));
        ano.setText(mAno);
        timer.setText(mTimer);


        // A vote extra of "7.5" displays as "IMDb: 7.5/10"; a missing extra displays as "IMDb:
        // null/10".
        voto.setText("IMDb: "+ mVoto+"/10");

        // The cover is decoded at 1080x720 and kept only in the disk cache, not in memory; the
        // poster below is handled the same way at 320x450.
        Glide.with(this).load(mCapa)
                .override(1080,720)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                .into(imageCapa);

        Glide.with(this).load(mPoster)
                .override(320,450)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                .into(mImagemPoster);

        mLayoutPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "expirado" title is checked before the plan flag, so it sends the user to
                // the code screen even when the flag is set; with neither condition true the click
                // does nothing.
                if (db.getActiveStatusData().getPackageTitle().equals("expirado")) {
                    Intent intent = new Intent(VideoDetalheActivity.this, UserCodigoActivity.class);
                    startActivity(intent);
                }else {
                if (statusUser){

                    // Series cannot be played from here; the user must pick a season from the list
                    // below.
                    if(mType.equalsIgnoreCase("serie")) {

                        Toast.makeText(getApplicationContext(), "Escolha uma Temporada", Toast.LENGTH_LONG).show();



                    }else {
                        Intent intent = new Intent(VideoDetalheActivity.this, PlayerActivity.class);
                        intent.putExtra("id", contentID);
                        intent.putExtra("titulo", mTitulo);
                        intent.putExtra("type", mType);
                        intent.putExtra("capa", mCapa);
                        intent.putExtra("poster", mPoster);
                        intent.putExtra("video", mVideo);
                        startActivity(intent);
                    }
                }
            }}
        });

        // Forwards every displayed field plus "quality", but not "video" or "category".
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(VideoDetalheActivity.this, MoreActivity.class);
                    intent.putExtra("id", contentID);
                    intent.putExtra("titulo", mTitulo);
                    intent.putExtra("subtitulo", mSubTitulo);
                    intent.putExtra("type", mType);
                    intent.putExtra("capa", mCapa);
                    intent.putExtra("poster", mPoster);
                    intent.putExtra("ano", mAno);
                    intent.putExtra("timer", mTimer);
                    intent.putExtra("vote_average", mVoto);
                    intent.putExtra("quality", mQuality);
                    startActivity(intent);

            }
        });

        // The three type checks are separate ifs; a type matching none of them leaves the list
        // with no adapter and starts no request.
        if (mType.equals("filme")) {
            categoryModelList =  new ArrayList<>();
            categoryAdapter = new RelacionadosAdapter(this, categoryModelList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

            recyclerView.setAdapter(categoryAdapter);
            recyclerView.setHasFixedSize(true);

            // Pressing down on the remote moves focus from the play area or the "more" button into
            // the list; the other two types set this only for the play area.
            mLayoutPlayer.setNextFocusDownId(R.id.recycleSimilar);
            mMore.setNextFocusDownId(R.id.recycleSimilar);



            // The "category" extra is the first API parameter and the type literal the second.
            getRelacionados(mCategory, "filme");
        }
        if (mType.equals("infantil")) {
            categoryModelList =  new ArrayList<>();
            categoryAdapter = new RelacionadosAdapter(this, categoryModelList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

            recyclerView.setAdapter(categoryAdapter);
            recyclerView.setHasFixedSize(true);

            mLayoutPlayer.setNextFocusDownId(R.id.recycleSimilar);



            getRelacionados(mCategory, "infantil");
        }

        if (mType.equals("serie")) {
            episodioslist = new ArrayList<>();

            temporadasAdapter = new TemporadasAdapter(this, episodioslist);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(temporadasAdapter);
            recyclerView.setHasFixedSize(true);

            mLayoutPlayer.setNextFocusDownId(R.id.recycleSimilar);



            // Seasons are fetched by content id, not by category.
            getTemporada(contentID);
        }
    }

    private void initComponent(){
        titulo = findViewById(R.id.mTitulo);
        mEpisodio = findViewById(R.id.mEpisodio);
        subtitulo = findViewById(R.id.mSubTitulo);
        ano = findViewById(R.id.mAno);
        timer = findViewById(R.id.mTimer);
        voto = findViewById(R.id.mVote);
        imageCapa = findViewById(R.id.mImagemFundo) ;
        mImagemPoster = findViewById(R.id.mImagemPoster);
        recyclerView = findViewById(R.id.recycleSimilar);
        mLayoutPlayer = findViewById(R.id.mLayoutPlayer);
        mMore = findViewById(R.id.mMore);
    }


    /**
     * Returns the text unchanged when its length is at most maximo; otherwise it keeps the first
     * maximo characters and appends "...", e.g. ("abcdef", 4) gives "abcd...". A null text throws
     * NullPointerException.
     */
    public String limitaString (String texto, int maximo){
        return (texto.length() <= maximo ? texto : (texto.substring(0,maximo) + "..."));
    }


    /**
     * Queues the season request asynchronously; Retrofit on Android delivers the callbacks on the
     * main thread, so the adapter can be updated directly.
     */
    private void getTemporada(int id){
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi movieApi = retrofit.create(TvSeriesApi.class);
        Call<List<Episodios>> call = movieApi.getTemporada(id);
        call.enqueue(new Callback<List<Episodios>>() {
            @Override
            public void onResponse(Call<List<Episodios>> call, Response<List<Episodios>> response) {
                if (response.isSuccessful()){
                    // Appends to the list rather than replacing it; a non-2xx reply leaves the
                    // list unchanged and shows no message.
                    episodioslist.addAll(response.body());
                    temporadasAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onFailure(Call<List<Episodios>> call, Throwable t) {
                // Only network or parsing failures reach this path and show the toast.
                Toast.makeText(getApplicationContext(), "Error no servidor", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The second argument is the content type ("filme" or "infantil"), passed as the API's second
     * parameter.
     */
    private void getRelacionados(String cat, String type){

        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi movieApi = retrofit.create(TvSeriesApi.class);
        Call<List<MidiasModel>> call = movieApi.getRelacionados(cat, type);
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()){
                    categoryModelList.addAll(response.body());
                    categoryAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "error no servidor", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Applies the fade animations whenever the screen closes, including via back.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out );
    }

}
