/*
 * Supplies the native whiteboard layer with Android platform services: soft keyboard control, text
 * measurement, rendering text and raw image resources into OpenGL ES textures, and forwarding mode
 * changes to an app callback. Constructing an instance registers it through
 * CPlatformPorts.SetPorts. bind must then supply a View before the keyboard calls or ReadPic do
 * anything, and unbind clears that View and Context so those calls return early again. RenderText
 * and ReadPic both go through imageToTexture, which issues GLES20 calls, so they need a current GL
 * context on the calling thread.
 */
package com.lanvilio.coopshare;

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
import com.lanvilio.yltalk.R;

import java.io.InputStream;

public class AndroidPorts extends CPlatformPorts {

    private static String TAG = "AndroidPorts";
    private View mView;
    private Context mContext;

    /**
     * Optional listener for CoopshareTypeChange, set through setCallback; null means the change is
     * only logged.
     */
    private CoopShareCallback.AndroidPortEvent mCoopShareCallback;

    /**
     * Keeps the view for keyboard focus and its context for loading raw resources; until this is
     * called, RequestInputMethod, CloseInputMethod and ReadPic return without effect.
     */
    public void bind(View view) {
        mView = view;
        mContext = view.getContext();
    }

    public void unbind() {
        mView = null;
        mContext = null;
    }

    /**
     * Registers this instance as the platform port object, so creating it makes it the target of
     * calls routed through CPlatformPorts.
     */
    public AndroidPorts() {
        CPlatformPorts.SetPorts(this);
    }

    @Override
    public void RequestInputMethod() {
        YLog.i(TAG, "RequestInputMethod");
        if (mView == null) return;
        // The soft keyboard is requested only if the view actually took focus, and SHOW_IMPLICIT
        // asks for it without forcing it.
        if (mView.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    @Override
    public void RequestInputDialog() {
    }


    @Override
    public void CloseInputMethod() {
        YLog.i(TAG, "CloseInputMethod");
        if (mView == null) return;
        InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_IMPLICIT_ONLY hides the keyboard only when it was shown implicitly, which
            // matches how RequestInputMethod shows it.
            imm.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Measures text without drawing it. Width comes from the tight glyph bounds, height is the
     * rounded font size plus one pixel, and each character's advance is appended to the TextInfo
     * width sequence; for example TexSize 15.6 gives a height of 16 + 1 = 17.
     */
    @Override
    public TextInfo GetTextInfo(String text,
                                String fontname, float TexSize, long flags) {
        YLog.i(TAG, "GetTextInfo");
        // TextInfo将作为结果参数返回，基本作为完全打散缓存纹理时生成的类。
        TextInfo info = new TextInfo();
        VectorFloat vecWidth = info.getSeqWidth();

        Typeface font = Typeface.create(fontname, fontFlagsToStyle(flags));
        // Text Rendering 第1步，参数设置
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 打开抗锯齿
        paint.setTypeface(font);
        paint.setTextSize(TexSize);

        // Text Rendering 第2步，测量字体大小，这里的HEIGHT增加1像素，对于某些字体是必须的。例如微软雅黑
        Rect bound = new Rect();
        paint.getTextBounds(text, 0, text.length(), bound);

        //得到大小
        info.setWidth(bound.width());

        int h = Math.round(TexSize)+1;
        info.setHeight(h);

        //文字输出
        float []widths = new float[text.length()];
        // getTextWidths can return fewer entries than text.length(), so only numofWidths values
        // are copied.
        int numofWidths = paint.getTextWidths(text, widths);
        for(int i = 0; i < numofWidths; ++i){
            vecWidth.add(widths[i]);
        }

        return info;
    }

    /**
     * Draws possibly multi-line text in opaque black on a transparent bitmap, uploads it as a
     * texture, and records the texture id, the bitmap size and the per-character advances in the
     * returned TextureInfo.
     */
    @Override
    public TextureInfo RenderText(String text, String fontname,
                                  float TexSize, long flags) {
        YLog.i(TAG, "RenderText");
        // 对于不能分类缓存的情况,以纹理形式返回
        TextureInfo info = new TextureInfo();
        VectorFloat vecWidth = info.getSeqWidth();

        Typeface font = Typeface.create(fontname, fontFlagsToStyle(flags));

        // Text Rendering 第1步，参数设置
        TextPaint mPainter = new TextPaint();
        mPainter.setAntiAlias(true);// 打开抗锯齿
        mPainter.setTypeface(font);
        mPainter.setTextSize(TexSize);
        int alpha = 255, red = 0, green = 0, blue = 0;
        mPainter.setARGB(alpha, red, green, blue);

        // Text Rendering 第2步 获取能放下字符的纹理宽度和高度,高度按行数计算
        int LINE = 1;
        // Each line is 1.2 times the rounded size; TexSize 20 gives 24 pixels per line, so three
        // lines make a 72 pixel tall bitmap.
        int n = (int) (1.2 * Math.round(TexSize));
        int h = n*LINE;


        //获取文本的最大宽度，避免后面的文本有超出纹理的宽度
        int w = 0;
        String[] lines = text.split("\n");
        int lineLen = lines.length;
        for(int i = 0; i < lineLen; ++i){
            Rect bound = new Rect();
            mPainter.getTextBounds(lines[i], 0, lines[i].length(), bound);
            // The bitmap width is the largest right edge among the lines split on newlines, so the
            // widest line fits.
            if(bound.right > w){
                w = bound.right;
            }
        }

        // Adds a fifth of the font size as right margin (4 pixels at size 20); the height is
        // scaled by the line count but never below one line.
        w += (int)(TexSize / 5.0f);
        h *= Math.max(lineLen, 1);

        Log.i("PAINTER", "Lines=" + lineLen + ", bitmapW="+w+", bitmapH="+h);
        info.setWidth(w);
        info.setHeight(h);

        //文字输出
        Bitmap mBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mBmp);
        canvas.drawColor(Color.TRANSPARENT);// 设置背景为透明

        // StaticLayout uses the bitmap width as its wrap width and breaks at the same newlines
        // that were measured above.
        StaticLayout layout = new StaticLayout(text, mPainter,
                canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        layout.draw(canvas);

        // 第4步 Generate OpenGLES Texture
        int TEXFMT = GLES20.GL_NEAREST;
        int WRAPMODE = GLES20.GL_CLAMP_TO_EDGE;
        // Nearest filtering with edge clamping. The bitmap is recycled right after the upload
        // because the texture keeps its own copy of the pixels.
        int tid = imageToTexture(mBmp, TEXFMT, WRAPMODE);
        info.setTexId(tid);
        mBmp.recycle();

        //长度
        float []widths = new float[text.length()];
        int numofWidths = mPainter.getTextWidths(text, widths);
        for(int i = 0; i < numofWidths; ++i){
            vecWidth.add(widths[i]);
        }

        return info;
    }

    /**
     * Creates one GL texture and applies the same filter to minification and magnification and the
     * same wrap mode to both axes. It then uploads the bitmap as level 0 and unbinds, so later GL
     * calls do not change this texture. Returns the new texture name, which the caller then owns.
     */
    private int imageToTexture(Bitmap img, int mode, int clampmode) {
        int [] textureHandle = new int[1];
        GLES20.glGenTextures(1, textureHandle, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, mode);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, mode);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                clampmode);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                clampmode);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        return textureHandle[0];
    }

