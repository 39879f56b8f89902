/*
 * Listens on a UDP port in its own thread and answers each valid discovery probe with a short
 * acknowledgement. After replying, it passes the sender's address to the subclass hook. run loops
 * until shutdown sets running and closes the socket.
 */
package app.session;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public abstract class DiscoveryServer extends Thread {
    private final String tag = DiscoveryServer.class.getSimpleName();
    /**
     * Probe and reply both come from this template: "10" gives the probe prefix "$10" and "11"
     * gives the reply "$11".
     */
    private static String formatTemplate = "$%1$s";
    private static String separator = "_";
    private int port = 8885;
    public boolean running = false;
    DatagramSocket socket = null;

    public DiscoveryServer(int port) {this.port = port;}

    private boolean isValidProbe(DatagramPacket pkg) {
        byte[] b2 = pkg.getData();
        String value = new String(b2, 0, pkg.getLength());

        //Probe must start with the request prefix "$10"
        if (!value.startsWith(String.format(DiscoveryServer.formatTemplate, "10"))) {
            return false;
        }

        // A probe such as "$10_2" splits into "$10" and "2"; the second part must parse to 1, 2 or
        // 3, and a non-numeric part leaves type at 0 and is rejected.
        String[] s2 = value.split(DiscoveryServer.separator);

        if (s2.length <= 1) return false;

        int type = 0;

        try {
            type = Integer.valueOf(s2[1]);
        } catch (Exception e) { }

        if (type < 1 || type > 3) {
            return false;
        }
        return true;
    }

    private byte[] buildAck() {
        String value = String.format(DiscoveryServer.formatTemplate, "11");

        return value.getBytes();
    }

    public void shutdown() {
        try {
            // The loop runs while running is false, so setting it to true ends it; closing the
            // socket makes a pending receive throw.
            running = true;

            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the listening thread after the reply is sent, so a slow implementation delays the
     * next probe.
     */
    public abstract void onProbeReceived(InetSocketAddress sAddress);

    @Override
    public void run() {
        try {
            // Any exception, including the one caused by shutdown closing the socket, ends the
            // loop silently before the finally block closes the socket.
            socket = new DatagramSocket(this.port);

            byte[] msgBuffer = new byte[1024];
            DatagramPacket pkg = new DatagramPacket(msgBuffer, msgBuffer.length);

            while (!running) {
                Log.d("ClassroomService", "receive...");
                socket.receive(pkg);
                Log.d("ClassroomService", "receive_" + pkg.getAddress());

                String msg = "receive_failed";
                if (this.isValidProbe(pkg)) {
                    Log.d("ClassroomService", "receive_success");
                    byte[] buff = this.buildAck();
                    Log.d("ClassroomService", "send...");

                    DatagramPacket replyPacket = new DatagramPacket(
                            buff,
                            buff.length,
                            pkg.getAddress(),
                            pkg.getPort()
                    );

                    socket.send(replyPacket);
                    onProbeReceived((InetSocketAddress) pkg.getSocketAddress());
                    msg = "send_success";
                }
                Log.d("ClassroomService", msg);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
