/*
 * Builds a "my list" screen as a vertical RecyclerView of titled rows. onViewCreated finds the
 * header views and starts six asynchronous Retrofit requests. It then wraps five of the result
 * lists in AllCategory rows and hands them to MinhaListaHomeAdapter. Each request fills its own
 * list field in place when its response arrives and asks the adapter to redraw, so rows are built
 * empty and fill in as responses come back. The list fields are the state shared between the
 * request callbacks and the rows, and the adapter field must be set before any callback uses it.
 */
package com.tv.telecine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.GetItemSelected;
import com.tv.telecine.MainActivity;
import com.tv.telecine.R;
import com.tv.telecine.adapter.MinhaListaHomeAdapter;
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

/**
 * Implements GetItemSelected so the fragment can pass itself to MinhaListaHomeAdapter as the third
 * constructor argument.
 */
public class MinhalistaFragment extends Fragment implements GetItemSelected  {

    /**
     * Set in onAttach and set again in onCreateView from getContext().
     */
    private Context mContext;
    private MainActivity activity;
    private View view;


    private ImageView imagemDestaque;
    private TextView mTituloFilme;
    private TextView mRating;
    private TextView mAno;
    private TextView mTimer;


    private RecyclerView mainCategoryRecycler;
    private MinhaListaHomeAdapter minhaListaHomeAdapter;

    /**
     * Each list is created once with the fragment and is only cleared and refilled, never
     * reassigned, so the instance passed to an AllCategory row in onViewCreated stays the one the
     * callbacks update.
     */
    private List<MidiasModel> recomendacoes = new ArrayList<>();
    private List<MidiasModel> InfantilList = new ArrayList<>();
    private List<MidiasModel> lancamentos = new ArrayList<>();
    private List<MidiasModel> recentes = new ArrayList<>();
    private List<MidiasModel> filmeList = new ArrayList<>();
    private List<MidiasModel> serieList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) getActivity();
        mContext = getContext();
        // With a null root the inflated view is returned unattached, and the fragment manager adds
        // it to the container itself.
        return inflater.inflate(R.layout.fragment_minhalista, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imagemDestaque = view.findViewById(R.id.mImagemPoster);
        mTituloFilme = view.findViewById(R.id.mTituloFilme);
        mRating = view.findViewById(R.id.mRating);
        mAno = view.findViewById(R.id.mAno);
        mTimer = view.findViewById(R.id.mTimer);

        mainCategoryRecycler = view.findViewById(R.id.main_recycler);
        // setPadding takes pixels: 90 left, 50 top, 88 right and 260 bottom.
        mainCategoryRecycler.setPadding(90,50,88,260);

        // Each call only enqueues a request and returns at once, so the lists are still empty when
        // the rows are built below and fill in later.
        getRecomendacoes();
        getInfantil();
        getLancamentos();
        getRecentes();
        getFilmes();
        getSeries();

        // Add order is display order, and each row gets the same list object its request fills;
        // for example the second row, "Meus farvoritos", shows lancamentos.
        List<AllCategory> allCategoryList = new ArrayList<>();
        allCategoryList.add(new AllCategory("Continuar assistindo", recomendacoes));
        allCategoryList.add(new AllCategory("Meus farvoritos", lancamentos));
        allCategoryList.add(new AllCategory("Últimos filmes assistido", filmeList));
        allCategoryList.add(new AllCategory("Últimas series assistido", serieList));
        allCategoryList.add(new AllCategory("Canais mais populares", InfantilList));

        // The callbacks call minhaListaHomeAdapter.notifyDataSetChanged(), so the adapter must be
        // assigned here before any response is handled.
        setMainCategoryRecycler(allCategoryList);
    }


    @Override
    public void onItemSelected(MidiasModel item) {

    }

    /**
     * Creates the vertical layout manager and the adapter over the row list; it runs once each
     * time the view is created. setHasFixedSize tells RecyclerView that adapter changes do not
     * change its own size, and nested scrolling is turned off.
     */
    private void setMainCategoryRecycler(List<AllCategory> allCategoryList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mainCategoryRecycler.setLayoutManager(layoutManager);
        minhaListaHomeAdapter = new MinhaListaHomeAdapter(getContext(),allCategoryList,this);
        mainCategoryRecycler.setHasFixedSize(true);
        mainCategoryRecycler.setNestedScrollingEnabled(false);
        mainCategoryRecycler.setAdapter(minhaListaHomeAdapter);
    }

    /**
     * Fetches the contents of the "Continuar assistindo" row. On a successful response the body
     * replaces recomendacoes in place and the whole adapter is redrawn.
     */
    private void getRecomendacoes() {

        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);

        Call<List<MidiasModel>> call = api.getRecomendacoes();
        call.enqueue(new Callback<List<MidiasModel>>() {

            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                // isSuccessful is true only for HTTP 2xx, so any other status leaves the list as
                // it was.
                if (response.isSuccessful()) {
                    // Clearing first keeps a repeated fetch from appending the new items after the
                    // earlier ones.
                    recomendacoes.clear();
                    recomendacoes.addAll(response.body());

                    // The adapter is not told which row changed, so every row is redrawn.
                    minhaListaHomeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });

    }

    /**
     * Fills lancamentos, the list behind the second row, with the same replace-then-redraw steps
     * as getRecomendacoes.
     */
    private void getLancamentos() {

        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);

        Call<List<MidiasModel>> call = api.getLancamentos();
        call.enqueue(new Callback<List<MidiasModel>>() {

            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()) {
                    lancamentos.clear();
                    lancamentos.addAll(response.body());

                    minhaListaHomeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });

    }

    /**
     * Same replace-then-redraw steps, filling recentes from getRecentes.
     */
    private void getRecentes() {

        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);

        Call<List<MidiasModel>> call = api.getRecentes();
        call.enqueue(new Callback<List<MidiasModel>>() {

            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()) {
                    recentes.clear();
                    recentes.addAll(response.body());

                    minhaListaHomeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });

    }

    /**
     * Fills filmeList from getFilmesHome, which is the list behind the third row, "Últimos filmes
     * assistido".
     */
    private void getFilmes() {

        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);

        Call<List<MidiasModel>> call = api.getFilmesHome();
        call.enqueue(new Callback<List<MidiasModel>>() {

            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()) {
                    filmeList.clear();
                    filmeList.addAll(response.body());

                    minhaListaHomeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });

    }

    /**
     * Fills InfantilList from getInfantilHome, which is shown as the last row, "Canais mais
     * populares".
     */
    private void getInfantil() {

        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);

        Call<List<MidiasModel>> call = api.getInfantilHome();
        call.enqueue(new Callback<List<MidiasModel>>() {

            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()) {
                    InfantilList.clear();
                    InfantilList.addAll(response.body());

                    minhaListaHomeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });

    }

    /**
     * Fills serieList from getSeriesHome for the fourth row, "Últimas series assistido".
     */
    private void getSeries() {

        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);

        Call<List<MidiasModel>> call = api.getSeriesHome();
        call.enqueue(new Callback<List<MidiasModel>>() {

            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()) {
                    serieList.clear();
                    serieList.addAll(response.body());

                    minhaListaHomeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });

    }



    // ******** Ciclo de vida do fragmento *********
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the context as soon as the fragment attaches, which happens before onCreateView
        // runs.
        mContext = context;
    }


}
