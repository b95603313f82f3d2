/*
 * Shows a list of MidiasModel entries as poster tiles in a RecyclerView and opens a detail screen
 * for the tile the user clicks. Each bind loads the poster with Glide. It also sets a click
 * listener that copies the item's fields into a Bundle for VideoDetalheActivity, and a focus
 * listener that lifts and animates the focused tile. The list given to the constructor is kept by
 * reference and read on every bind and count, so changes to it show only after the adapter is
 * notified.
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv.telecine.R;
import com.tv.telecine.activity.VideoDetalheActivity;
import com.tv.telecine.model.MidiasModel;

import java.util.List;

public class FilmesHomeAdapter extends RecyclerView.Adapter<FilmesHomeAdapter.MainViewHolder> {

    /**
     * Context used for Glide requests, for loading the focus animation and for launching the
     * detail screen.
     */
    Context mContext;
    List<MidiasModel> midiaModel;

    public FilmesHomeAdapter(Context context, List<MidiasModel> midiaModel) {
        mContext = context;
        this.midiaModel = midiaModel;
    }

    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the shared tile layout without attaching it, since RecyclerView attaches it
        // itself; viewType is not read, so every position gets this same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filmes, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, int position) {

        // Captured as final so the click listener below reads the entry bound at this moment; a
        // later bind of the holder replaces that listener along with the item.
        final MidiasModel itemfilme = midiaModel.get(position);

        // Glide decodes the poster at 270x390 pixels and keeps the downloaded source data in its
        // disk cache rather than the resized result.
        Glide.with(mContext)
                .load(itemfilme.getPath())
                .override(270,390)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.imageView);

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent(mContext, VideoDetalheActivity.class);
                // Each key pairs one MidiasModel field with an extra; "poster" carries the same
                // path loaded into the tile above, and "capa" carries the cover.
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
                // Fade-in for the incoming screen and fade-out for this one take the place of the
                // default transition.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(mContext, R.anim.fade_in, R.anim.fade_out);
                ActivityCompat.startActivity(mContext, intent, optionsCompat.toBundle());

            }
        });

        // A fresh Animation is loaded on each bind and shared by this holder's focus listener, so
        // each focus gain restarts the same instance.
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.home_scale_anim);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Raising Z draws the scaled tile above its neighbours; focus loss resets it
                    // to 0, so only the tile that has focus stays on top.
                    holder.itemView.setZ(100);
                    holder.itemView.startAnimation(animation);
                    // While this tile has focus, pressing up moves focus to the view with id
                    // filmes.
                    holder.itemView.setNextFocusUpId(R.id.filmes);
                } else {
                    // Clearing the animation returns the tile to normal scale when focus leaves.
                    holder.itemView.clearAnimation();
                    holder.itemView.setZ(0);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return midiaModel.size();
    }

    public static final class MainViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;


        public MainViewHolder(View itemView) {
            super(itemView);
            // Looks up the poster ImageView once per inflated tile so every bind reuses it.
            imageView = itemView.findViewById(R.id.mImgFilme);

        }
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }


    // Each position is its own view type, so holders are never shared between items.
    @Override
    public int getItemViewType(int position) {

        return position;
    }

}
