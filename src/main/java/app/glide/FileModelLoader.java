/*
 * Glide model loader that passes a File model through as its own data. The cache key is built from
 * the File object.
 */
package app.glide;

import java.io.File;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.signature.ObjectKey;

public class FileModelLoader implements ModelLoader<File, File> {

    @Override
    public LoadData<File> buildLoadData(File model, int width, int height, Options options) {
        // The requested width, height and options are ignored. ObjectKey relies on File equality,
        // so equal paths share a cache key.
        return new LoadData<>(new ObjectKey(model), new FileFetcher(model));
    }

    @Override
    public boolean handles(File model, Options options) {
        // Claims every File model.
        return true;
    }
}
