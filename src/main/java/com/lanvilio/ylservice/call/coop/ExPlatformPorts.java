/*
 * Supplies the platform services the native whiteboard calls back into: the soft keyboard, text
 * measuring, text rendered into GL textures, and built-in images loaded as textures. bind() stores
 * the view and its context, and unbind() clears them. Until bind() is called, the keyboard methods
 * do nothing and ReadPic returns an empty PicData. Text and images become GL textures through
 * imageToTexture, so those callbacks need a current GL context on the calling thread.
 */
package com.lanvilio.ylservice.call.coop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.whiteboard.jni.CPlatformPorts;
import com.lanvilio.whiteboard.jni.VectorFloat;
import com.lanvilio.ylservice.R;

import java.io.InputStream;

public class ExPlatformPorts extends CPlatformPorts {
    /**
     * Set by bind() and nulled by unbind(); each user checks for null first.
     */
    private View mView;
    private Context mContext;

    public void bind(View view) {
        mView = view;
        mContext = view.getContext();
    }

    public void unbind() {
        mView = null;
        mContext = null;
    }


    @Override
    public void RequestInputMethod() {
        YLog.i(CoopService.TAG, "RequestInputMethod");

        if (mView == null) {
            return;
        }

        // The keyboard is shown only if the view actually takes focus, since the input method
        // attaches to the focused view.
        if (mView.requestFocus()) {
            // 显示软键盘
            InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (null != imm) {
                imm.showSoftInput(mView, InputMethodManager.SHOW_IMPLICIT);
            }
        }

    }

