// The data-binding mapper of the document scanner module (a local module, not served here; its ScanActivity is a stand-in in stubs/libs).
package com.scanlibrary;

/**
 * The data-binding mapper of the document scanner module, which has no data-bound layouts of its own: like the
 * utils library's, it maps nothing and depends on the base adapters' mapper alone.
 */
public class DataBinderMapperImpl extends zuper.libraries.utils.DataBinderMapperImpl {
}
