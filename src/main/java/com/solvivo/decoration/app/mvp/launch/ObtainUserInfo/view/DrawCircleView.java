/*
 * Draws a label centred inside a grey ring, with a coloured arc over the ring that marks the
 * checked state. Checked shows the arc as a full circle and the label in the front colour;
 * unchecked hides the arc and uses the back colour. setChecked either snaps to the new look
 * through changeUIByState or runs a 500 ms animator that sweeps the arc from 0 to 360 degrees
 * while blending the label colour, reversing it for unchecking. An optional listener hears when
 * that animation starts and ends.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.solvivo.decoration.app.R;

public class DrawCircleView extends View {
    /**
     * Wrap width in pixels for the label; zero or less draws it on one line without wrapping.
     */
    private int RowLength = -1;
    private int frontColor = Color.parseColor("#ff7700");
    private int backColor = Color.parseColor("#cccccc");
    /**
     * Ring radius in pixels, clamped in getCircleRect to half the smaller view side.
     */
    private int radius = 34;
    private String text = "";
    private float backStartAngle = 0;
    private float backSweepAngle = 360;

    private float frontStartAngle = 0;
    private float frontSweepAngle = 0;
    private Paint circlePaint;
    private TextPaint textPaint;
    private ValueAnimator frontAppearAnimator;
    private OnAnimationEndListener listener;
    private int height, width;
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    RectF rect = new RectF();
    private boolean Checked = false;

    public boolean isChecked() {
        return Checked;
    }

    /**
     * 设置选中状态
     *
     * @param state     true选中 false 未选中
     * @param animation 是否拥有动画
     */
    public void setChecked(boolean state, boolean animation) {
        // Only a real change does anything. Checked is updated before the animation starts, so
        // onAnimationEnd reads the new state when it picks the final text colour.
        if (state != Checked) {
            Checked = state;
            if (animation) {
                startCustomAnimation(state);
            } else {
                changeUIByState();
            }
            Checked = state;
        }
    }

    private void startCustomAnimation(boolean state) {
        createAnimatorifNotExist();
        // A run that is in flight is reversed from its current point whatever the requested state,
        // so quick toggles turn back instead of jumping to an end.
        if (frontAppearAnimator.isRunning()) {
            frontAppearAnimator.reverse();
        } else {
            if (state) {
                frontAppearAnimator.start();
            } else {
                frontAppearAnimator.reverse();
            }
        }
    }

    private void createAnimatorifNotExist() {
        if (frontAppearAnimator != null) {
            return;
        }
        // The 720 end value is never read. The update listener uses the animated fraction, so the
        // sweep is 360 times that fraction and the text colour blends from backColor to frontColor
        // by the same amount. Example: a fraction of 0.5 gives a 180 degree arc.
        frontAppearAnimator = ValueAnimator.ofFloat(720f);
        frontAppearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = animation.getAnimatedFraction();
                setFrontSweepAngle(360 * progress);
                setTextColor((Integer) argbEvaluator.evaluate(progress, backColor, frontColor));
            }
        });
        frontAppearAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Each run begins the arc at a random angle between 0 and 360 degrees.
                frontStartAngle = (float) (Math.random() * 360);
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The final colour follows Checked, so the label ends in the matching colour
                // whether the run went forward or in reverse.
                setTextColor(Checked ? frontColor : backColor);

                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        frontAppearAnimator.setDuration(500l);
        frontAppearAnimator.setInterpolator(new DecelerateInterpolator(2));
    }

    private void changeUIByState() {
        // Without animation the arc always starts at 0 degrees and jumps straight to full or
        // empty.
        frontStartAngle = 0;
        if (Checked) {
            setFrontSweepAngle(360);
            textPaint.setColor(frontColor);
        } else {
            setFrontSweepAngle(0);
            textPaint.setColor(backColor);
        }
        invalidate();
    }

    public DrawCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawCircleView);
        circlePaint.setStrokeWidth(ta.getDimensionPixelSize(R.styleable.DrawCircleView_dcv2_strokeWidth, 3));
        frontColor = ta.getColor(R.styleable.DrawCircleView_dcv5_frontColor, Color.parseColor("#ff7700"));
        backColor = ta.getColor(R.styleable.DrawCircleView_dcv4_backColor, Color.parseColor("#cccccc"));
        radius = ta.getDimensionPixelSize(R.styleable.DrawCircleView_dcv0_radius, 34);
        // getString may return null when the attribute is absent; drawText then draws no label.
        text = ta.getString(R.styleable.DrawCircleView_dcv6_text);
        // The default is -1 sp converted to pixels and truncated to an int, which is never
        // positive, so without the attribute the label is drawn on one line.
        RowLength = ta.getDimensionPixelSize(R.styleable.DrawCircleView_dcv3_rowWidth,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, -1, getResources().getDisplayMetrics()));
        textPaint.setTextSize(ta.getDimensionPixelSize(R.styleable.DrawCircleView_dcv1_textSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics())));
        textPaint.setColor(backColor);
        // The TypedArray must be recycled once it has been read.
        ta.recycle();
    }

    /**
     * Instances created in code skip attribute parsing and keep the field defaults; the text
     * paint's colour is not set here.
     */
    public DrawCircleView(Context context) {
        super(context);
        init();
    }

    private void init() {
        textPaint = new TextPaint();
        circlePaint = new Paint();
        textPaint.setAntiAlias(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        textPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();

        void onAnimationStart();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        height = getMeasuredHeight();
        width = getMeasuredWidth();
        // Order matters: the label is drawn first, then the full back ring, then the front arc on
        // top of it.
        drawText(canvas);
        drawBackCircle(canvas);
        drawFrontCircle(canvas);

        super.onDraw(canvas);
    }

    private void drawFrontCircle(Canvas canvas) {
        circlePaint.setColor(frontColor);
        getCircleRect();
        canvas.drawArc(rect, frontStartAngle, frontSweepAngle, false, circlePaint);
    }

    private void drawBackCircle(Canvas canvas) {
        circlePaint.setColor(backColor);
        getCircleRect();
        canvas.drawArc(rect, backStartAngle, backSweepAngle, false, circlePaint);
    }

    private void getCircleRect() {
        // Example: in a 100×80 view, a radius of 34 gives the box 16..84 by 6..74. A radius of 50
        // exceeds 40, so the box becomes 10..90 by 0..80 and touches the top and bottom.
        if (radius < Math.min(height, width) / 2) {
            rect.left = width / 2 - radius;
            rect.right = width / 2 + radius;
            rect.top = height / 2 - radius;
            rect.bottom = height / 2 + radius;
        } else {
            this.rect.left = width / 2 - Math.min(height, width) / 2;
            this.rect.right = width / 2 + Math.min(height, width) / 2;
            this.rect.top = height / 2 - Math.min(height, width) / 2;
            this.rect.bottom = height / 2 + Math.min(height, width) / 2;
        }
    }

    private void drawText(Canvas canvas) {


        if (RowLength > 0 && text != null) {
            canvas.save();
            // Wraps the label to RowLength pixels and centres the whole block by its layout width
            // and height.
            StaticLayout staticLayout = new StaticLayout(text, textPaint, RowLength, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            float x = (width - staticLayout.getWidth()) / 2;
            float y = (height - staticLayout.getHeight()) / 2;
            canvas.translate(x, y);
            staticLayout.draw(canvas);
            canvas.restore();
        } else {
            if (text != null) {
                float x = (width - textPaint.measureText(text)) / 2;
                // ascent is negative, so subtracting (descent + ascent) places the baseline where
                // the glyph box is centred vertically on the view.
                float y = (height - (textPaint.descent() + textPaint.ascent())) / 2;
                canvas.drawText(text, x, y, textPaint);// 绘制文字

            }
        }


    }

    public void setTextColor(int textColor) {
        this.textPaint.setColor(textColor);
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textPaint.setTextSize(textSize);
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circlePaint.setColor(circleColor);
        invalidate();
    }

    public void setCircleRadius(int circleRadius) {
        this.radius = circleRadius;
        invalidate();
    }

    public void setBackStartAngle(float backStartAngle) {
        this.backStartAngle = backStartAngle;
        invalidate();
    }

    public void setBackSweepAngle(float backSweepAngle) {
        this.backSweepAngle = backSweepAngle;
        invalidate();
    }

    public void setFrontStartAngle(float frontStartAngle) {
        this.frontStartAngle = frontStartAngle;
        invalidate();
    }

    public void setFrontSweepAngle(float frontSweepAngle) {
        this.frontSweepAngle = frontSweepAngle;
        invalidate();

    }
    /**
     * Sets the wrap width in pixels, not a count of lines; zero or less turns wrapping off.
     */
    public void setLineCount(int LineCount) {
        this.RowLength = LineCount;
        invalidate();

    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
