/*
 * Draws a pie chart of payment amounts with a callout for each slice. Amounts from
 * setNumberData(double[]) become wedges sized by their share of the total, and drawCycle stores
 * each wedge's midpoint in pointList. drawPointAndLine then reads that list in the same onDraw
 * pass to place a dot, a bent indicator line and the amount and label text on the side of the
 * centre where the point lies. Sizes and margins come from XML attributes, and the centre and arc
 * bounds are fixed in onSizeChanged. Labels, amounts and colours are matched by index, and when
 * the amounts sum to zero a single grey disc is drawn instead.
 */
package com.telnotix.module.statistics.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.telnotix.cashier.R;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.PriceUtils;

import java.util.ArrayList;

public class MyChatView extends View {
    /**
     * Square bounds for the arcs, rebuilt in onSizeChanged; it is null until the first size
     * change.
     */
    RectF rectF;

    private final float topStartDegree = -45;
    /**
     * Start angle of the next wedge in degrees, measured clockwise from three o'clock as drawArc
     * does, advanced by each drawn wedge's sweep.
     */
    private float bottomStartDegree = 0;

    private Paint cyclePaint;
    private Paint textPaint;
    private Paint linePaint;
    private Paint pointPaint;

    int[] drawables;

    /**
     * Centre of the chart area inside the margins, set in onSizeChanged.
     */
    int ovalX;
    int ovalY;

    /**
     * Slice names; entry i is drawn with mColor[i] and numberPriceData[i], so these arrays must be
     * at least as long as numberPriceData.
     */
    private String[] labels = new String[]{"微信", "现金", "支付宝", "会员", "银联刷卡"};

    /**
     * Per-slice counts; only drawIcon and drawTextAndLabel loop over their length, while the
     * wedges use the amounts.
     */
    private int[] numberData = new int[]{0, 0, 0, 0, 0};

    /**
     * Per-slice amounts that decide wedge sizes and the price text in each callout.
     */
    private double[] numberPriceData = new double[]{0, 0, 0, 0, 0};

    private int mHeight;
    private int mWidth;
    private int mRadius = 0;
    /**
     * These field defaults are overwritten by the constructor's attribute reads, e.g. the stroke
     * width becomes 250 px when its attribute is absent.
     */
    private int mStrokeWidth = 60;
    private int mTextSize = 15;

    /**
     * ARGB colour per slice index.
     */
    private int[] mColor = new int[]{0xff66cc66, 0xffff9900, 0xff00b3eb, 0xffff6666, 0xffffcc00};

    /**
     * 无订单情况下画圆的颜色
     */
    private int noDataColor = 0xff999999;

    private int textColor = 0xff666666;

    int mPointRadius = 3;
    private int mLineLength = 100;

    private int mTopMargin = 10;
    private int mRightMargin = 60;
    private int mLeftMargin = 60;
    private int mBottomMargin = 10;

    /**
     * 中间小圆内圈标记
     */
    int innnerIconWidth = 40;
    /**
     * Height of the bottom legend row; drawTextAndLabel centres its text vertically within it.
     */
    int bottomIconWidth = 50;

    int iconMarginText = 10;
    int itemMargin = 100;

    /**
     * The constructor allocates five empty slots, and drawIcon draws bitmaps[i] for each count
     * index.
     */
    Bitmap[] bitmaps;

    /**
     * One anchor per entry of numberPriceData, rebuilt by drawCycle on each draw with data, so
     * index i matches labels, colours and amounts; (0,0) marks a slice that gets no callout.
     */
    private ArrayList<Point> pointList = new ArrayList<Point>();

    /**
     * 正弦值
     */
    final double sinSita = Math.sin(Math.toRadians(45));

    public MyChatView(Context context) {
        this(context, null);
    }

    public MyChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    Context mContext;