    /**
     * Maps a known picture name to a raw resource and loads it as a linear-filtered texture. An
     * unknown name or an unbound context returns the PicData as newly created; an exception while
     * opening or decoding returns it as far as it got.
     */
    @Override
    public PicData ReadPic(String pic) {
        YLog.i(TAG, "ReadPic");
        PicData picDate = new PicData();
        // Backgrounds repeat by default so they can tile, and the two selection images override
        // this to clamp to the edge.
        int wrap = GLES20.GL_REPEAT;
        int resId;
        if ("select_rect".equals(pic)) {
            resId = R.raw.select_rect;
            wrap = GLES20.GL_CLAMP_TO_EDGE;
        } else if ("bg_grid".equals(pic)) {
            resId = R.raw.bg_grid;
        } else if ("bg_paper".equals(pic)) {
            resId = R.raw.bg_paper;
        } else if ("select_del".equals(pic)) {
            resId = R.raw.select_del;
            wrap = GLES20.GL_CLAMP_TO_EDGE;
        } else {
            return picDate;
        }
        if(mContext == null) {
            return picDate;
        }
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream is = mContext.getResources().openRawResource(resId);) {
            Bitmap bmp = BitmapFactory.decodeStream(is);
            int mode = GLES20.GL_LINEAR;
            int HdlImage = imageToTexture(bmp, mode, wrap);
            picDate.setTexId(HdlImage);
            picDate.setWidth(bmp.getWidth());
            picDate.setHeight(bmp.getHeight());
        } catch (Exception ex) {
            Log.e("WBPort", "read pic exception :" + ex);
        }
        return picDate;
    }

    @Override
    public void CoopshareTypeChange(int type) {
        super.CoopshareTypeChange(type);
        YLog.i(TAG, "CoopshareTypeChange："+type);
        if(mCoopShareCallback!=null) {
            mCoopShareCallback.typeChange(type);
        }
    }

    public void setCallback(CoopShareCallback.AndroidPortEvent callback){
        this.mCoopShareCallback=callback;
    }


    /**
     * Maps the native flag value to a Typeface style, and any value other than 1, 2 or 3 gives
     * NORMAL.
     */
    private int fontFlagsToStyle(long flag) {
        if (flag == 1) {
            // TXTF_Bold
            return Typeface.BOLD;
        } else if (flag == 2) {
            // TXTF_Italic
            return Typeface.ITALIC;
        } else if (flag == 3) {
            return Typeface.BOLD | Typeface.ITALIC;
        }
        return Typeface.NORMAL;
    }
}
