/*
 * Static helpers that pump bytes from an InputStream into an OutputStream in chunks of bufferSize,
 * either without bound or under a byte cap that throws StreamOverflowException once it is crossed.
 * readAll and readLimited run those two loops into an in-memory ByteArrayOutputStream and return
 * its bytes. readFullyAt keeps reading until a requested span is filled or the stream ends. None
 * of the methods closes or flushes a stream, so the caller keeps ownership of both.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bouncycastle.util.io.StreamOverflowException;

public final class StreamUtils {
    /**
     * Each copy call allocates its own buffer of this size, so concurrent calls share no buffer.
     */
    private static int bufferSize = 4096;

    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[bufferSize];
        while (true) {
            int read = inputStream.read(buffer, 0, buffer.length);
            // Only -1 ends the loop; a read of 0 bytes is written as an empty write and reading
            // continues.
            if (read >= 0) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    public static long copyLimited(InputStream inputStream, long limit, OutputStream outputStream) throws IOException {
        int bytesLimited;
        byte[] buffer = new byte[bufferSize];
        long allBytes = 0;
        while (true) {
            bytesLimited = inputStream.read(buffer, 0, buffer.length);
            if (bytesLimited < 0) {
                // If read -1 now, the limitation is not reached.
                return allBytes;
            }

            // If allBytes + bytesLimited > limitation
            if (limit - allBytes < (long) bytesLimited) {
                // Example: limit 10000, 8192 bytes already copied, and the next read returns 4096;
                // 10000 - 8192 = 1808 < 4096, so it throws and nothing of this chunk is written,
                // though the earlier 8192 bytes have already reached outputStream.
                throw new StreamOverflowException("Data Overflow");
            }

            allBytes += bytesLimited;
            outputStream.write(buffer, 0, bytesLimited);
        }
    }

    public static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        copy(inputStream, outputStream);
        return outputStream.toByteArray();
    }

    public static byte[] readLimited(InputStream inputStream, int limit) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The int limit widens to long; on overflow the exception propagates and the partly filled
        // buffer is discarded.
        copyLimited(inputStream, limit, outputStream);
        return outputStream.toByteArray();
    }

    public static int readFully(InputStream inputStream, byte[] buffer) throws IOException {
        return readFullyAt(inputStream, buffer, 0, buffer.length);
    }

    /**
     * Returns fewer than length only when the stream ends first; a length of 0 returns 0 without
     * calling read.
     */
    public static int readFullyAt(InputStream inputStream, byte[] buffer, int offset, int length) throws IOException {
        int total = 0;
        while (total < length) {
            int read = inputStream.read(buffer, offset + total, length - total);
            if (read < 0) {
                break;
            }
            total += read;
        }
        return total;
    }
}
