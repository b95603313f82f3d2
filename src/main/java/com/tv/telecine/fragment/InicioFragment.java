/*
 * Builds the home screen: a banner at the top with a vertical list of titled category rows below
 * it. onCreateView binds the banner views and creates the row list, where each row holds one of
 * the member lists. After a 500 ms delay it attaches the adapter and starts one request per list.
 * Each successful reply refills its list in place and refreshes the whole adapter. The banner is
 * filled first from the "destaque" item at position "1" and then replaced by onItemSelected, which
 * the adapter calls with an item because this fragment is passed to it as GetItemSelected.
 */
package com.tv.telecine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tv.telecine.GetItemSelected;
import com.tv.telecine.MainActivity;
import com.tv.telecine.R;
import com.tv.telecine.adapter.MainRecyclerAdapter;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.model.AllCategory;
import com.tv.telecine.model.MidiasModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InicioFragment extends Fragment implements GetItemSelected {

    private RecyclerView recycler_inicio;
    private MainRecyclerAdapter adapterHome;
    private Context mContext;
    private View view;
    /**
     * Set in onCreateView by casting the host activity, so hosting this fragment in any other
     * activity throws ClassCastException there.
     */
    private MainActivity activity;

    private ImageView imagem_capa_inicio;
    private TextView mTituloFilme,  mSubTitulo, mRating, mAno, mTimer;
    private ProgressBar mProgressBar;

    /**
     * Receives the "destaque" reply in getHome, which appends to it without clearing first.
     */
    private List<MidiasModel> homeModelList = new ArrayList<>();
    /**
     * These list objects are passed into the AllCategory rows at creation and are refilled in
     * place by the requests, so they must not be reassigned.
     */
    private List<MidiasModel> InfantilList = new ArrayList<>();
    private List<MidiasModel> recomendacoes = new ArrayList<>();
    private List<MidiasModel> lancamentos = new ArrayList<>();
    private List<MidiasModel> recentes = new ArrayList<>();
    private List<MidiasModel> filmeList = new ArrayList<>();
    private List<MidiasModel> serieList = new ArrayList<>();
    private List<MidiasModel> minhalistaList = new ArrayList<>();
    private RelativeLayout mLayoutPlayerInicio;

    @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout for this fragment

            activity = (MainActivity) getActivity();

            //BindUi
            mContext = getContext();
            // With a null parent, the layout_ attributes on the layout's root element are not
            // applied.
            View v = inflater.inflate(R.layout.fragment_inicio , null);

            mLayoutPlayerInicio = v.findViewById(R.id.mLayoutPlayerInicio);
            imagem_capa_inicio = v.findViewById(R.id.imagem_capa_inicio);
            mTituloFilme = v.findViewById(R.id.mTituloFilme);
            mSubTitulo = v.findViewById(R.id.mSubTitulo);
            mRating = v.findViewById(R.id.mRating);
            mAno = v.findViewById(R.id.mAno);
            mTimer = v.findViewById(R.id.mTimer);
            mProgressBar = v.findViewById(R.id.mProgressBar);

            recycler_inicio = v.findViewById(R.id.recycler_inicio);
            // Padding values are raw pixels; the large bottom value of 250 leaves room below the
            // last row.
            recycler_inicio.setPadding(65, 52, 70, 250);



            List<AllCategory> allCategoryList = new ArrayList<>();

            // The first row carries no item list, only its title.
            allCategoryList.add(new AllCategory("Categorias", null));
            allCategoryList.add(new AllCategory("Lançamentos", lancamentos));
            allCategoryList.add(new AllCategory("Recomendações para vôce",recomendacoes));
            allCategoryList.add(new AllCategory("Filmes e Séries recentes",recentes));
            allCategoryList.add(new AllCategory("Canais mais populares",InfantilList));
            allCategoryList.add(new AllCategory("Séries mais populares",serieList));

        // Everything runs 500 ms after the view is created. adapterHome is assigned only in
        // setMainCategoryRecycler, so that call has to come before the requests whose replies call
        // notifyDataSetChanged on it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setMainCategoryRecycler(allCategoryList);
                getHome();
                getRecomendacoes();
                getLancamentos();
                getRecentes();
                getFilmes();
                getInfantil();
                getSeries();
                getminhalista();
            }
        }, 500);

        return v;

    }

        private void setMainCategoryRecycler(List<AllCategory> allCategoryList) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            recycler_inicio.setLayoutManager(layoutManager);
            // Passing this lets the rows report a chosen item back through onItemSelected.
            adapterHome = new MainRecyclerAdapter(mContext, allCategoryList, this);
            recycler_inicio.setAdapter(adapterHome);
            recycler_inicio.setHasFixedSize(true);
            recycler_inicio.setNestedScrollingEnabled(false);
        }

    @Override
    public void onItemSelected(MidiasModel movie) {

        // Replaces the banner image with the chosen item's cover, resized to 1200 by 650 pixels.
        Picasso.with(getActivity())
                .load(movie.getCover())
                .resize(1200, 650)
                .into(imagem_capa_inicio);

        ViewCompat.setTransitionName(imagem_capa_inicio, "imageMain");

        Animation move_anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_fade_in_left);
        mLayoutPlayerInicio.startAnimation(move_anim);
        mTituloFilme.setText(movie.getTitle());
        // Selecting the TextView is what allows a title with marquee ellipsizing to scroll.
        mTituloFilme.setSelected(true);
        // Caps the synopsis at 182 characters plus "...", as limitaString shows.
        mSubTitulo.setText(limitaString(movie.getSubtitle(), 182));
        // For example, a vote average of 7.5 reads "IMDb: 7.5/10".
        mRating.setText("IMDb: " +(movie.getVote_average()) +"/10");
        mAno.setText(movie.getPost_ano());
        mTimer.setText(movie.getPost_timer());

    }


    /**
     * Loads the "destaque" list. The item at position "1" becomes the initial banner. The progress
     * bar shows until the reply or the failure arrives.
     */
    private void getHome() {
        mProgressBar.setVisibility(View.VISIBLE);
        final Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        final TvSeriesApi service = retrofit.create(TvSeriesApi.class);

        Call<List<MidiasModel>> call = service.getDestaque("destaque");

        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                // The progress bar is hidden before the success check, so it also disappears on
                // error status codes.
                mProgressBar.setVisibility(View.GONE);
                // A reply that arrives after the fragment has left its activity is dropped.
                if (response.isSuccessful() && isAdded()){
                    homeModelList.addAll(response.body());

                // Every item whose position is "1" redraws the banner, so if several match, the
                // last one in the list wins.
                for (final MidiasModel destaque: homeModelList){
                        if (homeModelList.size() > 0) {
                            if(destaque.getPosicao().equalsIgnoreCase("1") ) {

                                Picasso.with(getContext())
                                        .load(destaque.getCover())
                                        .resize(1200, 650)
                                        .into(imagem_capa_inicio);

                                // The banner slides in again each time it is filled, just as it
                                // does in onItemSelected.
                                Animation move_anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_fade_in_left);
                                mLayoutPlayerInicio.startAnimation(move_anim);
                                mTituloFilme.setText(destaque.getTitle());
                                mSubTitulo.setText(limitaString(destaque.getSubtitle(), 182));
                                mRating.setText("IMDb: " +(destaque.getVote_average()) +"/10");
                                mAno.setText(destaque.getPost_ano());
                                mTimer.setText(destaque.getPost_timer());
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void getRecomendacoes(){


        final Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        final TvSeriesApi service = retrofit.create(TvSeriesApi.class);
        Call<List<MidiasModel>> call = service.getRecomendacoes();
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                // A reply with an error status leaves the current row contents unchanged.
                if (response.isSuccessful()){

                    recomendacoes.clear();
                    recomendacoes.addAll(response.body());
                    // Refreshes every row, not just the recommendations row, because the adapter
                    // is told that all of its data changed.
                    adapterHome.notifyDataSetChanged();

                }
            }
            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });
    }


    private void getLancamentos(){

        final Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        final TvSeriesApi service = retrofit.create(TvSeriesApi.class);
        Call<List<MidiasModel>> call = service.getLancamentos();
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()){

                    lancamentos.clear();
                    // Same refill pattern as recommendations: clear, add the reply, then refresh
                    // all rows.
                    lancamentos.addAll(response.body());
                    adapterHome.notifyDataSetChanged();

                }
            }
            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });
    }

    private void getRecentes(){

        final Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        final TvSeriesApi service = retrofit.create(TvSeriesApi.class);
        Call<List<MidiasModel>> call = service.getRecentes();
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()){

                    recentes.clear();
                    recentes.addAll(response.body());
                    adapterHome.notifyDataSetChanged();

                }
            }
            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });
    }

    private void getFilmes(){

        final Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        final TvSeriesApi service = retrofit.create(TvSeriesApi.class);

        Call<List<MidiasModel>> call = service.getFilmesHome();

        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {

                if (response.isSuccessful()){

                    filmeList.clear();
                    // filmeList is refilled here, but it is not one of the lists placed in the
                    // category rows.
                    filmeList.addAll(response.body());
                    adapterHome.notifyDataSetChanged();


                }
            }
            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });
    }

    private void getSeries(){
        final Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        final TvSeriesApi service = retrofit.create(TvSeriesApi.class);
        Call<List<MidiasModel>> call = service.getSeriesHome();
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()){

                    serieList.clear();
                    // Feeds the "Séries mais populares" row.
                    serieList.addAll(response.body());
                    adapterHome.notifyDataSetChanged();


                }
            }
            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });


    }

    private void getInfantil(){
        final Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        final TvSeriesApi service = retrofit.create(TvSeriesApi.class);

        Call<List<MidiasModel>> call = service.getInfantilHome();

        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {

                if (response.isSuccessful()){

                    InfantilList.clear();
                    // Feeds the row titled "Canais mais populares".
                    InfantilList.addAll(response.body());
                    adapterHome.notifyDataSetChanged();

                }

            }
            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });

    }

    private void getminhalista(){
        final Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        final TvSeriesApi service = retrofit.create(TvSeriesApi.class);
        // Uses the same children's endpoint as getInfantil, but stores the result in
        // minhalistaList.
        Call<List<MidiasModel>> call = service.getInfantilHome();
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()){

                    minhalistaList.clear();
                    minhalistaList.addAll(response.body());
                    adapterHome.notifyDataSetChanged();

                }
            }
            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Returns the text unchanged when it has at most valor characters. Otherwise it keeps the
     * first valor characters and adds "...". For example, a 200-character text with valor 182
     * becomes 185 characters long.
     */
    public String limitaString(   String enunciado, int valor ) {
        if ( enunciado.length() <= valor ) {
            return enunciado;
        } else { // senão, corta o texto até o tamanho máximo.
            return enunciado.substring(0, valor) +"...";
        }
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mContext is set even before onCreateView reassigns
        // it.
        this.mContext = context;
    }

}
