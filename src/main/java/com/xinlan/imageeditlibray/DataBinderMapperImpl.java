// The data-binding mapper of the image editor library module (served by no registry here).
package com.xinlan.imageeditlibray;

/**
 * The data-binding mapper of the image editor library module, which has no data-bound layouts of its own: like the
 * utils library's, it maps nothing and depends on the base adapters' mapper alone.
 */
public class DataBinderMapperImpl extends zuper.libraries.utils.DataBinderMapperImpl {
}
