/*
 * Lists the seasons of a series as poster cards, each labelled with its season number. A season id
 * of 2, for example, reads "2ª Temporada". Focus scales the card and selects its label. Clicking a
 * card opens EpisodiosActivity for that season, with the post id, season id, a fixed type and the
 * episode title as extras.
 */
package com.tv.telecine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv.telecine.R;
import com.tv.telecine.activity.EpisodiosActivity;
import com.tv.telecine.model.Episodios;

import java.util.List;

public class TemporadasAdapter extends RecyclerView.Adapter<TemporadasAdapter.MyViewHolder> {

    private List<Episodios> episodiosList;
    /**
     * Set by the constructor, then replaced by the parent's context when holders are created. It
     * is used for Glide, the animation and starting activities.
     */
    private Context context;

    public TemporadasAdapter(Context context, List<Episodios> episodiosList) {
        this.context = context;
        this.episodiosList = episodiosList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwrites the constructor's context with the RecyclerView's own, so later binds and
        // clicks use this one.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relacionado, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Pegar o item na lista
        final Episodios episodios = episodiosList.get(position);

        //nome da temporada
        holder.textView.setText(episodios.getTemporadaid() + "ª Temporada");

        //Imagem da temporada | DiskCacheStrategy.DATA - Faz o cache da imagem
        Glide.with(context).load(episodios.getPosterpath()).override(235,335).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.imageView);

        // Faz a animação quando o item recebe o foco
        final Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.home_scale_anim);
        holder.itemView.setTag(position);
        // The animation loaded above is created once per bind and reused on each focus gain.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.itemView.setZ(100);
                    holder.itemView.startAnimation(animation);
                    // Selecting the label lets a marquee-style title scroll while focused; losing
                    // focus unselects it.
                    holder.textView.setSelected(true);
                } else {
                    holder.itemView.clearAnimation();
                    holder.itemView.setZ(0);
                    holder.textView.setSelected(false);
                }
            }
        });

        // evento de click no item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses plain startActivity with no custom transition, and the current screen stays
                // on the back stack.
                Intent intent = new Intent(context, EpisodiosActivity.class);
                intent.putExtra("id", episodios.getPostid());
                intent.putExtra("temporada", episodios.getTemporadaid());
                // type is always the literal "serie", whatever the item holds.
                intent.putExtra("type", "serie");
                intent.putExtra("titulo", episodios.getEpisodiotitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, as it is read without a check.
        return episodiosList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mImgPoster);
            textView = itemView.findViewById(R.id.mTextName);
        }
    }
}
