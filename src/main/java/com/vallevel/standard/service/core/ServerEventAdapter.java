/*
 * Discovery server on the given port that keeps a reference to HttpService and ignores every
 * received probe in its callback.
 */
package com.vallevel.standard.service.core;

import app.session.DiscoveryServer;

import java.net.InetSocketAddress;

class ServerEventAdapter extends DiscoveryServer {
    final HttpService service;

    ServerEventAdapter(HttpService service, int port) {
        super(port);
        this.service = service;
    }

    @Override
    public void onProbeReceived(InetSocketAddress socketAddress) {
        // Probes need no extra handling here.
    }

}
