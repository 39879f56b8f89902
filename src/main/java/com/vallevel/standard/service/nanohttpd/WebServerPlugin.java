/*
 * Plug-in contract: initialize takes command-line options, canServeUri reports whether a URI under
 * a root directory is handled, and serveFile builds the Response for a file from its headers,
 * session and MIME type.
 */
package com.vallevel.standard.service.nanohttpd;

import java.io.File;
import java.util.Map;

public interface WebServerPlugin {

    void initialize(Map<String, String> commandLineOptions);

    boolean canServeUri(String uri, File rootDir);

    NanoHTTPD.Response serveFile(String uri,
                                 Map<String, String> headers,
                                 NanoHTTPD.IHTTPSession session,
                                 File file,
                                 String mimeType);

}
