package com.vallevel.core;

class SetServerAddressTask implements Runnable {
    final OfflineServiceManager owner;
    final String host;
    final int port;

    SetServerAddressTask(OfflineServiceManager m, String h, int p) {
        owner = m;
        host = h;
        port = p;
    }

    @Override
    public void run() {
        EQLApplication.getInstance().setDefaultHost(host);
        ServerConfig.baseUrl = String.format("http://%1$s:%2$s/", host, port);
    }
}
