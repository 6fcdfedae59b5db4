/*
 * Draws a solid gray separator under the items of a RecyclerView. The constructor reads the color
 * and thickness from resources, getItemOffsets reserves that thickness below every item, and
 * onDraw paints the gaps. drawVertical is a separate helper that paints a bar of the same
 * thickness to the right of each child, across its full height.
 */
package com.vellatec.view.recylerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vellatec.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint = new Paint();
    private int dividerHeight;

    public DividerItemDecoration(Context context) {
        dividerPaint.setColor(context.getResources().getColor(R.color.color_gray_text));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.y7);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // The loop stops at childCount-1, so the gap under the last attached child stays
        // unpainted; with zero or one child the loop does not run.
        for (int i = 0;i<childCount-1;i++){
            View child = parent.getChildAt(i);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, dividerPaint);
        }
    }

//    竖直方向的跟水平方向的方法是相反,如下所示
    public void drawVertical(Canvas c, RecyclerView parent){
        final int childCount = parent.getChildCount();
        for (int i =0;i<childCount;i++){
            final  View child =parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

            // Top and bottom are pushed out by the vertical margins, so the bar covers the child's
            // full outer height and not only its content.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
