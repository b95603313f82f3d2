/*
 * Shows a two-pane category browser: a vertical list of category names and a five-column grid of
 * media for the chosen category. onCreate reads the "category" and "type" extras, binds each list
 * to an ArrayList its adapter shares, then starts two Retrofit requests, one filling the name list
 * and one filling the grid. A name selection arrives through onMovieClick, which empties the grid
 * and requests that title with the same type. The latest grid request is kept in categoriaCall so
 * that a newer one can cancel it. Both requests show the shared spinner, and each successful reply
 * hides it.
 */
package com.tv.telecine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.MovieItemClickListenerNew;
import com.tv.telecine.R;
import com.tv.telecine.adapter.CategoryListAdapter;
import com.tv.telecine.adapter.CategoryNameAdapter;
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

public class CategoryActivity extends AppCompatActivity implements MovieItemClickListenerNew {

    private RecyclerView recyclerCategoriaList;

    private CategoryListAdapter categoryListAdapter;
    private CategoryNameAdapter categoryNameAdapter;
    private RecyclerView recycleCategorianame;
    private LinearLayout mLlSearch;
    private ProgressBar mLoadingView;
    private RelativeLayout mArrowContainer;
    private ArrayList<CategorysModel> categoryname;
    private ArrayList<MidiasModel> categoryList;
    private TextView categoriaTitulo;
    private String mCatName;
    private String mCatType;
    private LinearLayout mCategoriaMenu;
    private View mVInterval;
    /**
     * The grid request currently in flight, replaced by each call to getCategoriaList.
     */
    private Call<List<MidiasModel>> categoriaCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_categorias);

        categoriaTitulo = findViewById(R.id.mTextTitle);
        mLlSearch = findViewById(R.id.mLlSearch);
        mLoadingView = findViewById(R.id.mLoadingView);
        mArrowContainer = findViewById(R.id.mArrowContainer);
        mCategoriaMenu = findViewById(R.id.mCategoriaMenu);
        mVInterval = findViewById(R.id.mVInterval);

        // The search tile takes initial focus, and clicking it opens SearcheActivity.
        mLlSearch.requestFocus();
        mLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mSearch= new Intent(CategoryActivity.this,SearcheActivity.class);
                startActivity(mSearch);
            }
        });

        // The launching Intent must carry extras. mCatName only seeds the first grid request and
        // the title, while mCatType is reused for every later grid request.
        Bundle bundle = getIntent().getExtras();
        mCatName= bundle.getString("category");
        mCatType= bundle.getString("type");

//------------------------------RecyclerView CategoriaName---------------------//
        recycleCategorianame = findViewById(R.id.mRvCategoriaName);
        categoryname = new ArrayList<>();
        recycleCategorianame.setPadding(0,5,0,10);
        // The activity is passed twice, as context and as the MovieItemClickListenerNew, so
        // selections in this list land in onMovieClick.
        categoryNameAdapter = new CategoryNameAdapter(this, categoryname,this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recycleCategorianame.setLayoutManager(linearLayoutManager);
        recycleCategorianame.setHasFixedSize(true);
        recycleCategorianame.setNestedScrollingEnabled(false);
        recycleCategorianame.setAdapter(categoryNameAdapter);

//------------------------------RecyclerView CategoriaList---------------------//
        recyclerCategoriaList = findViewById(R.id.mRvCategoriasList);
        // The grid adapter and this activity share categoryList, so replies are added here and
        // then the adapter is notified.
        categoryList = new ArrayList<>();
        recyclerCategoriaList.setPadding(20,20,10,40);
        categoryListAdapter = new CategoryListAdapter(this, categoryList);
        recyclerCategoriaList.setLayoutManager(new GridLayoutManager(this,5));
        recyclerCategoriaList.setAdapter(categoryListAdapter);
        recyclerCategoriaList.setFocusable(true);
        // Both requests run at the same time, so the grid and the name list can fill in either
        // order.
        getCategoriaList(mCatName,mCatType);
        categoriaTitulo.setText(mCatName);
        getCategorias();

    }


    @Override
    public void onMovieClick(CategorysModel categoria) {
        // Clearing and notifying before the new request empties the grid at once, so the next
        // category's items are not appended after the old ones.
        categoryList.clear();
        categoryListAdapter.notifyDataSetChanged();
        // The type from the launching Intent is kept, and only the category title changes.
        getCategoriaList(categoria.getCategorytitle(),mCatType);
        categoriaTitulo.setText(categoria.getCategorytitle());
    }

//----------------------------------Conexao com a api-----------------------------//
    private void getCategorias(){
        // The category names are fetched once, from onCreate, so categoryname starts empty and
        // addAll fills it.
        mLoadingView.setVisibility(View.VISIBLE);
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);
        Call<List<CategorysModel>> call = api.getCategorys();
        call.enqueue(new Callback<List<CategorysModel>>() {
            @Override
            public void onResponse(Call<List<CategorysModel>> call, Response<List<CategorysModel>> response) {
                if(response.isSuccessful()){
                    categoryname.addAll(response.body());
                    categoryNameAdapter.notifyDataSetChanged();
                    mLoadingView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<List<CategorysModel>> call, Throwable t) {
            }
        });
    }

    /**
     * Requests the media for one category and type, and appends the reply to categoryList.
     */
    private void getCategoriaList(String category,String tipo){
        mLoadingView.setVisibility(View.VISIBLE);
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);
        Call<List<MidiasModel>> call = api.getCategory(category,tipo);
        // Only the latest category's reply reaches the grid: an earlier one still in flight is
        // cancelled.
        if (categoriaCall != null) categoriaCall.cancel();
        categoriaCall = call;
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if(response.isSuccessful()){
                    // The list is appended to, not replaced, so callers that switch category must
                    // clear it first, as onMovieClick does.
                    categoryList.addAll(response.body());
                    categoryListAdapter.notifyDataSetChanged();
                    mLoadingView.setVisibility(View.GONE);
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
        // Applies the fade transitions each time this activity closes.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
