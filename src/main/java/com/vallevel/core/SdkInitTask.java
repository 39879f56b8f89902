package com.vallevel.core;

/**
 * Task that runs CoreUtils.init() when executed.
 */
final class SdkInitTask implements Runnable {
    @Override
    public void run()  {
        CoreUtils.init();
    }
}
