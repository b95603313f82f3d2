/*
 * Shows the children's list as a six-column grid. onAttach and onCreateView record the context.
 * onViewCreated builds the grid around a list it owns and then requests the data. A successful
 * reply refills that same list object in place and tells the adapter to redraw.
 */
package com.tv.telecine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.R;
import com.tv.telecine.adapter.InfantilAdapter;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.model.MidiasModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InfantilFragment extends Fragment {

    private Animation animation;
    private View view;
    private Context mContext;
    private InfantilAdapter infantilAdapter;
    private RecyclerView recycleInfantil;
    /**
     * The same list object is handed to the adapter in bindViews and refilled in place by each
     * reply, so it is never reassigned.
     */
    private List<MidiasModel> homeModelList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
     View v = inflater .inflate(R.layout.fragment_infantil, container, false);
     mContext = getContext();
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created in bindViews before the request starts, so it already exists when
        // the reply calls notifyDataSetChanged.
        bindViews(view);
        getInfantil();

    }

    private void bindViews(View view) {

        recycleInfantil = view.findViewById(R.id.recyclefilme);
        // Padding values are raw pixels: 20 on the left, top and right, and 30 at the bottom.
        recycleInfantil.setPadding(20,20,20,30);
        infantilAdapter = new InfantilAdapter(mContext,homeModelList);
        // Six items per row, so for example 14 items fill two full rows and a third row of two.
        recycleInfantil.setLayoutManager(new GridLayoutManager(mContext, 6));
        recycleInfantil.setHasFixedSize(true);
        recycleInfantil.setNestedScrollingEnabled(false);
        recycleInfantil.setAdapter(infantilAdapter);

    }


    private void getInfantil(){

        final Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        final TvSeriesApi service = retrofit.create(TvSeriesApi.class);
        Call<List<MidiasModel>> call = service.getInfantilHome();
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()){

                    // Clearing before adding makes a repeated reply replace the grid contents
                    // instead of appending duplicates.
                    homeModelList.clear();
                    homeModelList.addAll(response.body());
                    infantilAdapter.notifyDataSetChanged();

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
        // onAttach runs before onCreateView, so mContext is already set when the view is built.
        this.mContext = context;
    }

}
