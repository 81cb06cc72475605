/*
 * Lets Glide reread one ByteBuffer: each rewindAndGet sets its position back to 0 and returns the
 * same buffer, and the nested factory builds one such rewinder per buffer.
 */
package app.data;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

public class ByteBufferFetcher implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ByteBuffer rewindAndGet() {
        // Only the position is reset; the limit and contents are left as they are.
        buffer.position(0);
        return buffer;
    }

    @Override
    public void cleanup() { }

    public static class ByteBufferFetcherFactory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferFetcher(data);
        }
    }
}
