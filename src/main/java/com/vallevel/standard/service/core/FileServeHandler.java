/*
 * Maps each request URI onto a file under rootDir: the path is URL-decoded, resolved and made
 * canonical, kept only if it stays inside the root and is a regular file, and sent with a MIME
 * type picked from its extension.
 */
package com.vallevel.standard.service.core;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the pages and the downloaded files of the web root.
 */
public class FileServeHandler extends NanoHTTPD {
    /**
     * Keys are lowercase extensions without the dot; anything not listed is sent as
     * application/octet-stream.
     */
    public static final Map<String, String> mimeTypes = new HashMap<>();

    static {
        mimeTypes.put("html", "text/html");
        mimeTypes.put("htm", "text/html");
        mimeTypes.put("css", "text/css");
        mimeTypes.put("js", "application/javascript");
        mimeTypes.put("json", "application/json");
        mimeTypes.put("txt", "text/plain");
        mimeTypes.put("xml", "text/xml");
        mimeTypes.put("png", "image/png");
        mimeTypes.put("jpg", "image/jpeg");
        mimeTypes.put("jpeg", "image/jpeg");
        mimeTypes.put("gif", "image/gif");
        mimeTypes.put("svg", "image/svg+xml");
        mimeTypes.put("ico", "image/x-icon");
        mimeTypes.put("mp3", "audio/mpeg");
        mimeTypes.put("wav", "audio/wav");
        mimeTypes.put("mp4", "video/mp4");
        mimeTypes.put("pdf", "application/pdf");
        mimeTypes.put("epub", "application/epub+zip");
        mimeTypes.put("zip", "application/zip");
        mimeTypes.put("apk", "application/vnd.android.package-archive");
        mimeTypes.put("woff", "font/woff");
        mimeTypes.put("ttf", "font/ttf");
    }

    private final File rootDir;

    public FileServeHandler(String host, int port, File rootDir) {
        super(host, port);
        this.rootDir = rootDir;
    }

    /**
     * Reads "-h host -p port -d rootDir".
     */
    public static FileServeHandler fromArgs(String[] args) {
        String host = null;
        int port = 0;
        String root = ".";
        // Arguments are read in flag-value pairs; an unknown flag is skipped with its value and a
        // trailing lone argument is ignored, leaving host null, port 0 and root "." when absent.
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("-h".equals(args[i]))
                host = args[i + 1];
            else if ("-p".equals(args[i]))
                port = Integer.parseInt(args[i + 1]);
            else if ("-d".equals(args[i]))
                root = args[i + 1];
        }
        return new FileServeHandler(host, port, new File(root));
    }

    @Override
    public Response serve(IHTTPSession session) {
        return serveFile(session.getUri());
    }

    /**
     * The file at this path under the web root, or 404; no path leaves the root.
     */
    public Response serveFile(String path) {
        try {
            String relative = URLDecoder.decode(path, "UTF-8");
            File file = Utils.resolveFile(new File(rootDir, relative), false).getCanonicalFile();
            String root = rootDir.getCanonicalPath();
            if (!root.endsWith(File.separator))
                root += File.separator;
            // Canonical paths have no "..", so root /srv/www with "/../etc/hosts" becomes
            // /etc/hosts and gets 404, as does any directory.
            if (!file.getPath().startsWith(root) || !file.isFile())
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
            String name = file.getName();
            // The text after the last dot, lowercased: "Logo.PNG" gives image/png; a name with no
            // dot, e.g. "README", is looked up whole as "readme" and falls back unless it matches
            // a key.
            String mimeType = mimeTypes.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            return newFixedLengthResponse(Response.Status.OK, mimeType != null ? mimeType : "application/octet-stream",
                    new FileInputStream(file), file.length());
        } catch (IOException e) {
            // Decoding or canonicalising failures, and a file that cannot be opened, give 500 with
            // the exception message.
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }
}
