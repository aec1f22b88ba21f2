package com.rensavik.com.jiuyuan;

import android.support.v4.app.f;
import android.support.v4.app.k;
import android.support.v4.app.o;

import java.util.ArrayList;

/**
 * Supplies a fragment and a title for each page from two lists that are matched by position.
 */
public class TabPagerAdapter extends o {

    private ArrayList<String> titles;
    private ArrayList<f> fragments;

    public TabPagerAdapter(k fm,ArrayList<String> titles,ArrayList<f> fragments) {
        super(fm);
        // Keeps the lists passed in rather than copies.
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public f a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        // The page count comes from fragments, so titles must hold at least as many entries or c
        // throws.
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }
}
