/*
 * Binds each category to a card inflated from item_explorer, loads its image with Glide, scales
 * the card up while focused, and on click starts FilmesActivity with three extras: type, category
 * id and title. The type extra comes from the protected field, so a subclass changes what the
 * cards open by setting it in its constructor, as CategoriaHomeSeries does with "21".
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
import com.tv.telecine.activity.FilmesActivity;
import com.tv.telecine.model.CategorysModel;

import java.util.List;

/**
 * Horizontal row of categories (image and title); clicking one opens FilmesActivity for it, with
 * the extras the CategoriasFragment tiles send.
 */
public class CategoriaHomeFilmes extends RecyclerView.Adapter<CategoriaHomeFilmes.CategoriaViewHolder> {
    private Context mContext;
    private List<CategorysModel> categorias;
    /** The "type" extra a card sends: "0" any type. */
    protected String type = "0";

    public CategoriaHomeFilmes(Context context, List<CategorysModel> categorias) {
        this.mContext = context;
        this.categorias = categorias;
    }

    @NonNull
    @Override
    public CategoriaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explorer, parent, false);
        return new CategoriaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoriaViewHolder holder, int position) {
        final CategorysModel categoria = categorias.get(position);
        holder.textView.setText(categoria.getCategorytitle());
        // DiskCacheStrategy.DATA caches the downloaded original rather than the resized result;
        // loading_tv shows until the load finishes.
        Glide.with(mContext)
                .load(categoria.getCategoryimagem())
                .placeholder(R.drawable.loading_tv)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.imageView);

        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.home_scale_anim);
        // Listeners are set again on every bind because holders are recycled for other positions.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Raising Z to 100 draws the scaled card above its neighbours; the blur branch
                    // resets Z to 0 to restore normal order.
                    holder.itemView.setZ(100);
                    holder.itemView.startAnimation(animation);
                } else {
                    // Stops the scale animation so the card returns to its normal size.
                    holder.itemView.clearAnimation();
                    holder.itemView.setZ(0);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // categoria is captured at bind time, so a click opens the category the card
                // showed when it was last bound.
                Intent intent = new Intent(mContext, FilmesActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("category", categoria.getCategoryid());
                intent.putExtra("titulo", categoria.getCategorytitle());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categorias.size();
    }

    public static class CategoriaViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public CategoriaViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mImageExplore);
            textView = itemView.findViewById(R.id.mTexExplorer);
        }
    }
}
