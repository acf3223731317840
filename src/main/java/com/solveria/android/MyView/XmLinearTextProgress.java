/*
 * ProgressBar that writes a text over itself after the normal drawing, coloured so the part left
 * of the progress edge is white and the rest is in the progress colour. The split comes from a
 * LinearGradient with two stops placed almost together, rebuilt on every draw from the current
 * progress, the bar width and the text width. setProgress redraws so the split follows the value.
 */
package com.solveria.android.MyView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.solveria.android.R;
import com.solveria.android.Utils.CommonUtils;

public class XmLinearTextProgress extends ProgressBar {
    CharSequence text;
    Paint textPaint;
    LinearGradient progressGradient;
    int progressColor;

    public XmLinearTextProgress(Context context) {
        this(context, null);
    }

    public XmLinearTextProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XmLinearTextProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    @TargetApi(21)
    public XmLinearTextProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }

    private void initPaint(Context context) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // The text is 11 dp, converted to pixels.
        textPaint.setTextSize(CommonUtils.dpToPixels(context,11f));
        progressColor=getResources().getColor(R.color.progress_orange);
    }

    /**
     * 设置进度条内容文字
     *
     * @param text
     */
    public void setText(CharSequence text) {
        this.text = text;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the text vertically: with ascent -10 and descent 4 the baseline sits 3 pixels
        // below the middle.
        float baseline = canvas.getHeight() / 2 - (textPaint.descent() / 2 + textPaint.ascent() / 2);
        if (text==null){
            // With no text set, 0/0 is shown.
            text="0/0";
        }
        if (getProgress()>0) {
            float textWidth = textPaint.measureText(text.toString());
            // Stop position as a fraction of the text width: progress 25 of 100 on a 160 px bar is
            // 40 px, and with 80 px of text the stop is 0.5, so the left half of the text turns
            // white.
            float progressRatio = ((float)getProgress()/getMax()
                    *(float)getMeasuredWidth())/textWidth;
            // Stops at the ratio and 0.001 after it make a hard edge, and CLAMP keeps white before
            // the edge and the progress colour after it.
            progressGradient=new LinearGradient(0f
                    ,0f
                    ,textWidth
                    ,0f
                    ,new int[] {Color.WHITE, progressColor}
                    ,new float[]{progressRatio,progressRatio+0.001f}
                    ,Shader.TileMode.CLAMP
            );
            textPaint.setShader(progressGradient);
        }
        else {
            // At zero progress no shader is used, so the whole text is in the progress colour.
            textPaint.setShader(null);
        }
        // While a shader is set it supplies the colours, so this colour shows only when there is
        // none.
        textPaint.setColor(progressColor);
        canvas.drawText(text.toString(), 3, baseline, textPaint);
    }
}
