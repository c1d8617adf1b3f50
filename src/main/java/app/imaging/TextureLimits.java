/*
 * Reads the GL maximum texture size once at class load and keeps it as a square ImageSize, never
 * below 2048.
 */
package app.imaging;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public final class TextureLimits {
    public static ImageSize textureCache;

    static {
        int[] value = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, value, 0);
        // If the query leaves value[0] at its initial 0, the 2048 floor applies.
        int maxTextureSize = Math.max(value[0], 2048);
        textureCache = new ImageSize(maxTextureSize, maxTextureSize);
    }
}
