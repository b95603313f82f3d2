/*
 * Shows a second layout of the item detail screen, also fed entirely by Intent extras. It displays
 * the cover, title, score and a description cut to 108 characters. It then loads either related
 * items ("filme", "infantil") or seasons ("serie") into two separate horizontal lists, showing one
 * and hiding the other, with a shared spinner shown during each load. The poster and the play area
 * apply the same three-way access rule on click. The plan flag behind that rule is read once at
 * creation; a subscription refresh is started, but its result is not read again on this screen.
 */
package com.tv.telecine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tv.telecine.R;
import com.tv.telecine.adapter.RelacionadosAdapter;
import com.tv.telecine.adapter.TemporadasAdapter;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.database.DatabaseHelper;
import com.tv.telecine.database.PreferenceUtils;
import com.tv.telecine.database.ResumeContentDatabase;
import com.tv.telecine.model.Episodios;
import com.tv.telecine.model.MidiasModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Voddetails extends AppCompatActivity {
    /**
     * Spinner shared by both loads; each load shows it on start, and a success or failure hides
     * it.
     */
    private ProgressBar mLoadingView;
    private TextView mTitle, mSubtitulo, mVoto, mTextDirector, mTextActor, mTextRelated, mTextTemporada;
    private Dialog dialog;
    private ImageView imgPoster;
    private RelativeLayout mButomPlayer;
    private ArrayList<MidiasModel> categoryModelList;
    private RelacionadosAdapter categoryAdapter;
    private TemporadasAdapter temporadasAdapter;
    private List<Episodios> episodioslist;
    private RecyclerView recyclerRelated, recyclerTemporada;
private DatabaseHelper db;

     ResumeContentDatabase dbresume;
    int resumeContentID;
    /**
     * Shared by both click handlers and starting false for each new screen instance: the first
     * qualifying click on either view sets it, so the next click on either view plays.
     */
    private boolean expired = false;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voddetails);
        dialog = new Dialog(Voddetails.this);
        db = new DatabaseHelper(this);
         dbresume = ResumeContentDatabase.getDbInstance(Voddetails.this);




         // Final because the anonymous listeners capture it; it keeps the value stored at creation
         // for the life of the screen.
         final boolean statusUser = PreferenceUtils.isActivePlan(getApplicationContext());


         // Starts the refresh without a callback, so statusUser above is not updated by its
         // result.
         PreferenceUtils.updateSubscriptionStatus(this);
        mLoadingView = findViewById(R.id.mLoadingView);
        mTitle = findViewById(R.id.mTextTitle);
        mSubtitulo = findViewById(R.id.mTextIntroduction);
        mVoto = findViewById(R.id.mTextScore);
        mTextDirector = findViewById(R.id.mTextDirector);
        mTextActor = findViewById(R.id.mTextActor);
        mTextTemporada = findViewById(R.id.mTextTemporada);
        mTextRelated = findViewById(R.id.mTextRelated);
         recyclerTemporada = findViewById(R.id.mRecycleTemporada);
         recyclerRelated = findViewById(R.id.mRecycleRelated);
         imgPoster = findViewById(R.id.mImgPoster);
         mButomPlayer = findViewById(R.id.mLayoutPlayer);





       // Locals rather than fields; being effectively final lets both click listeners capture
       // them.
       int contentID = getIntent().getExtras().getInt("id");
         String mTitulo = getIntent().getStringExtra("titulo");
         String tvIntroductionDes = getIntent().getStringExtra("subtitulo");
         String mType = getIntent().getStringExtra("type");
        String mVote = getIntent().getStringExtra("vote_average");
         String mCategory = getIntent().getStringExtra("category");
        String mCapa = getIntent().getStringExtra("capa");
        String mPoster = getIntent().getStringExtra("poster");
        String mVideo = getIntent().getStringExtra("video");


        // Only the "capa" image is shown, in the poster view; the "poster" extra is just forwarded
        // to the player.
        Glide.with(this).load(mCapa).into(imgPoster);
        mTitle.setText(mTitulo);
        mTitle.setSelected(true);
        mVoto.setText(mVote);
        // Caps the description at 108 characters plus "...".
        mSubtitulo.setText(limitaString(tvIntroductionDes, 108));


         // With an active plan it plays the item, or prompts for a season when the type is
         // "serie". Type "gratis" with the stored status title "Gratuito" goes through the
         // first-click gate. Anything else opens the code entry screen.
         imgPoster.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (statusUser) {

                     if (mType.equalsIgnoreCase("serie")) {

                         Toast.makeText(getApplicationContext(), "Escolha uma Temporada", Toast.LENGTH_LONG).show();

                     } else {
                         Intent intent = new Intent(Voddetails.this, PlayerActivity.class);
                         intent.putExtra("id", contentID);
                         intent.putExtra("titulo", mTitulo);
                         intent.putExtra("type", mType);
                         intent.putExtra("capa", mCapa);
                         intent.putExtra("poster", mPoster);
                         intent.putExtra("video", mVideo);
                         startActivity(intent);
                     }
                 } else if (mType.equals("gratis") && db.getActiveStatusData().getPackageTitle().equals("Gratuito")) {

                     // Trace: first click, expired is false, it becomes true and the code screen
                     // opens; after returning, a second click finds it true and starts the player.
                     if (!expired) {
                         expired = true;
                         Intent intent = new Intent(Voddetails.this, UserCodigoActivity.class);
                         startActivity(intent);
                     } else {
                         Intent intent = new Intent(Voddetails.this, PlayerActivity.class);
                         intent.putExtra("id", contentID);
                         intent.putExtra("titulo", mTitulo);
                         intent.putExtra("type", mType);
                         intent.putExtra("capa", mCapa);
                         intent.putExtra("poster", mPoster);
                         intent.putExtra("video", mVideo);
                         startActivity(intent);
                     }
                 } else {

                         Intent intent = new Intent(Voddetails.this, UserCodigoActivity.class);
                         startActivity(intent);

                 }
             }
         });


        // Same decision rule as the poster click, so either view can be used and they share the
        // expired flag.
        mButomPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusUser){

                    if(mType.equalsIgnoreCase("serie")) {

                        Toast.makeText(getApplicationContext(), "Escolha uma Temporada", Toast.LENGTH_LONG).show();



                    }else {
                        Intent intent = new Intent(Voddetails.this, PlayerActivity.class);
                        intent.putExtra("id", contentID);
                        intent.putExtra("titulo", mTitulo);
                        intent.putExtra("type", mType);
                        intent.putExtra("capa", mCapa);
                        intent.putExtra("poster", mPoster);
                        intent.putExtra("video", mVideo);
                        startActivity(intent);
                    }
                }else if (mType.equals("gratis") && db.getActiveStatusData().getPackageTitle().equals("Gratuito")){
                    if (!expired) {
                        expired = true;
                        Intent intent = new Intent(Voddetails.this, UserCodigoActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(Voddetails.this, PlayerActivity.class);
                        intent.putExtra("id", contentID);
                        intent.putExtra("titulo", mTitulo);
                        intent.putExtra("type", mType);
                        intent.putExtra("capa", mCapa);
                        intent.putExtra("poster", mPoster);
                        intent.putExtra("video", mVideo);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(Voddetails.this, UserCodigoActivity.class);
                    startActivity(intent);

                }
            }
        });

         // Focuses the related list on open, hides the seasons list and its label, and sends
         // remote-down from the poster into the related list.
         if (mType.equals("filme")) {
             categoryModelList =  new ArrayList<>();
             categoryAdapter = new RelacionadosAdapter(this, categoryModelList);
             recyclerRelated.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

             recyclerRelated.setAdapter(categoryAdapter);
             recyclerRelated.setNestedScrollingEnabled(false);
             recyclerRelated.setHasFixedSize(true);
             recyclerRelated.requestFocus();

             recyclerTemporada.setVisibility(View.GONE);
             mTextTemporada.setVisibility(View.GONE);
              imgPoster.setNextFocusDownId(R.id.mRecycleRelated);


             getRelacionados(mCategory, "filme");
         }
         // Unlike "filme", it sets no focus and no visibility, so what shows depends on the
         // layout's defaults.
         if (mType.equals("infantil")) {
             categoryModelList =  new ArrayList<>();
             categoryAdapter = new RelacionadosAdapter(this, categoryModelList);
             recyclerRelated.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

             recyclerRelated.setAdapter(categoryAdapter);
             recyclerRelated.setNestedScrollingEnabled(false);
             recyclerRelated.setHasFixedSize(true);


             getRelacionados(mCategory, "infantil");
         }

         // Shows the seasons list and its label, hides the related list and its label, and sends
         // remote-down from the poster into the seasons list.
         if (mType.equals("serie")) {
             episodioslist = new ArrayList<>();

             temporadasAdapter = new TemporadasAdapter(this, episodioslist);
             recyclerTemporada.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
             recyclerTemporada.setAdapter(temporadasAdapter);
             recyclerTemporada.setNestedScrollingEnabled(false);
             recyclerTemporada.setHasFixedSize(true);

             recyclerTemporada.setVisibility(View.VISIBLE);
             mTextTemporada.setVisibility(View.VISIBLE);
             mTextRelated.setVisibility(View.GONE);
             recyclerRelated.setVisibility(View.GONE);
             imgPoster.setNextFocusDownId(R.id.mRecycleTemporada);


             getTemporada(contentID);
         }


    }




    /**
     * Same truncation rule as elsewhere: at most maximo characters, then "..." when cut, e.g.
     * ("abcdef", 4) gives "abcd...".
     */
    public String limitaString (String texto, int maximo){
        return (texto.length() <= maximo ? texto : (texto.substring(0,maximo) + "..."));
    }


    /**
     * Queues the season request for the given content id; the results are appended to the
     * adapter's list.
     */
    private void getTemporada(int id){
        // The spinner is hidden on a successful response or a failure; a non-2xx reply leaves it
        // visible.
        mLoadingView.setVisibility(View.VISIBLE);
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi movieApi = retrofit.create(TvSeriesApi.class);
        Call<List<Episodios>> call = movieApi.getTemporada(id);
        call.enqueue(new Callback<List<Episodios>>() {
            @Override
            public void onResponse(Call<List<Episodios>> call, Response<List<Episodios>> response) {
                if (response.isSuccessful()){
                    mLoadingView.setVisibility(View.GONE);
                    // Appends to the existing list, so each call adds items instead of replacing
                    // them.
                    episodioslist.addAll(response.body());
                    temporadasAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onFailure(Call<List<Episodios>> call, Throwable t) {
                mLoadingView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * The second argument is the content type literal, passed as the API's second parameter next
     * to the category.
     */
    private void getRelacionados(String cat, String type){
        // Same spinner rule as the season load: a success or a failure hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi movieApi = retrofit.create(TvSeriesApi.class);
        Call<List<MidiasModel>> call = movieApi.getRelacionados(cat, type);
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()){
                    mLoadingView.setVisibility(View.GONE);
                    // Appended items appear after any already in the list.
                    categoryModelList.addAll(response.body());
                    categoryAdapter.notifyDataSetChanged();
                }
            }
            // Failures give no message on this screen; the spinner is hidden.
            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {
                mLoadingView.setVisibility(View.GONE);
            }
        });

    }
    private void loadData() {

        getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);


    }

    /**
     * Plays the custom slide animations whenever this screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.direita, R.anim.esquerda );
    }
}
