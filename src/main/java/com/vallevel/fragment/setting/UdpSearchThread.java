/*
 * Finds devices on the network over UDP. run sends one probe to searchAddress on port 8885, then
 * reads replies until a receive times out or 255 receives have been made. Each reply from a new IP
 * that starts with the expected prefix is recorded as a Device. Subclasses get onSearchStart
 * before the socket opens and onSearchFinished with the collected set at the end. Both callbacks
 * run on this thread.
 */
package com.vallevel.fragment.setting;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.Set;

public abstract class UdpSearchThread extends Thread {

    private Set<Device> devices = new HashSet<Device>();

    private static String messageFormat = "$%1$s";

    private static String separator = "_";

    private DatagramSocket socket;

    /**
     * Returns true only for a new device. It rejects null packets or addresses, IPs already
     * recorded, and payloads not starting with "$11", which is messageFormat filled with "11".
     * Duplicates are judged by IP alone, and the port is only stored.
     */
    private boolean recordDevice(DatagramPacket packet) {
        if (packet == null || packet.getAddress() == null) {
            return false;
        }
        String ip = packet.getAddress().getHostAddress();
        int port = packet.getPort();
        boolean containsAddress = false;
        for (Device device : devices) {
            if (device.getAddress().equals(ip)) {
                containsAddress = true;
                break;
            }
        }
        if (containsAddress) {
            return false;
        }

        byte[] data = packet.getData();
        // Only the first getLength bytes belong to this reply, because the buffer is reused across
        // receives. Bytes are decoded with the platform default charset.
        String received = new String(data, 0, packet.getLength());
        if (!received.startsWith(String.format(messageFormat, "11"))) {
            return false;
        }

        Device device = new Device();
        device.setAddress(ip);
        device.setPort(port);
        devices.add(device);
        return true;
    }

    private byte[] buildMessage(String command, int times) {
        // For example, command "10" and times 1 give "$10_1".
        String message = String.format(messageFormat, command) + separator + String.valueOf(times);
        return message.getBytes();
    }

    /**
     * Where the probes go: the whole local network unless the settings name one address.
     */
    String searchAddress = "255.255.255.255";

    public abstract void onSearchStart();


    public abstract void onSearchFinished(Set devices);

    public void run() {
        try {
            onSearchStart();
            socket = new DatagramSocket();
            // Each receive waits at most 1500 ms, and a timeout ends the collection loop below.
            socket.setSoTimeout(1500);

            byte[] outBuf = new byte[1024];
            InetAddress IPAddress = InetAddress.getByName(searchAddress);

            // The zero bytes in outBuf only size the packet; setData replaces them before each
            // send.
            DatagramPacket outPacket = new DatagramPacket(outBuf, outBuf.length, IPAddress, 8885);

            // There is a single probe round; i+1 is the attempt number carried in the message.
            for (int i = 0; i < 1; i++) {
                Log.d("UDP", "send" + (i + 1) + "...");
                outPacket.setData(buildMessage("10", (i + 1)));
                socket.send(outPacket);
                // Since j-- > 0 starts from 255, at most 255 receives are tried for each probe.
                int j = 255;

                byte[] buf = new byte[1024];
                DatagramPacket inPacket = new DatagramPacket(buf, buf.length);

                // Collect replies until the socket times out or the reply limit is reached
                while (j-- > 0) {
                    try {
                        Log.d("UDP", "receive" + j + "...");
                        // Resetting the data restores the packet's full length, which the previous
                        // receive shrank to that reply's size.
                        inPacket.setData(buf);
                        socket.receive(inPacket);

                        Log.d("UDP", "receive" + j + "_begin_" + inPacket.getAddress());
                        if (inPacket.getLength() > 0) {
                            Log.d("UDP", "receive" + j + "_success");
                            recordDevice(inPacket);
                        }
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                }
            }
            Log.d("UDP", "search_finish");
        } catch (IOException e) {
            // Send and socket errors are only printed; finally still reports whatever was
            // collected.
            e.printStackTrace();
        } finally {
            // This is reported even after an error, and before the socket closes.
            onSearchFinished(devices);
            if (null != socket) {
                socket.close();
            }
        }
    }

    /**
     * Equality and hash use only the address, so the set holds one entry per IP. The address must
     * be set before the Device is added.
     */
    public static class Device {

        String address;

        int port;

        public String getAddress() {
            return address;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Device) {
                return this.address.equals(((Device) o).getAddress());
            }
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            return this.address.hashCode();
        }
    }


}
