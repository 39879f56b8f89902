package com.vallevel.fragment.setting;

/**
 * Runnable that calls back into the fragment, so posted work runs
 * against that one instance.
 */
class HotspotFragmentFirstTask implements Runnable {
    final HotspotFragment_ fragment;
    HotspotFragmentFirstTask(HotspotFragment_ hotspotFragment_) {
        fragment = hotspotFragment_;
    }

    public void run() {
        fragment.onScanComplete();
    }
}
