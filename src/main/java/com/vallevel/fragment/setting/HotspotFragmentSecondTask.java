package com.vallevel.fragment.setting;

/**
 * Runnable bound to one fragment instance; run refreshes its spinner.
 */
class HotspotFragmentSecondTask implements Runnable {
    final HotspotFragment_ fragment;
    HotspotFragmentSecondTask(HotspotFragment_ hotspotFragment_) {
        fragment = hotspotFragment_;
    }

    public void run() {
        fragment.refreshSpinner();
    }
}
