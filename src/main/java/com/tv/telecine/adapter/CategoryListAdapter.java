/*
 * Shows a list of MidiasModel items as poster tiles and opens VideoDetalheActivity for the one
 * clicked. Each bind loads the poster with Glide at 300x450 and attaches a focus listener that
 * raises and scales the tile. It also attaches a click listener that copies the item's fields into
 * a Bundle and starts the detail screen with a fade transition. Unlike the adapters that take a
 * GetItemSelected, focus here has no effect outside the tile.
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

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {

    private Context mContext;
    private List<MidiasModel> categoryList;

    public CategoryListAdapter(Context mContext, List<MidiasModel> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, while Glide and the animation use the
        // constructor's mContext.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder holder, final int position) {
        final MidiasModel itemfilme = categoryList.get(position);
        // No placeholder is set, so the tile keeps the image view's current drawable until the
        // poster loads.
        Glide.with(mContext).load(itemfilme.getPath()).
                override(300,450)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.imageView);
        holder.itemView.setTag(position);

        // Each bind creates its own Animation, so tiles never share a running scale animation.
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.home_scale_anim);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    // A Z of 100 keeps the scaled tile drawn over adjacent tiles, and losing focus
                    // clears the animation and puts Z back to 0.
                    holder.itemView.setZ(100);
                    holder.itemView.startAnimation(animation);
                }else{
                    holder.itemView.clearAnimation();
                    holder.itemView.setZ(0);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, VideoDetalheActivity.class);
                // The keys match those used in CategoryItemRecyclerAdapter and FilmesAdapter for
                // the same activity, and itemfilme is the item captured at bind time.
                Bundle bundle = new Bundle();
                bundle.putInt("id",itemfilme.getId());
                bundle.putString("type", itemfilme.getType());
                bundle.putString("category",itemfilme.getCategory_parent());
                bundle.putString("ano",itemfilme.getPost_ano());//Data de lançamento
                bundle.putString("timer",itemfilme.getPost_timer());//Tempo de duração
                bundle.putString("vote_average",itemfilme.getVote_average());//vote_average
                bundle.putString("titulo",itemfilme.getTitle());
                bundle.putString("subtitulo",itemfilme.getSubtitle());
                bundle.putString("capa",itemfilme.getCover());
                bundle.putString("poster",itemfilme.getPath());
                bundle.putString("video",itemfilme.getVideo());
                bundle.putString("quality",itemfilme.getQuality());
                mIntent.putExtras(bundle);
                ActivityOptionsCompat options= ActivityOptionsCompat.makeCustomAnimation(mContext,R.anim.fade_in, R.anim.fade_out);
                ActivityCompat.startActivity(mContext, mIntent, options.toBundle());
            }
        });

    }

    @Override
    public int getItemCount() {
        // categoryList must be non-null, because size() is called with no check.
        return categoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so a holder is only reused
        // for the position it was created for.
        return position;
    }


    /**
     * Only imageView is looked up, from mImgFilme; a non-static inner class also keeps a reference
     * to its adapter.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mImgFilme);
        }
    }
}
