/*
 * Shows a row of poster cards from a list of MidiasModel. A click opens VideoDetalheActivity for
 * the item, passing its fields in a Bundle with fade transitions. Focus raises and scales the card
 * and points D-pad up at the filmes view. No selection callback is taken, so focus here only
 * changes the visuals.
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

public class SeriesHomeAdapter extends RecyclerView.Adapter<SeriesHomeAdapter.SerieViewHolder> {

    private Context mContext;
    private List<MidiasModel> midiasModels;


    /**
     * The list must be non-null, since getItemCount reads its size without a check.
     */
    public SeriesHomeAdapter(Context context, List<MidiasModel> midiasModels) {
        mContext = context;
        this.midiasModels = midiasModels;
    }

    // Infla o layout do item
    @NonNull
    @Override
    public SerieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with the parent's context, while Glide and the intent use mContext.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filmes, parent, false);
        return new SerieViewHolder(view);
    }

    // método para setar os itens na tela
    @Override
    public void onBindViewHolder(@NonNull final SerieViewHolder holder, final int position) {
        // Pegar o item na lista
        final MidiasModel itemfilme = midiasModels.get(position);
        //Imagem do filme, carrega a imagem em cache
        Glide.with(mContext).load(itemfilme.getPath()).override(270,390).diskCacheStrategy(DiskCacheStrategy.DATA).into(holder.imageView);

        holder.itemView.setTag(position);
        // The click captures itemfilme from this bind, so it opens the item that was at this
        // position when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, VideoDetalheActivity.class);
                Bundle bundle = new Bundle();
                // id is an int and every other value is a string. capa is the cover and poster is
                // getPath, the image loaded above.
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
                        makeCustomAnimation(mContext, R.anim.fade_in, R.anim.fade_out);
                // Starts the screen with fade_in/fade_out as its custom transition.
                ActivityCompat.startActivity(mContext, intent, options.toBundle());
            }
        });

        // Loaded once per bind and reused by every focus change of this card.
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.home_scale_anim);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    // A Z of 100 keeps the scaled card drawn above its neighbours. The else branch
                    // resets Z to 0 and clears the animation.
                    holder.itemView.setZ(100);
                    holder.itemView.startAnimation(animation);
                    // D-pad up from any card goes to the view with id filmes.
                    holder.itemView.setNextFocusUpId(R.id.filmes);
                } else {
                    holder.itemView.clearAnimation();
                    holder.itemView.setZ(0);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return midiasModels.size(); // Retornar o tamanho da lista
    }

    // Criar o ViewHolder
    public static class SerieViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public SerieViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mImgFilme);
        }
    }
}
