/*
 * Shows each category's title in the platform's one-line list item and hands clicks to a
 * MovieItemClickListenerNew supplied by the owner; the adapter itself opens no screen.
 */
package com.tv.telecine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.MovieItemClickListenerNew;
import com.tv.telecine.R;
import com.tv.telecine.model.CategorysModel;

import java.util.List;

/**
 * Vertical list of category titles; a click hands the category to the listener.
 */
public class CategoryNameAdapter extends RecyclerView.Adapter<CategoryNameAdapter.NameViewHolder> {
    private Context mContext;
    private List<CategorysModel> categorias;
    private MovieItemClickListenerNew listener;

    public CategoryNameAdapter(Context context, List<CategorysModel> categorias, MovieItemClickListenerNew listener) {
        this.mContext = context;
        this.categorias = categorias;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // setFocusable lets the D-pad land on each row, and menu_item is set as the row's
        // background.
        View view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        view.setFocusable(true);
        view.setBackgroundResource(R.drawable.menu_item);
        return new NameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NameViewHolder holder, int position) {
        final CategorysModel categoria = categorias.get(position);
        holder.textView.setText(categoria.getCategorytitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener must be non-null; a null one throws on the first click.
                listener.onMovieClick(categoria);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categorias.size();
    }

    public static class NameViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public NameViewHolder(@NonNull View itemView) {
            super(itemView);
            // text1 is the TextView id inside android.R.layout.simple_list_item_1.
            textView = itemView.findViewById(android.R.id.text1);
        }
    }
}
