// Stand-in for Media3's DefaultExtractorsFactory (not served here).
package source;

/**
 * Empty here, while Media3's DefaultExtractorsFactory creates extractors for the container formats
 * it supports.
 */
public final class DefaultExtractorsFactory {
}
