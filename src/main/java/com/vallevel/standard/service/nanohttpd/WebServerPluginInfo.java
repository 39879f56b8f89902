/*
 * Describes plug-ins by MIME type: the types handled, the index files for each, and the plug-in
 * serving each.
 */
package com.vallevel.standard.service.nanohttpd;

public interface WebServerPluginInfo
{
    String[] getMimeTypes();

    String[] getIndexFilesForMimeType(String mimeType);

    WebServerPlugin getWebServerPlugin(String mimeType);

}
