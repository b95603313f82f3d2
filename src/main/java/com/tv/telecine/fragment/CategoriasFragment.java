/*
 * Shows a fixed grid of twelve category tiles, each tied to one category name, and fills them from
 * the server. onCreateView inflates the layout, binds the twelve ImageView fields, gives each tile
 * a focus listener that highlights it, then starts an asynchronous category request. When the
 * response arrives, each returned category whose name matches one of twelve fixed names gets its
 * image loaded into the matching tile and a click listener that opens a screen for that category.
 * Tiles whose name never comes back keep no image and no click action, but still react to focus.
 * One loaded Animation is shared by every tile's focus listener.
 */
package com.tv.telecine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv.telecine.R;
import com.tv.telecine.activity.CategoryActivity;
import com.tv.telecine.activity.FilmesActivity;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.model.CategorysModel;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * There is no adapter here. The tile-to-category mapping is fixed in getCategorias, where the name
 * string tested in each block decides which field receives the data.
 */
public class CategoriasFragment extends Fragment {
    /**
     * One field per tile, filled by bindViews in the same order as the mCategoria1..12 ids in the
     * layout.
     */
    private ImageView categoria1,categoria2,categoria3,categoria4,categoria5,categoria6,categoria7,categoria8,categoria9,categoria10,categoria11,categoria12;
    private Context context;
    /**
     * Loaded once in onCreateView and read by every focus listener at the moment focus arrives, so
     * all twelve tiles start the same Animation instance.
     */
    private Animation animation;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflate, so this library configuration is already in place when the layout
        // is inflated.
        AutoLayoutConifg.getInstance().useDeviceSize();
        // attachToRoot is false because the fragment's host adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_categorias, container, false);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.home_scale_anim);

