// Stand-in for Universal-Image-Loader's FileNameGenerator (minified as b7): names the cache file of an image URI.
package b7;

/** The name generator a disk cache is built with; the real library's interface does the work. */
public interface FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator {
}
