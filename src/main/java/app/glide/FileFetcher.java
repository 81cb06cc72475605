/*
 * Glide data fetcher for a File, with all fetching behaviour inherited from FileFetcherBase.
 */
package app.glide;

import java.io.File;

import resource.FileFetcherBase;

public class FileFetcher extends FileFetcherBase<File> {

    public FileFetcher(File file) {
        super(file);
    }

}