    /**
     * Sizes are read from XML as pixel dimensions; the defaults passed to getDimension are raw
     * pixels, not dp.
     */
    public MyChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        bitmaps = new Bitmap[5];

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.MyChatView);

        mStrokeWidth = (int) mTypedArray.getDimension(R.styleable.MyChatView_cycleStrokeWidth, 250);
        mRadius = (int) mTypedArray.getDimension(R.styleable.MyChatView_innerCycleRadius, 0);
        mLeftMargin = (int) mTypedArray.getDimension(R.styleable.MyChatView_chatViewPaddingLeft, 0);
        mTopMargin = (int) mTypedArray.getDimension(R.styleable.MyChatView_chatViewPaddingTop, 0);
        mRightMargin = (int) mTypedArray.getDimension(R.styleable.MyChatView_chatViewPaddingRight, 0);
        mBottomMargin = (int) mTypedArray.getDimension(R.styleable.MyChatView_chatViewPaddingBottom, 0);

        mPointRadius = (int) mTypedArray.getDimension(R.styleable.MyChatView_pointRadius, 3);
        mLineLength = (int) mTypedArray.getDimension(R.styleable.MyChatView_lineLength, 120);
        mTextSize = (int) mTypedArray.getDimension(R.styleable.MyChatView_textSize, 24);
        innnerIconWidth = (int) mTypedArray.getDimension(R.styleable.MyChatView_innnerIconWidth, 40);
        bottomIconWidth = (int) mTypedArray.getDimension(R.styleable.MyChatView_bottomIconWidth, 50);

        mTypedArray.recycle();

        // Runs after the attribute reads because initPaint copies the text size and point radius
        // into the paints at that moment; later field changes do not reach them.
        init();
    }

    /**
     * 设置chatView的外边距
     *
     * @param left   左边
     * @param top    上边
     * @param right  右边
     * @param bottom 下边
     */
    public void setChatViewPadding(int left, int top, int right, int bottom) {
        // Margins are applied only in onSizeChanged and drawTextAndLabel, so new values move the
        // centre and arc bounds on the next size change, not on the next draw.
        mLeftMargin = left;
        mTopMargin = top;
        mRightMargin = right;
        mBottomMargin = bottom;
    }

    /**
     * 设置圆环的厚度
     *
     * @param StrokeWidth 设置圆环的厚度
     */
    public void setCycleStrokeWidth(int StrokeWidth) {
        // dealPoint uses the new width on the next draw, but the arc bounds only change at the
        // next onSizeChanged.
        mStrokeWidth = StrokeWidth;
    }

    /**
     * 设置圈内部的区域大小
     *
     * @param Radius 圈内部的区域大小
     */
    public void setInnerCycleRadius(int Radius) {
        // Read only in onSizeChanged and drawIcon, so the arc bounds grow by this radius after the
        // next size change.
        mRadius = Radius;
    }

    private void init() {
        // When the shop config boolean is set, the chart switches to three slices; labels, both
        // data arrays and colours are replaced together so their lengths stay equal.
        if(PreferenceUtils.getBoolean(mContext, "shopconfig", "printer_is_ecjiapay",false)){
            labels = new String[]{"现金", "会员", "在线消费"};
            numberData = new int[]{0, 0, 0};
            numberPriceData = new double[]{0, 0, 0};
            mColor = new int[]{0xffffcc00, 0xffff6666, 0xff00b3eb};
        }
        initPaint();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;

        // Centre of the area left after the margins, e.g. width 600 with 60 px margins on each
        // side gives 480/2+60 = 300.
        ovalX = (mWidth - mLeftMargin - mRightMargin) / 2 + mLeftMargin;
        ovalY = (mHeight - mTopMargin - mBottomMargin) / 2 + mTopMargin;

        Logger.error("===ovalY===" + ovalY);

        // Square of half-side mRadius + mStrokeWidth/2 around the centre; with radius 0 and stroke
        // 250 it spans 175 to 425 horizontally for a centre at 300. Integer division drops the
        // half pixel of an odd stroke width.
        rectF = new RectF(ovalX - mRadius - mStrokeWidth / 2, ovalY - mRadius - mStrokeWidth / 2,
                ovalX + mRadius + mStrokeWidth / 2, ovalY + mRadius + mStrokeWidth / 2);
    }

    /**
     * Sum of the amounts, accumulated in a float and used as the denominator of each wedge's
     * sweep.
     */
    private float getTotalPercent() {
        float sum = 0;
        for (double number : numberPriceData) {
            sum += number;
        }
        return sum;
    }

    /**
     * 设置数量
     *
     * @param data
     */
    public void setNumberData(int[] data) {
        // Keeps the caller's array reference and requests a redraw.
        this.numberData = data;
        invalidate();
    }

    /**
     * 设置金额
     *
     * @param data
     */
    public void setNumberData(double[] data) {
        // Keeps the caller's array reference; its length must not exceed that of mColor or labels,
        // since drawing indexes them with the same i.
        this.numberPriceData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null)
            return;
        // drawCycle must run first because it rebuilds pointList, which the callout pass reads in
        // the same frame.
        drawCycle(canvas);// 绘制圆弧
        if (pointList.size() > 0) {
            drawPointAndLine(canvas); // 绘制点和线
        }
    }


    /**
     * 绘制标记
     *
     * @param canvas
     */
    private void drawIcon(Canvas canvas) {
        // Distance from the centre to the ring's mid-radius, projected on each axis at 45 degrees;
        // e.g. radius 0 and stroke 250 give 0.7071*125, about 88.
        double l = sinSita * (mRadius + mStrokeWidth / 2);
        for (int i = 0; i < numberData.length; i++) {
            int z = (int) l;
            int y = (int) l;
            // Index 0 goes up-right (+l, -l in screen coordinates, where y grows downward) and
            // every other index goes down-left (-l, +l); each icon is centred by subtracting half
            // its width.
            if (i == 0) {
                y = -y;
            } else {
                z = -z;
            }
            canvas.drawBitmap(bitmaps[i], ovalX + z - innnerIconWidth / 2, ovalY + y - innnerIconWidth / 2, null);
        }
    }

    /**
     * Quadrant tags choosing whether the indicator and text go left or right, and up or down, from
     * a point.
     */
    private final static int ORIENTAL_LEFT_UP = 9001;
    private final static int ORIENTAL_LEFT_DOWN = 9002;
    private final static int ORIENTAL_RIGHT_UP = 9003;
    private final static int ORIENTAL_RIGHT_DOWN = 9004;

    /**
     * 绘制点和线
     * <p/>
     * 0,0----------x大
     * |
     * |
     * |
     * |
     * |
     * |
     * y大
     *
     * @param canvas
     */
    private void drawPointAndLine(Canvas canvas) {
        // Legs of a 30 px diagonal at 45 degrees, each about 21.2 px, so the slanted part of every
        // indicator line is 30 px long.
        float x = (float) (sinSita * 30);// 偏移量
        float y = (float) (sinSita * 30);
        int offsetX = 0;
        int offsetY = 0;
        int Oriental = ORIENTAL_RIGHT_UP;// 默认第一象限
        for (int i = 0; i < pointList.size(); i++) {
            int pointOvalX = pointList.get(i).x;
            int pointOvalY = pointList.get(i).y;

            // The quadrant is judged against the view centre with screen y pointing down, so up
            // means y less than mHeight/2. A point exactly at the centre matches no branch and
            // keeps the previous point's offsets and direction, or zero offsets and right-up for
            // the first point.
            if (pointOvalX >= mWidth / 2 && pointOvalY < mHeight / 2) {//第一象限
                // Offsets push the dot 10 px outward diagonally from the wedge anchor.
                offsetX = 10;
                offsetY = -10;
                Oriental = ORIENTAL_RIGHT_UP;
            } else if (pointOvalX > mWidth / 2 && pointOvalY >= mHeight / 2) {//第四象限
                offsetX = 10;
                offsetY = 10;
                Oriental = ORIENTAL_RIGHT_DOWN;
            } else if (pointOvalX <= mWidth / 2 && pointOvalY > mHeight / 2) {//第三象限
                offsetX = -10;
                offsetY = 10;
                Oriental = ORIENTAL_LEFT_DOWN;
            } else if (pointOvalX < mWidth / 2 && pointOvalY <= mHeight / 2) {//第二象限
                offsetX = -10;
                offsetY = -10;
                Oriental = ORIENTAL_LEFT_UP;
            }
            // The pointList index equals the slice index because dealPoint runs once per slice, so
            // mColor[i] is that slice's colour.
            linePaint.setColor(mColor[i]);
            pointPaint.setColor(mColor[i]);
            Logger.error("===pointOvalX===" + pointOvalX);
            Logger.error("===pointOvalY===" + pointOvalY);
            Logger.error("===x===" + x);
            Logger.error("===y===" + y);
            Logger.error("===mWidth===" + mWidth / 2);
            Logger.error("===mHeight===" + mHeight / 2);
            // dealPoint stores zero-amount slices as (0,0), and they are skipped here; a point
            // with either coordinate equal to 0 is also skipped.
            if (pointOvalX != 0 && pointOvalY != 0) {
                float pX = pointOvalX + offsetX;
                float pY = pointOvalY + offsetY;
                canvas.drawCircle(pX, pY, mPointRadius, pointPaint);
                drawIndicatorLine(canvas, pX, pY, x, y, Oriental);
                drawLableAndNumber(canvas, i, pX, pY, x, y, Oriental);
            }
        }
    }

    /**
     * 绘制点-文字指示线
     *
     * @param canvas
     * @param pointOvalX
     * @param pointOvalY
     * @param x
     * @param y
     */
    private void drawIndicatorLine(Canvas canvas, float pointOvalX, float pointOvalY, float x, float y, int Oriental) {
        // Draws a 45 degree segment from the dot to an elbow, then a horizontal segment of
        // mLineLength continuing outward, leftward for left quadrants and rightward for right
        // ones; an unknown direction draws nothing.
        float pX;
        float pY;
        switch (Oriental) {
            case ORIENTAL_LEFT_UP:
                pX = pointOvalX - x;
                pY = pointOvalY - y;
                canvas.drawLine(pointOvalX, pointOvalY, pX, pY, linePaint);
                canvas.drawLine(pX, pY, pX - mLineLength, pY, linePaint);

                break;
            case ORIENTAL_LEFT_DOWN:
                pX = pointOvalX - x;
                pY = pointOvalY + y;
                canvas.drawLine(pointOvalX, pointOvalY, pX, pY, linePaint);
                canvas.drawLine(pX, pY, pX - mLineLength, pY, linePaint);

                break;
            case ORIENTAL_RIGHT_UP:
                pX = pointOvalX + x;
                pY = pointOvalY - y;
                canvas.drawLine(pointOvalX, pointOvalY, pX, pY, linePaint);
                canvas.drawLine(pX, pY, pX + mLineLength, pY, linePaint);

                break;
            case ORIENTAL_RIGHT_DOWN:
                pX = pointOvalX + x;
                pY = pointOvalY + y;
                canvas.drawLine(pointOvalX, pointOvalY, pX, pY, linePaint);
                canvas.drawLine(pX, pY, pX + mLineLength, pY, linePaint);

                break;
        }
    }

    /**
     * 画文字和标记
     *
     * @param canvas
     * @param i
     * @param pointOvalX
     * @param pointOvalY
     * @param x
     * @param y
     */
    private void drawLableAndNumber(Canvas canvas, int i, float pointOvalX, float pointOvalY, float x, float y, int Oriental) {
        // Puts the amount just above the horizontal line (baseline 0.3 text sizes up, 7.2 px for
        // size 24) and the label below it (1.3 sizes down, 31.2 px). On the left the text starts
        // at the line's outer end; on the right its measured width is subtracted so it ends there.
        float pX;
        float pY;
        switch (Oriental) {
            case ORIENTAL_LEFT_UP:
                String info1 = PriceUtils.appendPrice("¥", String.valueOf(numberPriceData[i]));
                pX = pointOvalX - x;
                pY = pointOvalY - y;
                canvas.drawText(info1, pX - mLineLength, pY - mTextSize * 0.3f, textPaint);
                canvas.drawText(labels[i], pX - mLineLength, pY + mTextSize * 1.3f, textPaint);
                break;
            case ORIENTAL_LEFT_DOWN:
                String info2 = PriceUtils.appendPrice("¥", String.valueOf(numberPriceData[i]));
                pX = pointOvalX - x;
                pY = pointOvalY + y;
                canvas.drawText(info2, pX - mLineLength, pY - mTextSize * 0.3f, textPaint);
                canvas.drawText(labels[i], pX - mLineLength, pY + mTextSize * 1.3f, textPaint);
                break;
            case ORIENTAL_RIGHT_UP:
                String info3 = PriceUtils.appendPrice("¥", String.valueOf(numberPriceData[i]));
                pX = pointOvalX + x;
                pY = pointOvalY - y;
                canvas.drawText(info3, pX + mLineLength - textPaint.measureText(PriceUtils.appendPrice("¥", String.valueOf(numberPriceData[i]))), pY - mTextSize * 0.3f, textPaint);
                canvas.drawText(labels[i], pX + mLineLength - textPaint.measureText(labels[i]), pY + mTextSize * 1.3f, textPaint);
                break;
            case ORIENTAL_RIGHT_DOWN:
                String info4 = PriceUtils.appendPrice("¥", String.valueOf(numberPriceData[i]));
                pX = pointOvalX + x;
                pY = pointOvalY + y;
                canvas.drawText(info4, pX + mLineLength - textPaint.measureText(PriceUtils.appendPrice("¥", String.valueOf(numberPriceData[i]))), pY - mTextSize * 0.3f, textPaint);
                canvas.drawText(labels[i], pX + mLineLength - textPaint.measureText(labels[i]), pY + mTextSize * 1.3f, textPaint);
                break;
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        cyclePaint = new Paint();
        cyclePaint.setAntiAlias(true);
        cyclePaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(mTextSize);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(mPointRadius);

    }

    /**
     * 设置前两个标记的文字
     *
     * @param credit  第一个标记的文字资源
     * @param balance 第二个标记的文字资源
     */
    public void setLableText(int credit, int balance) {
        // Resolves string resource ids into the first two labels; no redraw is requested, so the
        // change shows on the next draw.
        labels[0] = mContext.getResources().getString(credit);
        labels[1] = mContext.getResources().getString(balance);
    }

    public void setLableText(String credit, String balance) {
        // Null or empty text becomes an empty label, so these two entries are never null.
        labels[0] = TextUtils.isEmpty(credit) ? "" : credit;
        labels[1] = TextUtils.isEmpty(balance) ? "" : balance;
    }

    /**
     * 画圆环
     *
     * @param canvas
     */
    private void drawCycle(Canvas canvas) {
        float startAngle = 0;
        float sweepAngle = 0;
        // With a zero total the sweep would divide by zero, so that case draws the grey disc
        // instead and leaves pointList as it was.
        if (isCanDraw()) {
            pointList.clear();//清除上一次的点
            for (int i = 0; i < numberPriceData.length; i++) {
                cyclePaint.setColor(mColor[i]);
                // The sweep is the slice's share of 360 degrees; e.g. amounts {50, 0, 150} with
                // the start at 0 give a 90 degree wedge anchored at 45, a skipped zero slice, then
                // a 270 degree wedge from 90 anchored at 225.
                sweepAngle = (float) numberPriceData[i] * 360 / getTotalPercent();
                Logger.error("===sweepPercent===" + sweepAngle);
                if (sweepAngle != 0) {
                    // useCenter true draws filled pie wedges reaching the centre of rectF.
                    canvas.drawArc(rectF, bottomStartDegree, sweepAngle, true, cyclePaint);
                    dealPoint(bottomStartDegree + sweepAngle / 2);
                    bottomStartDegree += sweepAngle;

                } else {
                    // Zero slices still add a point at angle 0, which dealPoint turns into the
                    // (0,0) marker, keeping pointList aligned with slice indexes.
                    dealPoint(startAngle);
                }
            }
        } else {
            cyclePaint.setColor(noDataColor);
            canvas.drawArc(rectF, startAngle, 360f, false, cyclePaint);
        }
    }

    /**
     * 处理点，得到点的x，y坐标
     *
     * @param startDegree
     */
    private void dealPoint(float startDegree) {
        // Places the anchor on a circle of radius mStrokeWidth/2 around the view centre, not
        // ovalX/ovalY; e.g. stroke 250 at 45 degrees gives about (w/2+88, h/2+88), lower right.
        // Angle 0 yields the (0,0) marker instead.
        double radin = Math.toRadians(startDegree);
        double x = 0, y = 0;
        if (radin != 0) {
            x = mWidth / 2 + Math.cos(radin) * (mStrokeWidth / 2);
            y = mHeight / 2 + Math.sin(radin) * (mStrokeWidth / 2);
        }
        Point point = new Point((int) Math.round(x), (int) Math.round(y));
        pointList.add(point);
    }

    /**
     * 画底部的文字
     *
     * @param canvas
     */
    private void drawTextAndLabel(Canvas canvas) {
        // Joins the labels at indexes 0 to 4, so five entries are required; the measured width
        // leaves out the last character of the joined text.
        String text = labels[0] + labels[1] + labels[2] + labels[3] + labels[4];

        int width = (int) textPaint.measureText(text, 0, labels[0].length() + labels[1].length() + labels[2].length() + labels[3].length() + labels[4].length() - 1);// 获取文字长度
        int offX = 0;

        int r = 10;
        int marginRight = 100;

        for (int i = 0; i < numberData.length; i++) {
            linePaint.setColor(mColor[i]);
            // Horizontal start of the legend item, centring the measured text within the margins
            // after reserving room for the icons, spacing and item margin.
            int halfw = offX + (mWidth - mLeftMargin - mRightMargin - (bottomIconWidth + iconMarginText) * 2 - itemMargin - width) / 2 + mLeftMargin;
            int labelWidth = (int) textPaint.measureText(labels[i], 0, labels[i].length() - 1);
            // The baseline centres the text in a strip bottomIconWidth tall above the bottom
            // margin: the strip's middle plus half the text size.
            canvas.drawText(labels[i], halfw + bottomIconWidth + r, mHeight - mBottomMargin - bottomIconWidth + (bottomIconWidth / 2) + (mTextSize / 2), textPaint);// 绘制文字
            offX = bottomIconWidth + labelWidth + r + labelWidth + marginRight;
        }
    }

    private boolean isCanDraw() {
        boolean can = false;
        // Null or empty amounts and a zero sum all mean there is nothing to draw; the check is sum
        // != 0, so a non-zero total of mixed signs passes.
        if (numberPriceData == null || numberPriceData.length == 0) {
            return can;
        } else {
            double[] appearCount = numberPriceData;
            double sum = 0;
            for (double anAppearCount : appearCount) {
                sum += anAppearCount;
            }
            if (sum != 0) {
                can = true;
            }
        }
        return can;
    }

    private void drawCycleInnerPicture(Canvas canvas, int index) {
    }
}
