/*
 * Every helper calls GLES 2 directly, so each must run on a thread with a current GL context.
 * loadTexture creates or refills a 2D texture from a Bitmap. loadProgram compiles both shaders
 * through loadShader, links them and returns the program id, with 0 standing for any failure;
 * GLImageHandler checks for 0 before drawing.
 */
package com.lanvilio.call;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * GLES 2 helpers for the shared-screen cursor renderer.
 */
public class OpenGlUtils {
    /**
     * Marks "no texture yet". Passing it to loadTexture asks for a new texture, and
     * GLImageHandler.onDraw skips drawing when it gets this value.
     */
    public static final int NO_TEXTURE = -1;

    /**
     * Uploads bitmap into the texture usedTexId, or into a new texture when usedTexId is
     * NO_TEXTURE, and returns the texture id. With recycle set the bitmap is recycled afterwards.
     */
    public static int loadTexture(Bitmap bitmap, int usedTexId, boolean recycle) {
        int[] textures = new int[1];
        // A new texture gets linear filtering and clamp-to-edge wrapping once. A texture being
        // reused keeps the parameters it already has and only receives the new bitmap as level 0.
        if (usedTexId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            textures[0] = usedTexId;
        }
        // Recycling after the upload frees the bitmap's pixels, so a caller that passes true must
        // not use the bitmap again.
        if (recycle) {
            bitmap.recycle();
        }
        return textures[0];
    }

    /**
     * Compiles and links a program from the two shader sources; returns 0 when either fails.
     */
    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        if (fragmentShader == 0) {
            // The vertex shader is deleted here so a failed fragment shader does not leave it
            // behind.
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // GL keeps shaders that are still attached until their program goes away, so deleting them
        // right after the link only marks them. They are freed together with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // A failed link deletes the program as well, so every failure comes back as the single
        // value 0.
        if (linked[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed compile deletes the shader and returns 0 without reading its info log.
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
