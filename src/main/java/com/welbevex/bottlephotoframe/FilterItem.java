package com.welbevex.bottlephotoframe;

/**
 * One entry of the filter strip: its thumbnail drawable and its name.
 */
public class FilterItem {
    int thumb;
    String name;

    public FilterItem(int thumb, String name) {
        this.thumb = thumb;
        this.name = name;
    }
}
