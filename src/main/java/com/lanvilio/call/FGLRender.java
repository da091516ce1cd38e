/*
 * Draws a remote cursor image with OpenGL ES 2.0. onFrame copies the cursor pixels from a frame
 * into an ARGB bitmap and maps its rectangle from monitor coordinates into the measured view size.
 * It then calls IRender.render to request a redraw. onDrawFrame limits the viewport to that scaled
 * rectangle and draws the bitmap as a texture through GLImageHandler. The bitmap, size and
 * position fields are written by onFrame's caller and read on the GL thread.
 */
package com.lanvilio.call;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.vc.sdk.CursorDataPtr;
import com.vc.sdk.VideoFramePtr;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.webrtc.JniCommon;

public class FGLRender implements GLSurfaceView.Renderer {
    /**
     * Four corner vertices spanning clip space from -1 to 1; the viewport decides where they land
     * on screen.
     */
    static final float CUBE[] = {
            -1.f, -1.f,
            1.f, -1.f,
            -1.f, 1.f,
            1.f, 1.f,
    };

    /**
     * Texture y runs opposite to vertex y, so the bitmap's first row is drawn at the top.
     */
    public static final float TEXTURE_NO_ROTATION[] = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private GLImageHandler mGLImageHandler;
    private FloatBuffer mGLCubeBuffer;
    private FloatBuffer mGLTextureBuffer;
    private int mGLTextureId = -1;
    private Bitmap bitmap;
    private int mImageWidth;
    private int mImageHeight;
    private int mInputX;
    private int mInputY;

    private float ratioX;
    private float ratioY;
    private IRender render;

    public FGLRender() {
        mGLImageHandler = new GLImageHandler();
    }

    public void onFrame(int version, VideoFramePtr frame, float frameRatio, int mMeasureWidth, int mMeasureHeight) {
        CursorDataPtr cursorData = frame.getCursorData();
        // A ratio of 0 means the view has not yet seen a video frame size, so the cursor is
        // dropped.
        if (frameRatio == 0) return;
        // An all-zero rectangle carries no cursor image.
        if (cursorData.getTop() == 0 && cursorData.getBottom() == 0 && cursorData.getLeft() == 0 && cursorData.getRight() == 0) {
            return;
        }
        ByteBuffer byteBuffer = JniCommon.nativeCreateByteBuffer(cursorData.getData(), cursorData.getSize());
        mImageWidth  = cursorData.getRight() - cursorData.getLeft();
        mImageHeight = cursorData.getBottom() - cursorData.getTop();
        int monitorwidth = cursorData.getMonitorwidth();
        int monitorheight = cursorData.getMonitorheight();
        //按测量后的布局尺寸与屏幕尺寸计算缩放比例
        ratioX = (float) mMeasureWidth / (float)monitorwidth;
        ratioY = (float) mMeasureHeight / (float)monitorheight;
        // Example: a 1920x1080 monitor shown in 960x540 gives ratios of 0.5; left 100 maps to x 50
        // and bottom 300 to y (1080-300)*0.5 = 390, measured from the bottom because GL viewports
        // start at the lower-left corner.
        mInputX = (int)(cursorData.getLeft() * ratioX);
        mInputY = (int)((cursorData.getMonitorheight() - cursorData.getBottom()) * ratioY);
        Bitmap originalBitmap = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
        // copyPixelsFromBuffer needs at least width*height*4 bytes, taken from the cursor data
        // pointer and size.
        originalBitmap.copyPixelsFromBuffer(byteBuffer);
        bitmap = originalBitmap;
        if (render != null)
            render.render();
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        mGLImageHandler.init();
        // Four bytes per float in native order; after each put the position is reset to 0 so
        // drawing reads from the start.
        mGLCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mGLTextureBuffer = ByteBuffer.allocateDirect(TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) mGLCubeBuffer.put(CUBE)).position(0);
        ((Buffer) mGLTextureBuffer.put(TEXTURE_NO_ROTATION)).position(0);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The viewport is set even before any bitmap exists; in that case only the clear is
        // visible.
        GLES20.glViewport(mInputX, mInputY,  (int)(mImageWidth * ratioX), (int)(mImageHeight * ratioY));
        if (bitmap != null) {
            // The returned texture id is kept and passed back on the next draw.
            mGLTextureId = OpenGlUtils.loadTexture(bitmap, mGLTextureId, false);
            mGLImageHandler.onDraw(mGLTextureId, mGLCubeBuffer, mGLTextureBuffer);
        }
    }

    public void setRender(IRender render) {
        this.render = render;
    }

    public interface IRender {
        void render();
    }
}
