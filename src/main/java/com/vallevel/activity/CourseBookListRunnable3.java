/*
 * Defers a filtered book update. When run, it passes the lists a, b and c and the map captured at
 * construction to callSuperApplyFilteredBooks, in the order a, b, map, c.
 */
package com.vallevel.activity;

import java.util.HashMap;
import java.util.List;

class CourseBookListRunnable3 implements Runnable
{
    final List a;
    final List b;
    final List c;
    final CourseBookListFragment_ fragment;
    final HashMap map;
    
    /**
     * The collections are held by reference, so changes made to them before run are seen by the
     * call.
     */
    CourseBookListRunnable3(final CourseBookListFragment_ fragment, final List a, final List b, final HashMap map, final List c) {
        this.fragment = fragment;
        this.a = a;
        this.b = b;
        this.map = map;
        this.c = c;
    }
    
    @Override
    public void run() {
        CourseBookListFragment_.callSuperApplyFilteredBooks(this.fragment, this.a, this.b, this.map, this.c);
    }
}