        // Order matters here. initView dereferences the tile fields, and those stay null until
        // bindViews has set them.
        bindViews(view);
        initView();
        // Returns at once. The tiles get images and click actions only later, in the network
        // callback.
        getCategorias();
        return view;
    }

    /**
     * Each id must exist in fragment_categorias. If one is missing, findViewById returns null for
     * it and setFocusChangeListener then throws a NullPointerException on that field.
     */
    private void bindViews(View view) {
        categoria1 = view.findViewById(R.id.mCategoria1);
        categoria2 = view.findViewById(R.id.mCategoria2);
        categoria3 = view.findViewById(R.id.mCategoria3);
        categoria4 = view.findViewById(R.id.mCategoria4);
        categoria5 = view.findViewById(R.id.mCategoria5);
        categoria6 = view.findViewById(R.id.mCategoria6);
        categoria7 = view.findViewById(R.id.mCategoria7);
        categoria8 = view.findViewById(R.id.mCategoria8);
        categoria9 = view.findViewById(R.id.mCategoria9);
        categoria10 = view.findViewById(R.id.mCategoria10);
        categoria11 = view.findViewById(R.id.mCategoria11);
        categoria12 = view.findViewById(R.id.mCategoria12);
    }

    /**
     * Gives every tile the same focus behaviour, so tiles respond to focus even before any
     * category data has arrived.
     */
    private void initView() {
        setFocusChangeListener(categoria1);
        setFocusChangeListener(categoria2);
        setFocusChangeListener(categoria3);
        setFocusChangeListener(categoria4);
        setFocusChangeListener(categoria5);
        setFocusChangeListener(categoria6);
        setFocusChangeListener(categoria7);
        setFocusChangeListener(categoria8);
        setFocusChangeListener(categoria9);
        setFocusChangeListener(categoria10);
        setFocusChangeListener(categoria11);
        setFocusChangeListener(categoria12);

    }

    /**
     * Unfocusing undoes each step of focusing. Padding, background, animation and elevation all
     * return to their resting values, so a tile does not keep the highlight after focus moves on.
     */
    private void setFocusChangeListener(View v) {
        v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Bring the focused poster above its neighbours
                    v.setZ(1.0f);


                    // This background shows only as a frame around the picture, because of the
                    // padding set below. The ImageView draws its image inside the padding while
                    // the background fills the whole view.
                    v.setBackgroundResource(R.drawable.sel_poster_nohalo);
                    v.startAnimation(animation);
                    // Padding is given in pixels, not dp, so the frame is 2 physical pixels wide
                    // on every screen density.
                    v.setPadding(2,2,2,2);

                }else{
                    // With padding back at 0, the image again covers the placeholder background.
                    v.setPadding(0,0,0,0);
                    v.setBackgroundResource(R.drawable.poster_placeholder);
                    // Cancels the animation started on focus, so the tile is drawn without its
                    // transformation.
                    v.clearAnimation();
                    v.setZ(0.0f);


                }
            }
        });

    }


    /**
     * Builds the API proxy from the shared Retrofit instance and enqueues the call, so onResponse
     * or onFailure is invoked later. On Android, Retrofit delivers those callbacks on the main
     * thread, which is why they can touch views directly.
     */
    private void getCategorias(){
        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        TvSeriesApi api = retrofit.create(TvSeriesApi.class);
        Call<List<CategorysModel>> call = api.getCategorys();
        call.enqueue(new Callback<List<CategorysModel>>() {
            @Override
            public void onResponse(Call<List<CategorysModel>> call, Response<List<CategorysModel>> response) {
                // Only a successful HTTP status is handled, and only while the fragment is still
                // added; a body that is null on success would fail at the loop below.
                if(response.isSuccessful() && isAdded()){
                    List<CategorysModel> categoria = response.body();
                    // Each entry is tested against all twelve names with equalsIgnoreCase, so
                    // "Acao" and "ACAO" both fill tile 1; a name outside the twelve is skipped. If
                    // two entries share a name, the later entry's image request and click listener
                    // replace the earlier ones on the same tile. cat is final so the listeners
                    // created below can capture it.
                    for (final CategorysModel cat:categoria) {
                        if(cat.getCategoryname().equalsIgnoreCase("acao")){
                            // override(432, 243) makes Glide size the image to 432 by 243 pixels,
                            // a 16:9 ratio (432 / 27 = 16, 243 / 27 = 9). DiskCacheStrategy.ALL
                            // keeps both the downloaded data and the resized result on disk, so a
                            // later load of the same URL can be served from disk.
                            Glide.with(CategoriasFragment.this).load(cat.getCategoryimagem()).override(432, 243)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(categoria1);
                            categoria1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Intent para ir para a categoria
                                    Intent intent = new Intent(getActivity(), CategoryActivity.class);
                                    intent.putExtra("type", "1");
                                    intent.putExtra("category", "todos");
                                    intent.putExtra("titulo", "Todos");
                                    startActivity(intent);
                                }
                            });




                        }
                        // From here on, most blocks follow one pattern: open FilmesActivity with
                        // type "0" plus the entry's own id and title. Only the name string and the
                        // target field change from block to block.
                        if(cat.getCategoryname().equalsIgnoreCase("animacao")){
                            Glide.with(CategoriasFragment.this).load(cat.getCategoryimagem()).override(432, 243)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(categoria2);
                            categoria2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Intent para ir para a categoria
                                    Intent intent = new Intent(getActivity(), FilmesActivity.class);
                                    intent.putExtra("type", "0");
                                    // Read from the captured entry when the tile is clicked, not
                                    // when the listener is set.
                                    intent.putExtra("category", cat.getCategoryid());
                                    intent.putExtra("titulo", cat.getCategorytitle());
                                    startActivity(intent);
                                }
                            });
                        }
                        if(cat.getCategoryname().equalsIgnoreCase("aventura")){
                            Glide.with(CategoriasFragment.this).load(cat.getCategoryimagem()).override(432, 243)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(categoria3);
                            categoria3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Intent para ir para a categoria
                                    Intent intent = new Intent(getActivity(), FilmesActivity.class);
                                    intent.putExtra("type", "0");
                                    intent.putExtra("category", cat.getCategoryid());
                                    intent.putExtra("titulo", cat.getCategorytitle());
                                    startActivity(intent);
                                }
                            });
                        }
                        if(cat.getCategoryname().equalsIgnoreCase("familia")){
                            Glide.with(CategoriasFragment.this).load(cat.getCategoryimagem()).override(432, 243)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(categoria4);
                            categoria4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Intent para ir para a categoria
                                    Intent intent = new Intent(getActivity(), FilmesActivity.class);
                                    intent.putExtra("type", "0");
                                    intent.putExtra("category", cat.getCategoryid());
                                    intent.putExtra("titulo", cat.getCategorytitle());
                                    startActivity(intent);
                                }
                            });
                        }
                        if(cat.getCategoryname().equalsIgnoreCase("comedia")){
                            Glide.with(CategoriasFragment.this).load(cat.getCategoryimagem()).override(432, 243)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(categoria5);
                            categoria5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Intent para ir para a categoria
                                    Intent intent = new Intent(getActivity(), FilmesActivity.class);
                                    intent.putExtra("type", "21");
                                    intent.putExtra("category", "todos");
                                    intent.putExtra("titulo", "Todos");
                                    startActivity(intent);
                                }
                            });
                        }
                        // The name must match including the hyphen; only letter case is ignored,
                        // so "ficcao cientifica" with a space would not fill tile 6.
                        if(cat.getCategoryname().equalsIgnoreCase("ficcao-cientifica")){
                            Glide.with(CategoriasFragment.this).load(cat.getCategoryimagem()).override(432, 243)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(categoria6);
                            categoria6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Intent para ir para a categoria
                                    Intent intent = new Intent(getActivity(), FilmesActivity.class);
                                    intent.putExtra("type", "0");
                                    intent.putExtra("category", cat.getCategoryid());
                                    intent.putExtra("titulo", cat.getCategorytitle());
                                    startActivity(intent);
                                }
                            });
                        }
                        if(cat.getCategoryname().equalsIgnoreCase("romance")){
                            Glide.with(CategoriasFragment.this).load(cat.getCategoryimagem()).override(432, 243)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(categoria7);
                            categoria7.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Intent para ir para a categoria
                                    Intent intent = new Intent(getActivity(), FilmesActivity.class);
                                    intent.putExtra("type", "0");
                                    intent.putExtra("category", cat.getCategoryid());
                                    intent.putExtra("titulo", cat.getCategorytitle());
                                    startActivity(intent);
                                }
                            });
                        }
                        if(cat.getCategoryname().equalsIgnoreCase("drama")){
                            Glide.with(CategoriasFragment.this).load(cat.getCategoryimagem()).override(432, 243)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(categoria8);
                            categoria8.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Intent para ir para a categoria
                                    Intent intent = new Intent(getActivity(), FilmesActivity.class);
                                    intent.putExtra("type", "0");
                                    intent.putExtra("category", cat.getCategoryid());
                                    intent.putExtra("titulo", cat.getCategorytitle());
                                    startActivity(intent);
                                }
                            });
                        }
                        if(cat.getCategoryname().equalsIgnoreCase("fantasia")){
                            Glide.with(CategoriasFragment.this).load(cat.getCategoryimagem()).override(432, 243)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(categoria9);
                            categoria9.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Intent para ir para a categoria
                                    Intent intent = new Intent(getActivity(), FilmesActivity.class);
                                    intent.putExtra("type", "0");
                                    intent.putExtra("category", cat.getCategoryid());
                                    intent.putExtra("titulo", cat.getCategorytitle());
                                    startActivity(intent);
                                }
                            });
                        }
                        if(cat.getCategoryname().equalsIgnoreCase("documentario")){
                            Glide.with(CategoriasFragment.this).load(cat.getCategoryimagem()).override(432, 243)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(categoria10);
                            categoria10.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Intent para ir para a categoria
                                    Intent intent = new Intent(getActivity(), FilmesActivity.class);
                                    intent.putExtra("type", "0");
                                    intent.putExtra("category", cat.getCategoryid());
                                    intent.putExtra("titulo", cat.getCategorytitle());
                                    startActivity(intent);
                                }
                            });
                        }
                        if(cat.getCategoryname().equalsIgnoreCase("crime")){
                            Glide.with(CategoriasFragment.this).load(cat.getCategoryimagem()).override(432, 243)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(categoria11);
                            categoria11.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Intent para ir para a categoria
                                    Intent intent = new Intent(getActivity(), FilmesActivity.class);
                                    intent.putExtra("type", "0");
                                    intent.putExtra("category", cat.getCategoryid());
                                    intent.putExtra("titulo", cat.getCategorytitle());
                                    startActivity(intent);
                                }
                            });
                        }
                        // This is the last mapping. A thirteenth category would need a new layout
                        // id, field, bindViews line, initView line and a block here.
                        if(cat.getCategoryname().equalsIgnoreCase("terror")){
                            Glide.with(CategoriasFragment.this).load(cat.getCategoryimagem()).override(432, 243)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(categoria12);
                            categoria12.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Intent para ir para a categoria
                                    Intent intent = new Intent(getActivity(), FilmesActivity.class);
                                    intent.putExtra("type", "0");
                                    intent.putExtra("category", cat.getCategoryid());
                                    intent.putExtra("titulo", cat.getCategorytitle());
                                    startActivity(intent);
                                }
                            });
                        }


                    }

                }
            }

            // Network and conversion failures are ignored. Tiles keep their layout state with no
            // image and no click action, and no retry is made.
            @Override
            public void onFailure(Call<List<CategorysModel>> call, Throwable t) {

            }
        });
    }
}
