package com.tv.telecine.model;

import java.util.List;

/**
 * One titled row of a home screen and the list of titles it shows.
 */
public class AllCategory {

    private String categoryTitle;
    private List<MidiasModel> categoryItemList;

    /**
     * The list is used as given; the title heads the row.
     */
    public AllCategory(String categoryTitle, List<MidiasModel> categoryItemList) {
        this.categoryTitle = categoryTitle;
        this.categoryItemList = categoryItemList;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public List<MidiasModel> getCategoryItemList() {
        return categoryItemList;
    }
}
