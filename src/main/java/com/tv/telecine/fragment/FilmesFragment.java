/*
 * Builds a home screen of two lists, a horizontal row of categories and a six-column grid of
 * recent films, and fills both from the server. onAttach stores the context, and onCreateView
 * wires each RecyclerView to an adapter built over a field list. It then posts a task that starts
 * both requests after 500 ms. Each callback replaces the contents of its list in place and
 * notifies its adapter, so the refresh depends on the adapter reading the same list instance it
 * was given.
 */
package com.tv.telecine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.MainActivity;
import com.tv.telecine.R;
import com.tv.telecine.adapter.CategoriaHomeFilmes;
import com.tv.telecine.adapter.FilmesHomeAdapter;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.model.CategorysModel;
import com.tv.telecine.model.MidiasModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FilmesFragment extends Fragment {
    private View view;
    private Context mContext;
    private RecyclerView recycleCategorias, recycle_home_filme;
    private CategoriaHomeFilmes categoriaHomeFilmes;
    private FilmesHomeAdapter adapterFilmesHome;
    /**
     * Created once with the fragment and refilled in place by getRecentes. The adapter is handed
     * this same instance.
     */
    private List<MidiasModel> filmesModelList = new ArrayList<>();
    private List<CategorysModel> categorysModelList = new ArrayList<>();
    private MainActivity activity;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_filmes, null);
        recycleCategorias = view.findViewById(R.id.recycleCategorias);

        // mContext is already set at this point, because onAttach runs before onCreateView.
        categoriaHomeFilmes = new CategoriaHomeFilmes(mContext, categorysModelList);
        recycleCategorias.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recycleCategorias.setHasFixedSize(true);
        recycleCategorias.setAdapter(categoriaHomeFilmes);
        ////////////////////////////////////////////FILMES RECENTES/////////////////////////////////////////////////
        recycle_home_filme = view.findViewById(R.id.recycle_home_filme);
        recycle_home_filme.setPadding(20,20,20,30);

        adapterFilmesHome = new FilmesHomeAdapter(mContext, filmesModelList);
        // Each row of recent films holds six items.
        recycle_home_filme.setLayoutManager(new GridLayoutManager(mContext, 6));
        recycle_home_filme.setHasFixedSize(true);
        recycle_home_filme.setNestedScrollingEnabled(false);
        recycle_home_filme.setAdapter(adapterFilmesHome);
        // Executar após 500 ms
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCategorias();
                getRecentes();

            }
        }, 500);

        return view;

    }

    private void getCategorias() {
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);
        Call<List<CategorysModel>> call = api.getCategorys();
        call.enqueue(new Callback<List<CategorysModel>>() {
            @Override
            public void onResponse(Call<List<CategorysModel>> call, Response<List<CategorysModel>> response) {
                if(response.isSuccessful()){
                    // Clearing before addAll replaces the contents instead of appending, so a
                    // repeated load does not duplicate entries. An unsuccessful response skips
                    // this block and leaves the previous list on screen.
                    categorysModelList.clear();
                    categorysModelList.addAll(response.body());
                    categoriaHomeFilmes.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<CategorysModel>> call, Throwable t) {

            }
        });
    }


    ////////////////////////////////////////TELECINE RECENTES////////////////////////////////////////////////////
    private void getRecentes() {

        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);
        Call<List<MidiasModel>> call = api.getFilmesHome();
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if(response.isSuccessful()){
                    // Same replace-in-place step as for categories, and it is kept only on a
                    // successful response; failures in onFailure below are ignored and the grid
                    // keeps what it showed.
                    filmesModelList.clear();
                    filmesModelList.addAll(response.body());
                    adapterFilmesHome.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {

            }
        });
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
