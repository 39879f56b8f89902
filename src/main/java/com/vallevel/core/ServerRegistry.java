/*
 * Keeps a fixed table of servers, each with a name, host, port and client credentials. It looks up
 * the host and port stored in shared preferences in that table, and getCurrentServer returns the
 * matched entry's credentials, or empty credentials when nothing matches.
 */
package com.vallevel.core;

import com.vallevel.api.EQLHelper;

import java.util.ArrayList;
import java.util.List;

public class ServerRegistry {

    /**
     * Filled once by the static block; list order defines the indexes that findServerIndex
     * returns.
     */
    private static List<ServerEntry> servers = new ArrayList<>();

    static {
        servers.add(new ServerEntry("United States", "us.server.example",
                new ServerCredentials("<US_CLIENT_ID>", "")));
        servers.add(new ServerEntry("China", "cn.server.example", new ServerCredentials("", "")));
        servers.add(new ServerEntry("Africa", "af.server.example", new ServerCredentials("", "")));
        servers.add(new ServerEntry("Staging", "test.server.example", 
                new ServerCredentials("<STAGING_CLIENT_ID>", "")));
    }

    /**
     * Compares "host:port" from preferences with each entry's address, ignoring case, and returns
     * the first match or defaultIndex unchanged. Host us.server.example with port 80 gives 0.
     */
    public static int findServerIndex(int defaultIndex) {
        int index = defaultIndex;

        String addressKey = String.format("%s:%s", EQLHelper.getHostSharedPreference(),
                EQLHelper.getPortSharedPreference());
        for (int i = 0; i < servers.size(); i++) {
            if (servers.get(i).getAddress().equalsIgnoreCase(addressKey)) {
                index = i;
                break;
            }
        }

        return index;
    }

    public static ServerCredentials getCurrentServer() {
        ServerCredentials result;
        // A default of -1 means no match, and the range check below turns it into empty
        // credentials.
        int index = findServerIndex(-1);
        if (index >= 0 && index < servers.size()) {
            result = servers.get(index).getCredentials();
        } else {
            result = new ServerCredentials("", "");
        }

        return result;
    }

    public static class ServerCredentials {
        private String clientId;
        private String clientSecret;

        public ServerCredentials(String clientId, String clientSecret) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public String getClientId() { return clientId; }
    }

    public static class ServerEntry {
        private String name;
        private String host;
        private String port;
        private ServerCredentials credentials;

        /**
         * Entries built without a port use "80", so the stored preference port must also be "80"
         * for them to match.
         */
        public ServerEntry(String name, String host, ServerCredentials creds) {
            this(name, host, "80", creds);
        }

        public ServerEntry(String name, String host, String port, ServerCredentials creds) {
            this.name = name;
            this.host = host;
            this.port = port;
            this.credentials = creds;
        }

        public ServerCredentials getCredentials() {
            return credentials;
        }

        public String getAddress() {
            return String.format("%s:%s", host, port);
        }
    }
}
