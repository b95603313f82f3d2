/*
 * Shows a six-column grid of media items fetched page by page from the TvSeriesApi getFilmes
 * endpoint, filtered by the type and category carried in the launching intent's extras. onCreate
 * binds the views, attaches FilmesAdapter to the shared filmeList, installs a scroll listener and
 * requests page 1. Reaching the bottom of the grid requests the next page, and each successful
 * response is appended to filmeList before the adapter is notified. The scroll listener and the
 * response callbacks share the isLoading flag and pageCount: the callbacks clear the flag, and on
 * an error they roll the page back. Three buttons switch to another listing or open search.
 */
package com.tv.telecine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.GetItemSelected;
import com.tv.telecine.R;
import com.tv.telecine.adapter.FilmesAdapter;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.model.MidiasModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FilmesActivity extends AppCompatActivity implements GetItemSelected {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private FilmesAdapter adapter;
    private TextView tvMovelistNumb;
    private Button mBtnMovieType,mBtnSeriesType,mBtnCastType;

    /**
     * Backing list for the adapter; the shown code only ever appends pages to it and never clears
     * it, so the grid grows as the user keeps scrolling.
     */
    private ArrayList<MidiasModel> filmeList;

    /**
     * True while a scroll-triggered page request is in flight; every callback path resets it to
     * false, which lets the next bottom-of-list event fire again.
     */
    private boolean isLoading = false;
    /**
     * Number of the last page requested; it starts at 1 for the request made at the end of setup
     * in onCreate.
     */
    private int pageCount = 1;

    private String Tipofilme;
    private String Category;

    /**
     * Running sum of dy in the direction that would change controlsVisible; once it passes
     * HIDE_THRESHOLD the flag flips and the sum restarts at 0.
     */
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;
    private static final int HIDE_THRESHOLD = 24;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filmes);

        tvMovelistNumb = findViewById(R.id.tvMovelistNumb);
        progressBar = findViewById(R.id.progress_bar);
        mBtnMovieType = findViewById(R.id.mBtnMovieType);
        mBtnSeriesType = findViewById(R.id.mBtnSeriesType);
        mBtnCastType = findViewById(R.id.mBtnCastType);

        // Type and category are kept in fields so that getFilmes sends the same filter with every
        // page it requests.
        Bundle mBundle = getIntent().getExtras();
        String mTitulo = mBundle.getString("titulo");
        Tipofilme = mBundle.getString("type");
        Category = mBundle.getString("category");


        recyclerView = findViewById(R.id.recyclefilme);
        filmeList = new ArrayList<>();
        adapter = new FilmesAdapter(this, filmeList, this);
        // Six items per row; the adapter positions map row-major across these columns.
        layoutManager = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        tvMovelistNumb.setText(" 698");

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the list reaches its bottom
                if (!recyclerView.canScrollVertically(1) &&
                        !isLoading) {

                    // pageCount is bumped before the request; a failed request rolls it back, so
                    // the same page is asked for on the next attempt.
                    pageCount++;
                    isLoading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    getFilmes(pageCount);
                }

            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The threshold is tested before this callback's dy is added, so the flip happens
                // one callback after the sum passes 24: with dy of 10, 10, 10 the sum reaches 30
                // on the third call, and controlsVisible becomes false on the fourth.
                if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                    controlsVisible = false;
                    scrolledDistance = 0;
                } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                    controlsVisible = true;
                    scrolledDistance = 0;
                }

                // Only movement that pushes toward the other state is summed; scrolling down while
                // hidden or up while shown leaves scrolledDistance unchanged.
                if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                    scrolledDistance += dy;
                }

            }

        });

        // Initial load of page 1, issued after the adapter and listener are in place so the
        // results have somewhere to go.
        getFilmes(pageCount);


        // Restarts this activity with new extras and finishes the current one, so the new listing
        // begins again at page 1 and back navigation skips the old grid.
        mBtnMovieType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),FilmesActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("category", "todos");
                intent.putExtra("titulo", "Todas");
                startActivity(intent);
                finish();
            }
        });

        mBtnSeriesType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),FilmesActivity.class);
                intent.putExtra("type", "21");
                intent.putExtra("category", "todos");
                intent.putExtra("titulo", "Todas");
                startActivity(intent);
                finish();

            }
        });

        mBtnCastType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search is opened on top without finishing, so pressing back returns to this grid
                // with its loaded pages intact.
                Intent intent = new Intent(getApplicationContext(),SearcheActivity.class);
                intent.putExtra("type", "21");
                intent.putExtra("category", "todos");
                intent.putExtra("titulo", "Todas");
                startActivity(intent);
            }
        });

    }

    /**
     * Builds the service from the shared Retrofit instance and enqueues the request, so the
     * results arrive asynchronously in the callbacks below instead of blocking onCreate or the
     * scroll listener.
     */
    private void getFilmes(int pageNum) {
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi apiService = retrofit.create(TvSeriesApi.class);
        Call<List<MidiasModel>> call = apiService.getFilmes(pageNum, Tipofilme, Category);
        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {
                if (response.isSuccessful()) {
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    // Appends the new page after the existing items, then notifyDataSetChanged
                    // rebinds the whole grid.
                    filmeList.addAll(response.body());
                    adapter.notifyDataSetChanged();
                } else {
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    // The rollback uses the captured pageNum: if page 3 fails, pageCount becomes
                    // 2, and the next bottom-of-list event increments it to 3 and requests page 3
                    // again.
                    pageCount = pageNum - 1;
                }
            }

            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                pageCount = pageNum - 1;
            }
        });

    }

    @Override
    public void onItemSelected(MidiasModel object) {

    }

    @Override
    public void finish() {
        super.finish();
    }

}
