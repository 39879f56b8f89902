package com.vallevel.fragment.setting;

/**
 * Runnable holding its fragment so the not-found dialog shows on that instance when posted.
 */
class HotspotFragmentThirdTask implements Runnable {
    final HotspotFragment_ fragment;
    HotspotFragmentThirdTask(HotspotFragment_ hotspotFragment_) {
        fragment = hotspotFragment_;
    }

    public void run() {
        fragment.showNotFoundDialog();
    }
}
