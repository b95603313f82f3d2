/*
 * Binds series to poster cards, where each card loads the item's poster path through Glide.
 * Clicking a card opens VideoDetalheActivity with the item's fields in a Bundle. On focus, a card
 * scales up, points D-pad up at the series view and hands the item to GetItemSelected. A null list
 * shows nothing, because getItemCount treats it as empty.
 */
package com.tv.telecine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv.telecine.GetItemSelected;
import com.tv.telecine.R;
import com.tv.telecine.activity.VideoDetalheActivity;
import com.tv.telecine.model.MidiasModel;

import java.util.List;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SerieViewHolder> {

    private Context mContext;
    private List<MidiasModel> seriesModel;
    private GetItemSelected getItemSelected;


    /**
     * seriesModel may be null, as getItemCount checks for it. getItemSelected has no such check
     * and must be set.
     */
    public SeriesAdapter(Context context, List<MidiasModel> seriesModel, GetItemSelected getItemSelected) {
        this.mContext = context;
        this.seriesModel = seriesModel;
        this.getItemSelected = getItemSelected;
    }

    @NonNull
    @Override
    public SerieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses item_filmes_home, whose mImgFilme view receives the poster.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filmes_home, parent, false);
        return new SerieViewHolder(view);
    }

    // método para setar os itens na tela
    @Override
    public void onBindViewHolder(@NonNull final SerieViewHolder holder, final int position) {

        // Pegar o item na lista
        final MidiasModel itemserie = seriesModel.get(position);
        //Imagem do filme
        Glide.with(mContext).load(itemserie.getPath()).override(220, 320).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.imageView);

        holder.itemView.setTag(position);
        // The click captures itemserie from this bind, so it opens the item that was bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, VideoDetalheActivity.class);
                Bundle bundle = new Bundle();
                // id is an int and the other values are strings; capa is the cover and poster is
                // getPath.
                bundle.putInt("id", itemserie.getId());
                bundle.putString("type", itemserie.getType());
                bundle.putString("titulo", itemserie.getTitle());
                bundle.putString("subtitulo", itemserie.getSubtitle());
                bundle.putString("ano", itemserie.getPost_ano());
                bundle.putString("timer", itemserie.getPost_timer());
                bundle.putString("vote_average", itemserie.getVote_average());
                // categoria repeats getId as an int. Unlike the other media adapters, no
                // "category" string is added, so the detail screen gets no getCategory_parent
                // value from this list.
                bundle.putInt("categoria", itemserie.getId());
                bundle.putString("capa", itemserie.getCover());
                bundle.putString("poster", itemserie.getPath());
                bundle.putString("video", itemserie.getVideo());
                bundle.putString("quality", itemserie.getQuality());
                intent.putExtras(bundle);
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeCustomAnimation(mContext, R.anim.fade_in, R.anim.fade_out);
                ActivityCompat.startActivity(mContext, intent, options.toBundle());

            }
        });

        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Loaded on each focus gain instead of once per bind.
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.home_scale_anim);
                    holder.itemView.setZ(100);
                    holder.itemView.startAnimation(animation);
                    // D-pad up from any series card goes to the view with id series.
                    holder.itemView.setNextFocusUpId(R.id.series);
                    // Looks the item up by the bound position at focus time and passes it to the
                    // host.
                    getItemSelected.onItemSelected(seriesModel.get(position));
                } else {
                    holder.itemView.clearAnimation();
                    holder.itemView.setZ(0);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return seriesModel != null ? seriesModel.size() : 0; // Retornar o tamanho da lista
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    static class SerieViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public SerieViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mImgFilme);
        }
    }
}
