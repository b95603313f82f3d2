/*
 * Shows a list of MidiasModel items as horizontal poster rows and opens a detail screen for the
 * one the user clicks. onCreateViewHolder inflates a row, and onBindViewHolder loads the poster
 * with Glide and attaches a focus listener and a click listener. When a row gains focus, it is
 * raised, scaled and reported to the GetItemSelected callback. When it is clicked, the item's
 * fields are copied into a Bundle and VideoDetalheActivity starts with a fade transition. The
 * context and list given to the constructor are kept by reference and read on every bind and
 * count.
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

public class CategoryItemRecyclerAdapter extends RecyclerView.Adapter<CategoryItemRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private List<MidiasModel> midiasModel;
    private GetItemSelected getItemSelected;
    private RecyclerView.RecycledViewPool viewPool= new RecyclerView.RecycledViewPool();


    public CategoryItemRecyclerAdapter(Context mContext, List<MidiasModel> midiasModel, GetItemSelected getItemSelected) {
        this.mContext = mContext;
        this.midiasModel = midiasModel;
        this.getItemSelected = getItemSelected;//Get Item onFocus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the parent
        // without adding it; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_row_horizontal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MidiasModel itemfilme = midiasModel.get(position);
        // override(220,320) decodes the poster at that pixel size, and DiskCacheStrategy.DATA
        // keeps the downloaded source on disk so later loads skip the network; loading_movie shows
        // until the image arrives.
        Glide.with(mContext)
                .load(itemfilme.getPath())
                .override(220,320)
                .placeholder(R.drawable.loading_movie)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.itemImage);

        // loadAnimation builds a new Animation on each call, so every bound row scales with its
        // own instance.
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_big);
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    // A raised Z draws the focused, scaled row above its neighbours; the else
                    // branch puts it back to 0.
                    holder.itemView.setZ(100);
                    holder.itemView.startAnimation(animation);
                    // From any focused row, pressing up moves focus to the view with id inicio.
                    holder.itemView.setNextFocusUpId(R.id.inicio);
                    // The callback receives the item at the position captured when this holder was
                    // bound.
                    getItemSelected.onItemSelected(midiasModel.get(position));

                }else{
                    holder.itemView.clearAnimation();
                    holder.itemView.setZ(0);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same keys and getters feed VideoDetalheActivity in CategoryListAdapter and
                // FilmesAdapter, so a key renamed here must change in all three.
                Intent intent = new Intent(mContext, VideoDetalheActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",itemfilme.getId());
                    bundle.putString("type", itemfilme.getType());
                    bundle.putString("category",itemfilme.getCategory_parent());
                    bundle.putString("titulo",itemfilme.getTitle());
                    bundle.putString("subtitulo",itemfilme.getSubtitle());
                    bundle.putString("ano",itemfilme.getPost_ano());
                    bundle.putString("timer",itemfilme.getPost_timer());
                    bundle.putString("vote_average",itemfilme.getVote_average());
                    bundle.putString("capa",itemfilme.getCover());
                    bundle.putString("poster",itemfilme.getPath());
                    bundle.putString("video",itemfilme.getVideo());
                    bundle.putString("quality",itemfilme.getQuality());
                    intent.putExtras(bundle);
                    // fade_in animates the new screen in and fade_out animates the current one
                    // out.
                    ActivityOptionsCompat options= ActivityOptionsCompat.makeCustomAnimation(mContext,R.anim.fade_in, R.anim.fade_out);
                    ActivityCompat.startActivity(mContext, intent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return midiasModel.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position; with 20 items, up to 20 holders can be created, one per position.
        return position;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;

        public ViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
        }

    }

}
