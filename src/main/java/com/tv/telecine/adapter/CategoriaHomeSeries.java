package com.tv.telecine.adapter;

import android.content.Context;

import com.tv.telecine.model.CategorysModel;

import java.util.List;

/**
 * The category row of the Séries tab: the same row as CategoriaHomeFilmes.
 */
public class CategoriaHomeSeries extends CategoriaHomeFilmes {

    public CategoriaHomeSeries(Context context, List<CategorysModel> categorias) {
        super(context, categorias);
    }
}
