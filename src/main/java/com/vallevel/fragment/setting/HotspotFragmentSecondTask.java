package com.vallevel.fragment.setting;

/**
 * Runnable bound to one fragment instance; run forwards to a synthetic accessor on it.
 */
class HotspotFragmentSecondTask implements Runnable {
    final HotspotFragment_ fragment;
    HotspotFragmentSecondTask(HotspotFragment_ hotspotFragment_) {
        fragment = hotspotFragment_;
    }

    public void run() {
        HotspotFragment_.access$10000(fragment);
    }
}
