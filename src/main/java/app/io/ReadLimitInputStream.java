/*
 * Caps reading after mark to the mark limit, so a caller cannot read past the point reset can
 * return to. The remaining allowance shrinks with each read and skip. At zero, reads report end of
 * stream and skip returns 0, and reset lifts the cap.
 */
package app.io;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ReadLimitInputStream extends FilterInputStream {

    /**
     * Sentinel for no active mark, meaning reads are not capped.
     */
    private static final int MARK_CLEARED = Integer.MIN_VALUE;
    private int markLimit = MARK_CLEARED;

    public ReadLimitInputStream(@NonNull InputStream in) {super(in);}

    /**
     * Returns -1 when the allowance is used up, otherwise the request trimmed to what is left.
     * Example: after mark(10) and 8 bytes read, a request for 8 becomes 2, and the next request
     * returns -1.
     */
    private long limitFor(long requested) {
        if (markLimit == 0)
            return -1;
        else if (markLimit != MARK_CLEARED && requested > markLimit)
            return markLimit;
        else
            return requested;
    }

    private void consumeLimit(long consumed) {
        if (markLimit != MARK_CLEARED && consumed != -1)
            markLimit -= consumed;
    }

    @Override
    public int available() throws IOException {
        if (markLimit == MARK_CLEARED)
            return super.available();
        else
            return Math.min(markLimit, super.available());
    }

    @Override
    public synchronized void mark(int limit) {
        super.mark(limit);
        markLimit = limit;
    }

    @Override
    public int read() throws IOException {
        if (limitFor(1) == -1)
            return -1;
        final int result = super.read();
        // Charges one byte even when the read hit end of stream.
        consumeLimit(1);
        return result;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        final int result, limit = (int) limitFor(len);
        if (limit == -1)
            return -1;
        result = super.read(b, off, limit);
        // A -1 result is not charged, so the allowance stays as it was.
        consumeLimit(result);
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        markLimit = MARK_CLEARED;
    }

    @Override
    public long skip(long n) throws IOException {
        final long skipped, limit = limitFor(n);
        if (limit == -1)
            return 0;
        skipped = super.skip(limit);
        consumeLimit(skipped);
        return skipped;
    }
}
