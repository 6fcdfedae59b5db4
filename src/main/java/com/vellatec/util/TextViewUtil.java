/*
 * Formats prices, points and struck-through original prices into TextViews. For a decimal value,
 * the integer digits are drawn at the size of the R.dimen.x13 dimension through an
 * AbsoluteSizeSpan. Each setter writes the formatted string first, reads it back from the view to
 * find where the integer part ends, then sets it again as a SpannableString.
 */
package com.vellatec.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.vellatec.R;

public class TextViewUtil {
    private Context mContext;

    public TextViewUtil(Context context) {
        this.mContext = context;
    }

    public void setPriceText(TextView textView, String price) {
        if (Common.empty(price)){
            textView.setText("¥0.00");
            return ;
        }
        // Float.parseFloat throws NumberFormatException for non-numeric input, and it is not
        // caught here.
        textView.setText("¥" + Common.getPrice(Float.parseFloat(price)));
        String text = textView.getText().toString();
        if (text.contains(".")) {
            text = text.split("\\.")[0];
            Spannable spanText = new SpannableString(textView.getText());
            // For "¥12.50" the split yields "¥12", so the span runs from index 1 to 3 and covers
            // only "12". The symbol and decimals keep the view's own size.
            spanText.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.x13)), 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanText);
        }
    }

    public void setIntegralText(TextView textView, String integral) {
        if (Common.empty(integral)) {
            textView.setText("0.00积分");
            return;
        }
        textView.setText(Common.getPrice(Float.parseFloat(integral)) + "积分");
        String text = textView.getText().toString();
        if (text.contains(".")) {
            text = text.split("\\.")[0];
            Spannable spanText = new SpannableString(textView.getText());
            // Starts at 0 because there is no leading symbol, so "12.50积分" spans just "12".
            spanText.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.x13)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanText);
        }
    }

    public void setStrikeText(TextView textView, String price) {
        textView.setText("¥" + price);
        //设置删除线
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);    //给原价加上删除线
    }
}
