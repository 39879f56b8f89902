package com.vallevel.core;

/**
 * Task that runs SessionHelper.init() when executed.
 */
final class SdkInitTask implements Runnable {
    @Override
    public void run()  {
        SessionHelper.init();
    }
}
