package app.imaging;

import android.opengl.GLES10;

import o0.l_2;

public final class TextureLimits {
    public static l_2 textureCache;

    static {
        int[] value = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, value, 0);
        // Never below 2048, even if the query returns 0 or less.
        int maxTextureSize = Math.max(value[0], 2048);
        textureCache = new l_2(maxTextureSize, maxTextureSize);
    }
}
