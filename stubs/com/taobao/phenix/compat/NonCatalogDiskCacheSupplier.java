/*
 * Stand-in for the image loader's disk cache supplier (not the real library): nothing is cached.
 */
package com.taobao.phenix.compat;

public class NonCatalogDiskCacheSupplier {
}
