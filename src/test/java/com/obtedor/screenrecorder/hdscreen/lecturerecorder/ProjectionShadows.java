/*
 * Shadows that let screen-capture code run under Robolectric. Manager returns a projection for any
 * consent result. Projection counts the virtual displays it creates in displays and paints the
 * given surface blue. Display records whether release was called. SurfaceImage gives each image a
 * single plane filled with opaque blue pixels, so frames read from an ImageReader match what the
 * displays painted.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;

/**
 * The device's screen capture for tests: Robolectric has no MediaProjection, so the manager hands
 * out a projection whose virtual displays paint the screen blue, and images get their pixel plane.
 * Use with {@code @Config(shadows = {ProjectionShadows.Manager.class, ProjectionShadows.Projection.class,
 * ProjectionShadows.Display.class, ProjectionShadows.SurfaceImage.class})}.
 */
public final class ProjectionShadows {

    /** Virtual displays created since the last reset. */
    public static int displays;

    @Implements(MediaProjectionManager.class)
    public static class Manager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent data) {
            // The result code and data are ignored, so any consent result yields a projection.
            return Shadow.newInstanceOf(MediaProjection.class);
        }
    }

    @Implements(MediaProjection.class)
    public static class Projection {
        /**
         * The callback is dropped and never called.
         */
        @Implementation
        protected void registerCallback(MediaProjection.Callback callback, Handler handler) {
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            displays++;
            // Only a valid surface is painted. Passing null as the dirty area to lockCanvas locks
            // the whole surface.
            if (surface != null && surface.isValid()) {
                try {
                    Canvas canvas = surface.lockCanvas(null);
                    canvas.drawColor(Color.BLUE);
                    surface.unlockCanvasAndPost(canvas);
                } catch (RuntimeException notDrawable) {
                    // a recorder's surface takes no canvas: nothing to paint
                }
            }
            return Shadow.newInstanceOf(VirtualDisplay.class);
        }

        @Implementation
        protected void stop() {
        }
    }

    @Implements(VirtualDisplay.class)
    public static class Display {
        /**
         * Set by release, so a test can check that a display was released.
         */
        public boolean released;

        @Implementation
        protected void release() {
            released = true;
        }
    }

    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class SurfaceImage extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        Object real;

        @Implementation
        protected Image.Plane[] getPlanes() throws Exception {
            Image image = (Image) real;
            int width = image.getWidth();
            int height = image.getHeight();
            // Four bytes per pixel: a 4 x 4 image needs 64 bytes.
            ByteBuffer pixels = ByteBuffer.allocate(width * height * 4);
            for (int i = 0; i < width * height; i++) {
                // Each pixel gets the bytes 0, 0, 255, 255, which in RGBA order is opaque blue,
                // the same colour painted on the displays.
                pixels.put(new byte[] {0, 0, (byte) 255, (byte) 255});
            }
            // Rewinds so that readers start at the first pixel instead of at the end of the
            // buffer.
            pixels.rewind();
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            // SurfacePlane is a non-static inner class, so its owning SurfaceImage is passed as
            // the first argument, followed by a row stride of width * 4, a pixel stride of 4 and
            // the buffer.
            Object plane = ReflectionHelpers.callConstructor(planeClass,
                    ClassParameter.from(Class.forName("android.media.ImageReader$SurfaceImage"), real),
                    ClassParameter.from(int.class, width * 4), ClassParameter.from(int.class, 4),
                    ClassParameter.from(ByteBuffer.class, pixels));
            // The array is created with the plane class as its element type, so its runtime type
            // is SurfacePlane[].
            Image.Plane[] planes = (Image.Plane[]) java.lang.reflect.Array.newInstance(planeClass, 1);
            planes[0] = (Image.Plane) plane;
            return planes;
        }
    }

    /**
     * Holds only nested shadows and the counter, so it is never instantiated.
     */
    private ProjectionShadows() {
    }
}
