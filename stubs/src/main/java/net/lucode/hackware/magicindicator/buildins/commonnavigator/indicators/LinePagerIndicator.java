// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator), not
// served: a line along the bottom under the selected title, sliding between titles as the pager
// scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private List<PositionData> mPositions = new ArrayList<>();
    private float mLeft;
    private float mRight;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position < 0 || position >= mPositions.size()) {
            return;
        }
        PositionData current = mPositions.get(position);
        PositionData next = position + 1 < mPositions.size() ? mPositions.get(position + 1) : current;
        mLeft = current.mLeft + (next.mLeft - current.mLeft) * positionOffset;
        mRight = current.mRight + (next.mRight - current.mRight) * positionOffset;
        invalidate();
    }

    /**
     * The library leaves this empty and moves the line only from onPageScrolled; this stub jumps
     * the line to the selected title.
     */
    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(mLeft, getHeight() - mLineHeight, mRight, getHeight(), mPaint);
    }
}
