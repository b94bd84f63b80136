/*
 * Draws an image with rounded corners and an optional border. Inside an offscreen layer it draws
 * the image, erases everything outside a rounded rectangle with a CLEAR paint, then strokes the
 * same path. The path is rebuilt on each size change from a rectangle inset by the stroke width.
 * Attributes give the stroke color (default emui_color_bg), stroke width (default 0) and corner
 * radius (default 10dp).
 */
package com.huawei.hifolder.logic.uiskip.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.huawei.hifolder.R;

public class RoundImageView extends ImageView {
    Paint clearPaint;
    private float cornerRadius;
    private Path clipPath;
    private Paint strokePaint;
    private int strokeColor;
    private float strokeWidth;
    private RectF rect;


    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.RoundImageView, defStyle, 0);
        strokeColor = ta.getColor(0, getContext().getColor(R.color.emui_color_bg));
        strokeWidth = ta.getDimension(1, 0);
        // The 10dp default scales with display density: at density 3 it becomes 30 px.
        cornerRadius = ta.getDimension(2, dpToPx(10));
        ta.recycle();
        initPaints();
    }

    /**
     * The cast truncates toward zero, so fractional pixels are dropped.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void initPaints() {
        clipPath = new Path();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private void updateClipPath() {
        clipPath.reset();
        // Eight values give the x and y radius of each of the four corners, all equal here.
        clipPath.addRoundRect(rect, new float[]{
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius},
                Path.Direction.CW);
        //取反，使绘制范围在圆角矩形之外，用于清除四角。
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An opaque offscreen layer, alpha 255, makes CLEAR erase only the image pixels drawn into
        // it, not what lies beneath the view; restoreToCount then composites the layer back.
        int saveCount = canvas.saveLayerAlpha(0, 0,
                canvas.getWidth(), canvas.getHeight(),
                255);
        super.onDraw(canvas);
        canvas.drawPath(clipPath, clearPaint);
        // A stroke follows the path outline whatever the fill type, so this draws the border along
        // the rounded rectangle.
        canvas.drawPath(clipPath, strokePaint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Inset by the stroke width on every side: at 100x80 with stroke 2 the rect is (2, 2, 98,
        // 78).
        rect = new RectF(strokeWidth, strokeWidth,
                w - strokeWidth, h - strokeWidth);
        updateClipPath();
    }
}
