package com.vallevel.fragment.setting;

/**
 * Runnable holding its fragment so the accessor call runs on that instance when posted.
 */
class HotspotFragmentThirdTask implements Runnable {
    final HotspotFragment_ fragment;
    HotspotFragmentThirdTask(HotspotFragment_ hotspotFragment_) {
        fragment = hotspotFragment_;
    }

    public void run() {
        HotspotFragment_.access$10500(fragment);
    }
}
