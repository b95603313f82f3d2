/*
 * Builds a vertical list of category rows, each with a title and its own horizontal RecyclerView
 * of tiles. A row titled "Categorias" is filled from a network call through Retrofit into a
 * CategoriaHomeFilmes adapter. Every other row shows its own MidiasModel list through a
 * CategoryItemRecyclerAdapter that receives the shared GetItemSelected callback. All item-list
 * rows share one RecycledViewPool, so inner tile views can move between them.
 */
package com.tv.telecine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.GetItemSelected;
import com.tv.telecine.R;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.model.AllCategory;
import com.tv.telecine.model.CategorysModel;
import com.tv.telecine.model.MidiasModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainRecyclerAdapter extends RecyclerView.Adapter<MainRecyclerAdapter.MainViewHolder> {

    private Context mContext;
    private List<AllCategory> allCategoryList;
    private GetItemSelected getItemSelected;
    /**
     * One pool shared by the item-list rows, so tiles scrolled off one row can be reused by
     * another whose adapter reports matching view types.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public MainRecyclerAdapter(Context context, List<AllCategory> allCategoryList, GetItemSelected getItemSelected) {
        mContext = context;
        this.allCategoryList = allCategoryList;
        this.getItemSelected = getItemSelected;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row layout holds a title TextView and a nested RecyclerView that the bind step
        // fills.
        return new MainViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.recycler_item_horizontal, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {

        final AllCategory allCategory = allCategoryList.get(position);

        holder.categoryTitle.setText(allCategory.getCategoryTitle());

        // Matching ignores case, so a row titled "CATEGORIAS" or "categorias" also gets the
        // network-loaded category list; any other title uses the row's own item list.
        if(allCategoryList.get(position).getCategoryTitle().equalsIgnoreCase("Categorias")){
            setItemCategory(holder.itemRecycler);

        }
        else{
            setCatItemRecycler(holder.itemRecycler, allCategoryList.get(position).getCategoryItemList());
        }
    }

    @Override
    public int getItemCount() {
        return allCategoryList.size();
    }

    public static final class MainViewHolder extends RecyclerView.ViewHolder {

        TextView categoryTitle;
        RecyclerView itemRecycler;

        public MainViewHolder(View itemView) {
            super(itemView);
            categoryTitle = itemView.findViewById(R.id.cat_title);
            itemRecycler = itemView.findViewById(R.id.item_recycler);

        }
    }

    /**
     * Builds a new CategoryItemRecyclerAdapter for the row's items and lays it out horizontally,
     * with no reversed order. setHasFixedSize tells the inner list that its size does not depend
     * on adapter content, and the shared pool is attached after the adapter is set.
     */
    private void setCatItemRecycler(RecyclerView itemRecycler, List<MidiasModel> categoryItemList) {

        CategoryItemRecyclerAdapter itemRecyclerAdapter = new CategoryItemRecyclerAdapter(mContext, categoryItemList, getItemSelected);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemRecycler.getContext(), LinearLayoutManager.HORIZONTAL,false);
        itemRecycler.setLayoutManager(layoutManager);
        itemRecycler.setHasFixedSize(true);
        itemRecycler.setAdapter(itemRecyclerAdapter);
        itemRecycler.setRecycledViewPool(viewPool);

    }
    /**
     * Shows an empty CategoriaHomeFilmes adapter at once, then fetches the categories
     * asynchronously and fills the list passed to that adapter before notifying it. Each bind of
     * this row creates a new adapter and starts a new request. On an unsuccessful response the row
     * stays as it was.
     */
    private void setItemCategory(RecyclerView itemRecycler){

        List<CategorysModel> categorysModels =  new ArrayList<>();
        final CategoriaHomeFilmes itemCategoria = new CategoriaHomeFilmes(mContext, categorysModels);

        LinearLayoutManager layoutManager = new LinearLayoutManager(itemRecycler.getContext(), LinearLayoutManager.HORIZONTAL,false);
        itemRecycler.setLayoutManager(layoutManager);
        itemRecycler.setAdapter(itemCategoria);

        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);
        Call<List<CategorysModel>> call = api.getCategorys();

        call.enqueue(new Callback<List<CategorysModel>>() {
            @Override
            public void onResponse(Call<List<CategorysModel>> call, Response<List<CategorysModel>> response) {
                if(response.isSuccessful()){
                    // Clearing before addAll replaces the contents rather than appending, so a
                    // repeated response does not duplicate categories.
                    categorysModels.clear();
                    categorysModels.addAll(response.body());
                    itemCategoria.notifyDataSetChanged();

                }

            }

            // A failed call is ignored: no retry is made and the row keeps its empty list.
            @Override
            public void onFailure(Call<List<CategorysModel>> call, Throwable t) {

            }
        });
    }

    // Each position is its own view type, so holders are never shared between rows.
    @Override
    public int getItemViewType(int position) {

        return position;
    }
}
