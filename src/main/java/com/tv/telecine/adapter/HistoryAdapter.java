/*
 * Shows MidiasModel entries as titled poster tiles and opens Voddetails for the one clicked. Each
 * bind sets the title text and loads a 200x300 poster with Glide. It then sets a focus listener
 * that lifts and scales the tile and marks its title selected, and a click listener that packs the
 * item's fields into a Bundle. The list is kept by reference and may be null, in which case the
 * adapter reports no items.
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
import com.tv.telecine.R;
import com.tv.telecine.activity.Voddetails;
import com.tv.telecine.model.MidiasModel;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private List<MidiasModel> midiasModel;
    private Context context;

    public HistoryAdapter(Context context, List<MidiasModel> midiasModel) {
        this.context = context;
        this.midiasModel = midiasModel;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_history without attaching it to the parent; the holder finds the title and
        // image views once.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history,parent,false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HistoryViewHolder holder, int position) {

        // Captured as final so both listeners act on the entry bound now; the next bind of this
        // holder replaces them.
        final MidiasModel itemhistory = midiasModel.get(position);

        holder.textView.setText(itemhistory.getTitle());

        // Decodes a smaller 200x300 poster than the film tiles; DATA keeps the original download
        // on disk, not the resized image.
        Glide.with(context)
                .load(itemhistory.getPath())
                .override(200,300)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.imageView);

        // One Animation instance is loaded per bind and reused on every focus gain of this holder.
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.home_scale_anim);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // A Z of 1000 keeps the focused, scaled tile drawn above its neighbours until
                    // focus leaves.
                    holder.itemView.setZ(1000);
                    holder.itemView.startAnimation(animation);
                    // The title's selected state follows focus, so any selected-state styling set
                    // on it in the layout shows only on the focused tile.
                    holder.textView.setSelected(true);

                }else{
                    // Reverses all three focus effects so an unfocused tile returns to normal
                    // size, depth and title state.
                    holder.itemView.clearAnimation();
                    holder.itemView.setZ(0);
                    holder.textView.setSelected(false);
                }

            }
        });

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Opens Voddetails, whereas the other tile adapters open VideoDetalheActivity.
                Intent intent = new Intent(context, Voddetails.class);
                // Carries the same keys as the other tile adapters except "ano" and "timer", which
                // are not put here.
                Bundle bundle = new Bundle();
                bundle.putInt("id", itemhistory.getId());
                bundle.putString("type", itemhistory.getType());
                bundle.putString("category", itemhistory.getCategory_parent());
                bundle.putString("titulo", itemhistory.getTitle());
                bundle.putString("subtitulo", itemhistory.getSubtitle());
                bundle.putString("vote_average", itemhistory.getVote_average());
                bundle.putString("capa", itemhistory.getCover());
                bundle.putString("poster", itemhistory.getPath());
                bundle.putString("video", itemhistory.getVideo());
                bundle.putString("quality", itemhistory.getQuality());
                intent.putExtras(bundle);
                // Fade-in and fade-out replace the default activity transition.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out);
                ActivityCompat.startActivity(context, intent, optionsCompat.toBundle());

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so RecyclerView never asks to bind a position from it.
        return midiasModel!= null ? midiasModel.size() : 0 ;
    }

    /**
     * Declared as a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mHistoryImage);
            textView = itemView.findViewById(R.id.mHistoryTitle);
        }
    }
}
