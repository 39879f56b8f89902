/*
 * Runnable that carries a fragment, an index, a map and a list, so that
 * LectureFragment_.callSuperUpdateSessionList can be called with them later, on whatever thread
 * runs it.
 */
package com.vallevel.activity;

import java.util.List;
import java.util.Map;

class LectureDataUpdater
    implements Runnable
{

    final LectureFragment_ fragment;
    final int index;
    final Map dataMap;
    final List dataList;


    LectureDataUpdater(LectureFragment_ fragment, int index, Map dataMap, List dataList) {
        this.fragment = fragment;
        this.index = index;
        this.dataMap = dataMap;
        this.dataList = dataList;
    }

    public void run() {
        LectureFragment_.callSuperUpdateSessionList(fragment, index, dataMap, dataList);
    }
}
