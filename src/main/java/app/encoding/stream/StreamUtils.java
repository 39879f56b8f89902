/*
 * Reads from input streams either into a caller's buffer or into a new byte array. It loops
 * because one read may return fewer bytes than asked. copy moves data in fixed-size chunks, and
 * readAllBytes collects a whole stream by copying it into an in-memory stream.
 */
package app.encoding.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public
final class StreamUtils {

    /**
     * 0x1000 is 4096 bytes per chunk in copy.
     */
    private static int bufferSize = 0x1000;

    public static int readFully(InputStream in, byte[] buffer)
            throws IOException
    {
        return readFully(in, buffer, 0, buffer.length);
    }

    public static int readFully(InputStream in, byte[] buffer,
                                int off, int len)
            throws IOException
    {
        int totalRead = 0;
        // Loops until len bytes are in or read returns -1 at end of stream. In the second case the
        // result is less than len, so callers must check it. A read that returns 0 simply repeats
        // the loop.
        while (totalRead < len)
        {
            int numRead = in.read(buffer, off + totalRead, len - totalRead);
            if (numRead < 0) {
                break;
            }
            totalRead += numRead;
        }
        return totalRead;
    }

    public static void copy(
            InputStream input,
            OutputStream output
    ) throws IOException {

        byte[] buffer = new byte[bufferSize];
        // Stops only on -1. The output stream is neither flushed nor closed here.
        for (int numRead = 0; (numRead = input.read(buffer, 0, buffer.length)) >= 0; ) {
            output.write(buffer, 0, numRead);
        }
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copy(inputStream, bytes);
        return bytes.toByteArray();
    }
}
