/*
 * Once setTextWatcher is called, each edit is rewritten in place: decimals are cut to two places,
 * a lone "." becomes "0.", and a leading 0 not followed by a point is reduced to "0". When both
 * bounds are set, values above max are replaced by max with a toast.
 */
package com.vellatec.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.vellatec.util.ToastUtil;

/**
 * 自定义EditText，可设置数字范围，小数点后最多保留两位
 * 
 * 
 */
public class RegionNumberEditText extends EditText {
	private Context context;
	/**
	 * -1 means unset; min only serves with max as the "bounds set" test.
	 */
	private int max = -1;
	private int min = -1;

	public RegionNumberEditText(Context context) {
		super(context);
		this.context = context;
	}

	public RegionNumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RegionNumberEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 设置范围
	 * 
	 * @param max
	 *            最大值
	 * @param min
	 *            最小值
	 */
	public void setRegion(int max, int min) {
		this.max = max;
		this.min = min;
	}

	/**
	 * 设置TextWatcher
	 */
	public void setTextWatcher() {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 判断小数点后只能输入两位
				if (s.toString().contains(".")) {
					// For "12.345" the point is at 2 and 6-1-2=3 exceeds 2, so the text is cut to
					// index 5, giving "12.34".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						setText(s);
						setSelection(s.length());
					}
				}
				// substring(0) is the whole string, so this matches only input that trims to ".".
				if (s.toString().trim().substring(0).equals(".")) {
					// 以小数点开头时在前面补0
					s = "0" + s;
					setText(s);
					setSelection(2);
				}
				// 如果第一个数字为0，第二个不为点，就不允许输入
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					// "05" becomes "0", while "0.5" passes since its second character is the
					// point.
					if (!s.toString().substring(1, 2).equals(".")) {
						setText(s.subSequence(0, 1));
						setSelection(1);
						return;
					}
				}
				if (min != -1 && max != -1) {
					try {
						// 数字必须指定范围时才进行如下操作
						// 判断是否大于最大金额，大于就清除新添加的内容，并给出提示
						if (Float.parseFloat(s.toString()) > max) {
							String oldmoney = String.valueOf(max);
							setText(oldmoney);
							ToastUtil.showShort("金额不能超过" + max + "元");
							return;
						}
					} catch (NumberFormatException e) {
						// Text that Float cannot parse, such as an empty field, is logged and left
						// unchanged.
						Log.e("ontextchanged", "==" + e.toString());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
}
