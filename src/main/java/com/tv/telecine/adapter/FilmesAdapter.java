/*
 * Shows the movies row of the home screen as posters and tells a GetItemSelected callback which
 * one is focused. Each bind loads the poster with Glide and attaches a click listener and a focus
 * listener. The click listener starts VideoDetalheActivity with the item's fields in a Bundle. On
 * focus, the listener scales and raises the poster, sends up-navigation to the filmes view and
 * passes the item to the callback. The context, list and callback given to the constructor are
 * shared by every bind.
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
import com.tv.telecine.GetItemSelected;
import com.tv.telecine.R;
import com.tv.telecine.activity.VideoDetalheActivity;
import com.tv.telecine.model.MidiasModel;

import java.util.List;

public class FilmesAdapter extends RecyclerView.Adapter<FilmesAdapter.ListaFilmesViewHolder> {
    private Context mContext;
    private List<MidiasModel> midiasModel;
    /**
     * Called on every focus gain with no null check, so it must be non-null.
     */
    private GetItemSelected getItemSelected;

    public FilmesAdapter(Context mContext, List<MidiasModel> midiasModel, GetItemSelected getItemSelected) {
        this.mContext = mContext;
        this.midiasModel = midiasModel;
        this.getItemSelected = getItemSelected;//Get Item onFocus;
    }

    @NonNull
    @Override
    public ListaFilmesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with mContext rather than the parent's context, and it is not
        // attached to parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filmes_home, parent, false);
        return new ListaFilmesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ListaFilmesViewHolder holder, final int position) {
        final MidiasModel poster = midiasModel.get(position);
        // The poster is decoded at 220x320, and DiskCacheStrategy.DATA caches the downloaded
        // source so a later load at another size avoids the network.
        Glide.with(mContext)
                .load(poster.getPath())
                .override(220,320)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.imageView);

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoDetalheActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",poster.getId());
                    bundle.putString("type", poster.getType());
                    bundle.putString("category",poster.getCategory_parent());
                    bundle.putString("titulo",poster.getTitle());
                    bundle.putString("subtitulo",poster.getSubtitle());
                    bundle.putString("ano",poster.getPost_ano());
                    bundle.putString("timer",poster.getPost_timer());
                    bundle.putString("vote_average",poster.getVote_average());
                    bundle.putString("capa",poster.getCover());
                    bundle.putString("poster",poster.getPath());
                    bundle.putString("video",poster.getVideo());
                    bundle.putString("quality",poster.getQuality());
                    intent.putExtras(bundle);
                    ActivityOptionsCompat options= ActivityOptionsCompat.makeCustomAnimation(mContext,R.anim.fade_in, R.anim.fade_out);
                    ActivityCompat.startActivity(mContext, intent, options.toBundle());
            }
        });
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    // A new Animation is built on each focus gain, so every focus event starts
                    // from a fresh scale animation.
                    final Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.home_scale_anim);

                    holder.itemView.setZ(100);
                    holder.itemView.startAnimation(animation);
                    // From any focused poster, pressing up moves focus to the view with id filmes.
                    holder.itemView.setNextFocusUpId(R.id.filmes);
                    // The item is looked up again at the position captured when this holder was
                    // bound.
                    getItemSelected.onItemSelected(midiasModel.get(position));
                }else{
                    holder.itemView.clearAnimation();
                    holder.itemView.setZ(0);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // midiasModel must be non-null, because size() is called with no check.
        return midiasModel.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the position it was
        // first created for.
        return position;
    }

    /**
     * As a static nested class, the holder keeps no reference to the adapter.
     */
    static class ListaFilmesViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ListaFilmesViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mImgFilme);
        }
    }

}
