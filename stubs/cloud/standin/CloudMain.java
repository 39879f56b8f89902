// Stand-in for the remote cloud server (not reachable here): starts it on loopback from the command line.
package cloud.standin;

/**
 * Usage: CloudMain [port [data-file]] (port 8090 and stubs/cloud/standin/cloud-data.json by default,
 * run from the project folder). Runs until stopped.
 */
public class CloudMain {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        CloudServer server = new CloudServer("127.0.0.1", port, CloudServer.openDataFile(args.length > 1 ? args[1] : null));
        server.start(0, false);
        System.out.println("Cloud stand-in running at " + server.url());
        Thread.currentThread().join();
    }
}
