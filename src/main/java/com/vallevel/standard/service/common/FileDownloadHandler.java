/*
 * Overrides how the file response handler reads the body, streaming it into the target file in
 * 4096-byte chunks. Each chunk is decrypted when Utils reports the target as a cipher file, and
 * progress is posted after each write. The file is opened in append mode when the inherited append
 * flag is set. Null is returned because the data ends up in the file, not in memory; subclasses
 * supply the callbacks.
 */
package com.vallevel.standard.service.common;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.HttpEntity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileDownloadHandler extends FileAsyncHttpResponseHandler {
    public FileDownloadHandler(File file) {
        super(file);
    }

    @Override
    protected byte[] getResponseData(HttpEntity entity) throws IOException {
        if (entity != null) {
            InputStream instream = entity.getContent();
            long contentLength = entity.getContentLength();
            File targetFile = getTargetFile();
            FileOutputStream buffer = new FileOutputStream(targetFile, this.append);
            BufferedOutputStream os = new BufferedOutputStream(buffer);

            if(instream != null) {
                int count = 0;

                try {
                    byte t[] = new byte[4096];
                    int l;
                    // Running count of bytes read, passed with each block to
                    // Utils.decryptBlockDefault.
                    long encrypt = 0L;
                    // Checked once, after the output stream has opened the file and before the
                    // first read.
                    boolean ifEn = Utils.isCipherFile(targetFile);
                    while((l = instream.read(t)) != -1) {
                        // An interrupt, such as a cancel with mayInterruptIfRunning, stops
                        // reading; the finally block still flushes and closes, leaving a partial
                        // file.
                        if (Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        if (ifEn) {
                            // The decryptor receives the whole 4096-byte buffer even when fewer
                            // bytes were read; t is replaced by its result, and only the first l
                            // bytes are written.
                            t = Utils.decryptBlockDefault(t, encrypt);
                            encrypt += l;
                        }
                        count += l;
                        os.write(t, 0, l);
                        // An unknown or zero length is reported as a total of 1, so progress then
                        // exceeds the total, e.g. 8192 of 1.
                        sendProgressMessage(count, contentLength <= 0? 1L : contentLength);
                    }
                } finally {
                    AsyncHttpClient.silentCloseInputStream(instream);
                    // Flushing first pushes the buffered tail to the file before the wrapper and
                    // the file stream are closed.
                    os.flush();
                    AsyncHttpClient.silentCloseOutputStream(os);
                    AsyncHttpClient.silentCloseOutputStream(buffer);
                }

            }
        }

        return null;
    }
}
