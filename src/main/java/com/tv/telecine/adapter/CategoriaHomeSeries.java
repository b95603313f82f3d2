package com.tv.telecine.adapter;

import android.content.Context;

import com.tv.telecine.model.CategorysModel;

import java.util.List;

/**
 * The category row of the Séries tab: the row of CategoriaHomeFilmes, whose cards open the
 * category's series (type "21").
 */
public class CategoriaHomeSeries extends CategoriaHomeFilmes {

    public CategoriaHomeSeries(Context context, List<CategorysModel> categorias) {
        super(context, categorias);
        // Set after super() and before any bind, so every card of this row sends "21".
        type = "21";
    }
}
