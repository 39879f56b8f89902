/*
 * Copies a stream into a file at a path, in 4096-byte chunks, replacing any file already there.
 */
package com.vallevel.standard.service.common;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream into a file.
 */
public class DatabaseCopier {

    public static void copy(InputStream in, String path) throws IOException {
        // The file is closed even on failure, and the input stream is left open for the caller.
        try (OutputStream out = new FileOutputStream(path)) {
            byte[] buf = new byte[4096];
            int length;
            // Only the bytes read are written, as a read may fill less than the buffer.
            while ((length = in.read(buf)) != -1)
                out.write(buf, 0, length);
        }
    }
}
