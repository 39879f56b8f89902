/*
 * Runnable that captures a position, a parameter map and an item list, and on run() passes them
 * with the fragment to PublicFragment_.access$10000.
 */
package com.vallevel.activity;

import java.util.List;
import java.util.Map;

class PublicFragmentRunnable implements Runnable {
    final PublicFragment_ fragment;
    final int position;
    final Map params;
    final List items;

    PublicFragmentRunnable(PublicFragment_ publicFragment_, int position, Map map, List list) {
        this.fragment = publicFragment_;
        this.position = position;
        this.params = map;
        this.items = list;
    }

    @Override
    public void run() {
        PublicFragment_.access$10000(this.fragment, this.position, this.params, this.items);
    }
}
