/*
 * Runnable that captures an int, a map and a list, and when run passes them to
 * MyStuffFragment_.callSuperUpdateSessionList in the order int, map, list.
 */
package com.vallevel.activity;

import java.util.List;
import java.util.Map;

class MyStuffRunnable2 implements Runnable {
    final MyStuffFragment_ fragment;
    final List list;
    final int value;
    final Map map;

    MyStuffRunnable2(MyStuffFragment_ fragment, int i, Map map, List list) {
        this.fragment = fragment;
        this.value = i;
        this.map = map;
        this.list = list;
    }

    @Override
    public void run() {
        MyStuffFragment_.callSuperUpdateSessionList(this.fragment, this.value, this.map, this.list);
    }
}
