/*
 * Pairs a fragment with its tab title; both are fixed at construction and only read afterwards.
 */
package com.braberio.comdelivery.sign.helper.bean;

import android.support.v4.app.Fragment;

public class FragmentTab {
    private Fragment fragment;
    private String title;


    public FragmentTab(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
