package app.data;

import util.Checks;

import resource.LoadData;

/**
 * Holds the array as given. get returns that same array, size is its length, and recycle does
 * nothing.
 */
public class ByteArrayResource implements LoadData<byte[]> {
    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = Checks.requireNonNull(data);
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public Class<byte[]> getDataClass() {
        return byte[].class;
    }
}
