/*
 * Binds each MidiasModel to a card that shows its cover and, for items flagged as a
 * recommendation, a progress bar. When a card gains D-pad focus it is raised, scaled up and passed
 * to the shared GetItemSelected callback. Clicking a card opens VideoDetalheActivity with the
 * item's fields in a Bundle. The adapter reads the list it was given on every bind, so the caller
 * owns that list.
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
import android.widget.ProgressBar;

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

public class MinhaListaAdapter extends RecyclerView.Adapter<MinhaListaAdapter.ViewHolder> {

    private Context mContext;
    private List<MidiasModel> midiasModel;
    /**
     * Receives the focused item on every focus gain; it is called without a null check, so it must
     * be set.
     */
    private GetItemSelected getItemSelected;

    public MinhaListaAdapter(Context context, List<MidiasModel> midiasModel, GetItemSelected getItemSelected) {
        mContext = context;
        this.midiasModel = midiasModel;
        this.getItemSelected = getItemSelected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_minhalista,parent,false);
        return new ViewHolder(view);
    }

    // método para setar os itens na tela

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final MidiasModel itemfilme = midiasModel.get(position);  // aqui transformamos o model em um elemento the conteúdo;
        // Glide scales the cover to 420x220 and shows loading_tv until it arrives.
        // DiskCacheStrategy.DATA stores the downloaded source on disk, not the resized result.
        Glide.with(mContext).load(itemfilme.getCover()).override(420,220).placeholder(R.drawable.loading_tv).diskCacheStrategy(DiskCacheStrategy.DATA).into(holder.itemImage);

        // The test ignores case, so "RECOMENDACAO" also shows the bar. A null post_amp fails the
        // test and hides the bar.
        if ("recomendacao".equalsIgnoreCase(itemfilme.getPost_amp())) {
            holder.progressBar.setProgress(39);
        } else {
            // Because getItemViewType gives each position its own type, a holder hidden here is
            // only reused for that same position.
            holder.progressBar.setVisibility(View.GONE);
        }

        // Loaded once per bind and reused by each focus change of this card.
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_big);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // A Z of 100 draws the enlarged card above its neighbours. The else branch
                    // restores 0 and stops the animation.
                    holder.itemView.setZ(100);
                    holder.itemView.startAnimation(animation);
                    holder.itemView.setNextFocusUpId(R.id.minhalista);
                    // Reads the list by the bound position, so the callback gets whatever sits at
                    // that index when focus arrives.
                    getItemSelected.onItemSelected(midiasModel.get(position));
                } else {
                    holder.itemView.clearAnimation();
                    holder.itemView.setZ(0);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keys must match what VideoDetalheActivity reads. id is an int and the rest are
                // strings; capa holds the cover and poster holds getPath.
                Intent intent = new Intent(mContext, VideoDetalheActivity.class);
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
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeCustomAnimation(mContext, R.anim.fade_in, R.anim.fade_out);
                ActivityCompat.startActivity(mContext, intent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return midiasModel.size(); // Retornar o tamanho da lista
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so holders are never shared
        // between positions.
        return position;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
