/*
 * Shows a series screen with a horizontal strip of categories above a six-column grid of series.
 * onCreateView builds both RecyclerViews around empty lists, then after a 500 ms delay starts two
 * Retrofit requests. Their callbacks refill those same lists in place and refresh the matching
 * adapter. A failed request shows a long toast.
 */
package com.tv.telecine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.MainActivity;
import com.tv.telecine.R;
import com.tv.telecine.adapter.CategoriaHomeSeries;
import com.tv.telecine.adapter.SeriesHomeAdapter;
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

public class SeriesFragment extends Fragment {

    private Context mContext;
    private MainActivity activity;
    private View view;
    private RecyclerView recycle_home_serie;
    private SeriesHomeAdapter adapterSeriesHome;
    /**
     * Both lists are handed to their adapters in onCreateView and are only cleared and refilled
     * afterwards, so the callbacks update the same instances the adapters were built with.
     */
    private List<MidiasModel> seriesModelList = new ArrayList<>();
    private List<CategorysModel> categorysModelList = new ArrayList<>();
    private RecyclerView recycleCategorias;
    private CategoriaHomeSeries categoriaHomeSeries;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        mContext = getContext();

        View view = inflater.inflate(R.layout.fragment_series, null);

        recycleCategorias = view.findViewById(R.id.recycleHome);
        // The adapter is built over the still-empty list, and categories appear once getCategorias
        // refills it.
        categoriaHomeSeries = new CategoriaHomeSeries(mContext,categorysModelList);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycleCategorias.setLayoutManager(llm);
        recycleCategorias.setHasFixedSize(true);
        recycleCategorias.setAdapter(categoriaHomeSeries);


        recycle_home_serie = view.findViewById(R.id.recycle_home_serie);
        // Padding is in pixels: 20 on the left, top and right, and 30 at the bottom.
        recycle_home_serie.setPadding(20,20,20,30);
        adapterSeriesHome = new SeriesHomeAdapter(mContext, seriesModelList);
        // Six columns per row, so for example 13 series fill three rows of 6, 6 and 1.
        recycle_home_serie.setLayoutManager(new GridLayoutManager(mContext, 6));
        recycle_home_serie.setHasFixedSize(true);
        recycle_home_serie.setNestedScrollingEnabled(false);
        recycle_home_serie.setAdapter(adapterSeriesHome);

        // new Handler() binds to the looper of the current thread, here the main thread, so the
        // runnable runs there 500 ms later. The two requests then proceed in parallel, and either
        // may finish first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCategorias();
                getSeries();
            }
        }, 500);

        return view;
    }
    /**
     * Fetches the categories for the top strip. A successful response replaces categorysModelList
     * and refreshes categoriaHomeSeries, while a non-2xx status changes nothing.
     */
    private void getCategorias() {
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);

        Call<List<CategorysModel>> call = api.getCategorys();
        call.enqueue(new Callback<List<CategorysModel>>() {

            @Override
            public void onResponse(Call<List<CategorysModel>> call, Response<List<CategorysModel>> response) {
                if (response.isSuccessful()) {
                    categorysModelList.clear();
                    categorysModelList.addAll(response.body());
                    categoriaHomeSeries.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<CategorysModel>> call, Throwable t) {
                // onFailure covers network or conversion errors rather than HTTP error statuses,
                // and it uses mContext as the toast context.
                Toast.makeText(mContext, "error no servidor", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Same flow as getCategorias for the grid: it calls getSeriesHome, refills seriesModelList and
     * refreshes adapterSeriesHome.
     */
    private void getSeries() {

        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);

        Call<List<MidiasModel>> call = api.getSeriesHome();
        call.enqueue(new Callback<List<MidiasModel>>() {

            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()) {
                    seriesModelList.clear();
                    seriesModelList.addAll(response.body());
                    adapterSeriesHome.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {
                Toast.makeText(mContext, "error no servidor", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the context on attach, before onCreateView, so mContext is already set when the
        // adapters are created there.
        mContext = context;
    }


}
