/*
 * Shows related titles as poster cards with their names. Focus raises and scales a card and
 * selects its title text. Clicking a card finishes the current Activity and opens
 * VideoDetalheActivity for the chosen item, with its fields passed in a Bundle.
 */
package com.tv.telecine.adapter;

import android.app.Activity;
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

public class RelacionadosAdapter extends RecyclerView.Adapter<RelacionadosAdapter.ListaFilmesViewHolder> {

    private List<MidiasModel> midiasModel;
    /**
     * Used for Glide, the focus animation and the intent. It is also cast to Activity on click, so
     * it must be an Activity.
     */
    private Context context;

    public RelacionadosAdapter(Context context, List<MidiasModel> midiasModel) {
        this.context = context;
        this.midiasModel = midiasModel;
    }

    @NonNull
    @Override
    public ListaFilmesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context; everything else uses the stored context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relacionado, parent, false);
        return new ListaFilmesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ListaFilmesViewHolder holder, final int position) {

        // Pegar o item na lista
        final MidiasModel itemfilme = midiasModel.get(position);

        //nome do filme
        holder.textView.setText(itemfilme.getTitle());

        //Imagem do filme | DiskCacheStrategy.DATA - Faz o cache da imagem
        Glide.with(context).load(itemfilme.getPath()).override(235, 335).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.imageView);

        // Faz a animação quando o item recebe o foco
        final Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.home_scale_anim);
        holder.itemView.setTag(position);
        // The animation loaded just above is created once per bind and reused by every focus
        // change.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // A Z of 100 keeps the scaled card drawn above its neighbours. The else branch
                    // resets Z, clears the animation and unselects the text.
                    holder.itemView.setZ(100);
                    holder.itemView.startAnimation(animation);
                    // Selecting the TextView lets a marquee title scroll while the card has focus,
                    // if the layout enables one.
                    holder.textView.setSelected(true);
                    // D-pad up from any related card goes to the view mLayoutPlayer.
                    holder.itemView.setNextFocusUpId(R.id.mLayoutPlayer);
                } else {
                    holder.itemView.clearAnimation();
                    holder.itemView.setZ(0);
                    holder.textView.setSelected(false);
                }
            }
        });

        holder.itemView.setTag(position);
        // The click first casts context to Activity and finishes it, then starts the new detail
        // screen, so the new screen replaces the current one instead of stacking on it. A
        // non-Activity context would throw ClassCastException here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
                Intent intent = new Intent(context, VideoDetalheActivity.class);
                Bundle bundle = new Bundle();
                // id goes in as an int and the other values as strings. capa is the cover and
                // poster is getPath, the image shown on the card.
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
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out);
                // The fade_in/fade_out pair from the options bundle animates the switch.
                ActivityCompat.startActivity(context, intent, options.toBundle());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        return midiasModel != null ? midiasModel.size() : 0;
    }

    static class ListaFilmesViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView textView;
        Context context;

        public ListaFilmesViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mImgPoster);
            textView = itemView.findViewById(R.id.mTextName);
            context = itemView.getContext();
        }
    }

}
