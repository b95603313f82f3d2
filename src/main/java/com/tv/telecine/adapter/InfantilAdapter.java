/*
 * Shows MidiasModel entries as poster tiles and opens VideoDetalheActivity with the clicked item's
 * fields. Binding loads a 270x390 poster with Glide and sets a click listener that fills a Bundle
 * with the same keys the home tile adapters use. It also sets a focus listener that raises and
 * scales the tile. It keeps the default view type, so holders are recycled across positions and
 * each bind replaces both listeners and the image. It sets no explicit focus-up target.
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

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv.telecine.R;
import com.tv.telecine.activity.VideoDetalheActivity;
import com.tv.telecine.model.MidiasModel;

import java.util.List;

public class InfantilAdapter extends RecyclerView.Adapter<InfantilAdapter.ListaFilmesViewHolder> {

    private Context context;
    private List<MidiasModel> midiasModel;

    public InfantilAdapter(Context context, List<MidiasModel> midiasModel) {
        this.context = context;
        this.midiasModel = midiasModel;
    }

    @Override
    public ListaFilmesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same item_filmes tile layout as the home adapters, inflated without attaching
        // it to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filmes, parent, false);
        return new ListaFilmesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListaFilmesViewHolder holder, int position) {

        // Final so the click listener captures this bind's entry; holders are recycled, so a later
        // bind swaps in a listener for the new entry.
        final MidiasModel itemfilme = midiasModel.get(position);

        // Decodes at 270x390 pixels; DATA caches the source download on disk, not the resized
        // image.
        Glide.with(context)
                .load(itemfilme.getPath())
                .override(270,390)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.imageView);

        holder.itemView.setTag(position);
        // Replacing the listener on every bind keeps a recycled tile's click tied to the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent(context, VideoDetalheActivity.class);
                // Each key copies one MidiasModel field; "poster" reuses the tile's image path and
                // "id" is the only int extra.
                Bundle bundle = new Bundle();
                bundle.putInt("id", itemfilme.getId());
                bundle.putString("type", itemfilme.getType());
                bundle.putString("category", itemfilme.getCategory_parent());
                bundle.putString("titulo", itemfilme.getTitle());
                bundle.putString("subtitulo", itemfilme.getSubtitle());
                bundle.putString("ano", itemfilme.getPost_ano());
                bundle.putString("timer", itemfilme.getPost_timer());
                bundle.putString("vote_average", itemfilme.getVote_average());
                bundle.putString("capa", itemfilme.getCover());
                bundle.putString("poster", itemfilme.getPath());
                bundle.putString("video", itemfilme.getVideo());
                bundle.putString("quality", itemfilme.getQuality());
                intent.putExtras(bundle);
                // Fade-in and fade-out replace the default activity transition.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out);
                ActivityCompat.startActivity(context, intent, optionsCompat.toBundle());

            }
        });

        // Loaded fresh per bind and reused on each focus gain of this holder.
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.home_scale_anim);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // Raising Z keeps the scaled tile drawn above its neighbours while it has
                    // focus.
                    holder.itemView.setZ(100);
                    holder.itemView.startAnimation(animation);

                }else{
                    // Clearing the animation and resetting Z restore the tile when focus moves on.
                    holder.itemView.clearAnimation();
                    holder.itemView.setZ(0);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return midiasModel.size();
    }

    /**
     * Holds the poster ImageView, looked up once per inflated tile.
     */
    static class ListaFilmesViewHolder extends RecyclerView.ViewHolder {
        TextView  mTextScore, textView;
        ImageView imageView;

        public ListaFilmesViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mImgFilme);


        }
    }
}
