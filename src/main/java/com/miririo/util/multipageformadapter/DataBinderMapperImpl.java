package com.miririo.util.multipageformadapter;

/**
 * The data-binding mapper of the multi-page form adapter module, which has no data-bound layouts of its own: like the
 * utils library's, it maps nothing and depends on the base adapters' mapper alone.
 */
public class DataBinderMapperImpl extends zuper.libraries.utils.DataBinderMapperImpl {
}
