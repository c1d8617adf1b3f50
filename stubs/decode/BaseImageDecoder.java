// Stand-in for Universal-Image-Loader's BaseImageDecoder: the real library class under the name the code uses.
package decode;

/** Decodes an image stream into a bitmap subsampled to the target size. */
public class BaseImageDecoder extends com.nostra13.universalimageloader.core.decode.BaseImageDecoder {
    public BaseImageDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
