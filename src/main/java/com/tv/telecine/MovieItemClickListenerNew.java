package com.tv.telecine;

import com.tv.telecine.model.CategorysModel;

/**
 * Told which category name was clicked.
 */
public interface MovieItemClickListenerNew {
    /**
     * Receives the clicked row's category object itself, not its position.
     */
    void onMovieClick(CategorysModel categoria);
}
