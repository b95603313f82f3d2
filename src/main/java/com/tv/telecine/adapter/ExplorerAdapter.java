/*
 * Shows a grid of MidiasModel items, each with its cover image and title, and opens
 * VideoDetalheActivity for the one clicked. Each bind loads the cover with Glide and attaches a
 * focus listener that raises and scales the tile and selects its title. It also attaches a click
 * listener that copies the item's fields into a Bundle for the detail screen. getItemCount
 * tolerates a null list by reporting zero items.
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
import com.tv.telecine.activity.VideoDetalheActivity;
import com.tv.telecine.model.MidiasModel;

import java.util.List;

public class ExplorerAdapter extends RecyclerView.Adapter<ExplorerAdapter.ExploreViewHolder> {
    private Context context;
    private List<MidiasModel> explorer;

    public ExplorerAdapter(Context context, List<MidiasModel> explorer) {
        this.context = context;
        this.explorer = explorer;
    }

    @NonNull
    @Override
    public ExploreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent's context and is not attached; RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explorer, parent, false);
        return new ExploreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ExploreViewHolder holder, int position) {
        final MidiasModel itemfilme = explorer.get(position);
        holder.textView.setText(itemfilme.getTitle());
        // Unlike the other adapters, this one loads the cover rather than the poster path and sets
        // no override, so Glide sizes the image to the target view.
        Glide.with(context)
                .load(itemfilme.getCover())
                .placeholder(R.drawable.loading_tv)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.imageView);

        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.home_scale_anim);
        // There is no getItemViewType override, so holders are recycled across positions; both
        // listeners are replaced on every bind, so a reused holder never keeps the previous item's
        // actions.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    holder.itemView.setZ(100);
                    holder.itemView.startAnimation(animation);
                    // Selecting the title while focused lets a marquee-enabled TextView scroll
                    // long titles, and the else branch stops it.
                    holder.textView.setSelected(true);
                } else {
                    holder.itemView.clearAnimation();
                    holder.itemView.setZ(0);
                    holder.textView.setSelected(false);
                }
            }
        });
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoDetalheActivity.class);
                    // Unlike the other adapters, this bundle carries no "ano" or "timer" entries.
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",itemfilme.getId());
                    bundle.putString("type", itemfilme.getType());
                    bundle.putString("titulo",itemfilme.getTitle());
                    bundle.putString("subtitulo",itemfilme.getSubtitle());
                    bundle.putString("vote_average",itemfilme.getVote_average());
                    bundle.putString("category",itemfilme.getCategory_parent());
                    bundle.putString("capa",itemfilme.getCover());
                    bundle.putString("poster",itemfilme.getPath());
                    bundle.putString("video",itemfilme.getVideo());
                    bundle.putString("quality",itemfilme.getQuality());
                    intent.putExtras(bundle);
                    ActivityOptionsCompat options= ActivityOptionsCompat.makeCustomAnimation(context,R.anim.fade_in, R.anim.fade_out);
                    ActivityCompat.startActivity(context, intent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so RecyclerView never calls onBindViewHolder and the
        // get() there is not reached.
        if (explorer != null) {
            return explorer.size();
        }else{
            return 0;
        }
    }


    public class ExploreViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public ExploreViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mImageExplore);
            textView  = itemView.findViewById(R.id.mTexExplorer);
        }
    }
}