    @Override
    public void CloseInputMethod() {
        YLog.i(CoopService.TAG, "CloseInputMethod");

        if (mView == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // HIDE_IMPLICIT_ONLY matches the SHOW_IMPLICIT request above, so a keyboard the user
            // opened explicitly stays open.
            imm.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    public void RequestInputDialog() {

    }

    @Override
    public TextInfo GetTextInfo(String text, String fontFamily, float size, long flags) {
        YLog.i(CoopService.TAG, "GetTextInfo");

        TextInfo textInfo = new TextInfo();
        VectorFloat seqWidth = textInfo.getSeqWidth();
        // flags pick the style via fontFlagsToStyle; the font family is passed through to
        // Typeface.create as given.
        Typeface typeface = Typeface.create(fontFamily, fontFlagsToStyle(flags));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Width comes from the tight ink bounds. Height is the rounded font size plus one, so a
        // size of 14.6 gives 15 + 1 = 16.
        textInfo.setWidth(bounds.width());
        textInfo.setHeight(Math.round(size) + 1);

        float[] wid = new float[text.length()];
        // Per-character advances are stored in seqWidth so the native side can place a caret or
        // break text at each character.
        int count = paint.getTextWidths(text, wid);
        for (int i = 0; i < count; i++) {
            seqWidth.add(wid[i]);
        }

        return textInfo;
    }

    @Override
    public TextureInfo RenderText(String V, String fontFamily, float size, long flags) {
        YLog.i(CoopService.TAG, "RenderText");

        TextureInfo textInfo = new TextureInfo();
        VectorFloat seqWidth = textInfo.getSeqWidth();

        Bitmap bitmap;
        Typeface typeface;
        typeface = Typeface.create(fontFamily, fontFlagsToStyle(flags));

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(size);
        //Color Must, not Transparent
        textPaint.setARGB(255, 0, 0, 0);

        // Line height is about 1.2 times the rounded size, truncated: size 20 gives (int)(20 *
        // 1.2) = 24.
        int height = (int) (Math.round(size) * 1.2) * 1;

        Rect bounds;
        int w = 0, maxw = 0, h = 0;

        String[] lines = V.split("\n");
        int whileLine = lines.length;

        for (int i = 0; i < whileLine; i++) {
            bounds = new Rect();
            textPaint.getTextBounds(lines[i], 0, lines[i].length(), bounds);

            if (bounds.right > maxw) {
                maxw = bounds.right;
            }
        }
        // Width is the widest line's right edge plus a fifth of the size as padding. Two lines at
        // size 20, widest right edge 100, give w = 100 + 4 = 104 and h = 24 * 2 = 48.
        w = w + maxw + (int) (size / 5.0F);
        // A string of only newlines splits to zero lines, so Math.max keeps the bitmap at least
        // one line tall.
        h = h + height * Math.max(whileLine, 1);

        Log.i("PAINTER", "Lines=" + whileLine + ", bitmapW=" + w + ", bitmapH=" + h);

        textInfo.setWidth(w);
        textInfo.setHeight(h);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(bitmap);
        textCanvas.drawColor(Color.TRANSPARENT);

        // StaticLayout re-lays out the whole string at the bitmap width with its own line spacing,
        // so the drawn lines follow the layout rather than the per-line heights computed above.
        StaticLayout staticLayout = new StaticLayout(V, textPaint, textCanvas.getWidth(),
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        staticLayout.draw(textCanvas);

        //bitmap To glTexture
        //GL_TEXTURE_MIN_FILTER = 0x2801
        //GL_TEXTURE_MAG_FILTER = 0x2800
        //GL_NEAREST = 0x2600
        textInfo.setTexId(imageToTexture(bitmap, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE));

        // Safe to recycle here because texImage2D has already copied the pixels into the GL
        // texture.
        bitmap.recycle();

        // Measured over the full string, newlines included, unlike the per-line bounds used for
        // the bitmap size.
        float[] wid = new float[V.length()];
        int count = textPaint.getTextWidths(V, wid);
        for (int i = 0; i < count; i++) {
            seqWidth.add(wid[i]);
        }

        return textInfo;
    }

    /**
     * Creates one texture, sets the filter and wrap modes, uploads the bitmap as level 0, then
     * unbinds so later GL calls cannot change this texture by accident. Returns the new texture
     * name.
     */
    private int imageToTexture(Bitmap bitmap, int filter, int clamp) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, (float) filter);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, (float) filter);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) clamp);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) clamp);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        return textures[0];
    }

    @Override
    public PicData ReadPic(String path) {
        YLog.i(CoopService.TAG, "ReadPic");

        Bitmap bitmap;
        int textureMinFilter = GLES20.GL_LINEAR;
        int textureBound = GLES20.GL_REPEAT;
        int id = 0;

        PicData picData = new PicData();
        // Only these four names map to bundled raw images. The selection images clamp at their
        // edges, while the two backgrounds keep GL_REPEAT so they can tile.
        if ("select_rect".equals(path)) {
            id = R.raw.select_rect;
            textureBound = GLES20.GL_CLAMP_TO_EDGE;
        } else if ("bg_grid".equals(path)) {
            id = R.raw.bg_grid;
        } else if ("bg_paper".equals(path)) {
            id = R.raw.bg_paper;
        } else if ("select_del".equals(path)) {
            id = R.raw.select_del;
            textureBound = GLES20.GL_CLAMP_TO_EDGE;
        } else {
            // Unknown names and an unbound context both return an empty PicData, with no texture
            // and no size.
            return picData;
        }

        if (mContext == null) {
            return picData;
        }

        try (InputStream inputStream = mContext.getResources().openRawResource(id)) {
            bitmap = BitmapFactory.decodeStream(inputStream);

            picData.setTexId(imageToTexture(bitmap, textureMinFilter, textureBound));
            picData.setWidth(bitmap.getWidth());
            picData.setHeight(bitmap.getHeight());

        } catch (Exception e) {
            Log.e("WBPort", "read pic exception :" + e);
        }
        return picData;
    }

    private int fontFlagsToStyle(long flags) {
        // Only the exact values 1, 2 and 3 map to bold, italic and bold-italic; any other value,
        // including 0 or combined higher bits such as 5, gives NORMAL.
        if (flags == 0x00000001)
            return Typeface.BOLD;
        if (flags == 0x00000002)
            return Typeface.ITALIC;
        if (flags == 0x00000003)
            return Typeface.BOLD_ITALIC;
        return Typeface.NORMAL;
    }
}
