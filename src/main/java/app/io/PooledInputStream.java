/*
 * Reuses wrapper objects around input streams through one static pool, shared by all threads under
 * a lock on the pool. obtain takes a pooled wrapper or creates one, then points it at the given
 * stream. The read methods turn an IOException into -1, and skip turns it into 0, keeping the
 * exception for getException. A caller must check getException to tell a failure from a real end,
 * and must call recycle when finished, after which the wrapper can be handed to another caller.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * A pooled byte stream.
 */
public class PooledInputStream extends InputStream {
    private static final Queue<PooledInputStream> pool = CollectionUtils.createQueue(0);

    private InputStream stream;
    private IOException exception;

    PooledInputStream() {
    }

    public static PooledInputStream obtain(InputStream stream) {
        PooledInputStream inputStream;
        synchronized (pool) {
            inputStream = pool.poll();
        }

        if (inputStream == null) {
            inputStream = new PooledInputStream();
        }

        inputStream.setStream(stream);
        return inputStream;
    }

    /**
     * Holds the latest failure from a read or skip until recycle; null means none occurred.
     */
    public IOException getException() {
        return exception;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        // Closing does not return the wrapper to the pool; recycle does that separately.
        stream.close();
    }

    public void recycle() {
        // Cleared before the wrapper re-enters the pool so the next user starts with no stale
        // error or stream.
        exception = null;
        stream = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public void mark(int readLimit) {
        stream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    void setStream(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public int read() {
        try {
            return stream.read();
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer) {
        try {
            return stream.read(buffer);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        try {
            return stream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) {
        try {
            return stream.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
            return 0L;
        }
    }
}
