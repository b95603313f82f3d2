/*
 * Builds a vertical list of categories, where each row shows an AllCategory title above a
 * horizontal RecyclerView of its items. That inner list is run by a new MinhaListaAdapter, which
 * gets the same GetItemSelected callback, so focus in any row reaches one listener. Rows slide in
 * from the left only when their position is beyond any animated before, tracked in lastPosition.
 */
package com.tv.telecine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.GetItemSelected;
import com.tv.telecine.R;
import com.tv.telecine.model.AllCategory;
import com.tv.telecine.model.MidiasModel;

import java.util.List;

public class MinhaListaHomeAdapter extends RecyclerView.Adapter<MinhaListaHomeAdapter.MainViewHolder> {

    Context mContext;
    List<AllCategory> allCategoryList;
    GetItemSelected getItemSelected;
    /**
     * Highest row position animated so far. -1 means none yet, so row 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;

    public MinhaListaHomeAdapter(Context context, List<AllCategory> allCategoryList, GetItemSelected getItemSelected) {
        mContext = context;
        this.allCategoryList = allCategoryList;
        this.getItemSelected = getItemSelected;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_horizontal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {

        AllCategory allCategory = allCategoryList.get(position);
        holder.categoryTitle.setText(allCategory.getCategoryTitle());

        // A fresh inner adapter and layout manager replace whatever the row held on every bind.
        setCatItemRecycler(holder.item_recycler, allCategoryList.get(position).getCategoryItemList());
        setAnimation(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return allCategoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so row holders are not reused across categories.
        return position;
    }

    public static final class MainViewHolder extends RecyclerView.ViewHolder {
        TextView categoryTitle;
        RecyclerView item_recycler;

        MainViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryTitle = itemView.findViewById(R.id.cat_title);
            item_recycler = itemView.findViewById(R.id.item_recycler);
        }
    }

    /**
     * Example: binding rows 0, 1 and 2 animates each and leaves lastPosition at 2. Rebinding row 1
     * later fails 1 > 2, so it appears without sliding.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    // Monta a lista horizontal com os itens da categoria
    private void setCatItemRecycler(RecyclerView item_recycler, List<MidiasModel> categoryItemList) {

        MinhaListaAdapter itemRecyclerAdapter = new MinhaListaAdapter(mContext, categoryItemList, getItemSelected);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        item_recycler.setLayoutManager(linearLayoutManager);
        // A fixed size lets the inner list skip re-measuring when its items change. Turning off
        // nested scrolling keeps it from dispatching scroll to the outer vertical list.
        item_recycler.setHasFixedSize(true);
        item_recycler.setNestedScrollingEnabled(false);
        item_recycler.setAdapter(itemRecyclerAdapter);
    }
}
