/*
 * Wraps a stream with an expected byte count and fails at end of stream if fewer bytes arrived, so
 * a cut-off transfer surfaces as an IOException instead of a quiet short read. Every read path
 * routes its result through updateCount, which keeps the running total.
 */
package app.io;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ContentLengthInputStream extends FilterInputStream {

    private final long expectedLength;

    private int bytesRead;

    private ContentLengthInputStream(@NonNull InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    /**
     * Non-negative counts accumulate. A -1 while bytes are still owed throws. Example: expected
     * 100 with 60 read, then end of stream, throws "expected: 100, but read: 60". Reaching the end
     * with all bytes read returns -1 normally.
     */
    private int updateCount(int read) throws IOException {
        if (read >= 0) {
            bytesRead += read;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException("Failed to read all expected data"
                    + ", expected: " + expectedLength
                    + ", but read: " + bytesRead);
        }
        return read;
    }

    public static InputStream wrap(@NonNull InputStream other, long contentLength) {
        return new ContentLengthInputStream(other, contentLength);
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream holds, so the
        // value can exceed what is readable without blocking.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int value = super.read();
        // One byte counts as 1, and end of stream maps to -1 so updateCount can check the total.
        int read = value >= 0 ? 1 : -1;
        updateCount(read);
        return value;
    }

    @Override
    public int read(@NonNull byte[] buffer) throws IOException {
        // Goes through the three-argument read so the bytes are counted exactly once.
        return read(buffer, 0 /*byteOffset*/, buffer.length /*byteCount*/);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {

        return updateCount(super.read(buffer, byteOffset, byteCount));
    }
}
