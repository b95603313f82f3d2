/*
 * Shows five fixed image slots filled from the server's "gratis" featured list. The reply is
 * matched to slots by each item's position string: positions "1" to "3" get the poster image and
 * "4" and "5" get the cover image. Each filled slot opens the detail screen for its item when
 * clicked. All slots share one focus animation, which grows and highlights the slot that has
 * focus. The animation and the slot views have to exist before the request runs, because the focus
 * listeners and the reply callback both use those fields.
 */
package com.tv.telecine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv.telecine.R;
import com.tv.telecine.activity.VideoDetalheActivity;
import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.data.api.TvSeriesApi;
import com.tv.telecine.model.MidiasModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GratisFragment extends Fragment {

    View view;
    private Animation animation;
    private ImageView img1,img2,img3,img4,img5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gratis, container, false);
        // Loaded once and shared by all five focus listeners, so it must be set before initView
        // attaches them.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.home_scale_anim);

        // Binding comes before the request because the reply callback writes into img1 to img5 and
        // would find them null otherwise.
        bindViews(view);
        initView();
        getGratis();
        return view;
    }

    private void bindViews(View v) {

        img1 = v.findViewById(R.id.mImageHistory1);
        img2 = v.findViewById(R.id.mImageHistory2);
        img3 = v.findViewById(R.id.mImageHistory3);
        img4 = v.findViewById(R.id.mImageHistory4);
        img5 = v.findViewById(R.id.mImageHistory5);
    }

    private void initView() {

        setFocusChangeListener(img1);
        setFocusChangeListener(img2);
        setFocusChangeListener(img3);
        setFocusChangeListener(img4);
        setFocusChangeListener(img5);

    }
    private void getGratis(){

        final Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        final TvSeriesApi service = retrofit.create(TvSeriesApi.class);

        // The same endpoint serves other featured lists, and the string argument picks which one;
        // InicioFragment passes "destaque" for its banner.
        Call<List<MidiasModel>> call = service.getDestaque("gratis");

        call.enqueue(new Callback<List<MidiasModel>>() {
            @Override
            public void onResponse(Call<List<MidiasModel>> call, Response<List<MidiasModel>> response) {

                // A reply that arrives after the fragment has left its activity is dropped.
                if (response.isSuccessful() && isAdded()){

                    List<MidiasModel> homeModellist = response.body();

                    // Only positions "1" to "5" fill a slot, and items with any other position are
                    // skipped. If two items share a position, the later one in the list replaces
                    // both the image request and the click listener of that slot.
                    for (final MidiasModel destaque: homeModellist){
                        if(destaque.getPosicao().equalsIgnoreCase("1") ) {
                            // Portrait slots are 405 by 740 pixels and use the poster path; the
                            // landscape slots below are 500 by 367 and use the cover.
                            showGratis(img1,405,740, destaque,"poster");
                        } else if (destaque.getPosicao().equalsIgnoreCase("2")) {
                            showGratis(img2,405,740, destaque,"poster");
                        }else if(destaque.getPosicao().equalsIgnoreCase("3")) {
                            showGratis(img3,405,740, destaque,"poster");
                        }else if(destaque.getPosicao().equalsIgnoreCase("4")) {
                            showGratis(img4,500,367, destaque,"capa");
                        }else if(destaque.getPosicao().equalsIgnoreCase("5")) {
                            showGratis(img5,500,367, destaque,"capa");
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<List<MidiasModel>> call, Throwable t) {
                // The toast is shown only while attached, because getActivity() returns null once
                // the fragment has left its activity.
                if (isAdded()) Toast.makeText(getActivity(),"error no servidor",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads one item's image into a slot and makes the slot open the detail screen for that item.
     * width and height are the pixel size Glide resizes to before display.
     */
    private void showGratis(ImageView view, int width, int height, final MidiasModel midia, String imageType) {

        // Recebendo imagem tela principal
        String imageUrl;

        // Any imageType other than "capa" falls through to the poster path, so "poster" is
        // effectively the default.
        if ("capa".equals(imageType)){
            imageUrl = midia.getCover();
        }else{
            imageUrl = midia.getPath();
        }

        Glide.with(getActivity())
                .load(imageUrl)
                .placeholder(R.drawable.gradient_black)
                .override(width,height)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(false)
                .into(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoDetalheActivity.class);
                // The detail screen receives the whole item through these string keys, so renaming
                // a key changes what that screen gets.
                intent.putExtra("id", midia.getId());
                intent.putExtra("type", midia.getType());
                intent.putExtra("category", midia.getCategory_parent());
                intent.putExtra("titulo", midia.getTitle());
                intent.putExtra("subtitulo", midia.getSubtitle());
                intent.putExtra("ano", midia.getPost_ano());
                intent.putExtra("timer", midia.getPost_timer());
                intent.putExtra("vote_average", midia.getVote_average());
                intent.putExtra("capa", midia.getCover());
                intent.putExtra("poster", midia.getPath());
                intent.putExtra("video", midia.getVideo());
                intent.putExtra("quality", midia.getQuality());
                intent.putExtras(intent);
                // The fade animations replace the default window transition when the detail screen
                // opens.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.fade_in, R.anim.fade_out);
                ActivityCompat.startActivity(getActivity(), intent, options.toBundle());

            }
        });
    }

    private void setFocusChangeListener(View v) {

        v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean hasFocus) {
                // Z of 100 lifts the focused slot so that its scale animation draws over its
                // neighbours. The 2-pixel padding lets the selection background show as a border.
                // Losing focus undoes all four changes.
                if (hasFocus) {
                    view.setZ(100);
                    view.setBackgroundResource(R.drawable.sel_poster_nohalo);
                    view.startAnimation(animation);
                    view.setPadding(2, 2, 2, 2);

                } else {
                    view.setBackgroundResource(R.drawable.gradient_black);
                    view.setPadding(0, 0, 0, 0);
                    view.clearAnimation();
                    view.setZ(0);
                }
            }
        });
    }
}
