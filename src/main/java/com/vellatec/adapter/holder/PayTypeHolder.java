/*
 * Fills one payment-method row on the pay screen. inflate caches the icon, name, intro and
 * check-mark views, and bind writes a PayTypeModel into them. It chooses the icon from the
 * method's display name and the check image from isChecked, and inflate must run before bind.
 */
package com.vellatec.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellatec.R;
import com.vellatec.activity.PayActivity;
import com.vellatec.adapter.SingleWonder;
import com.vellatec.model.PayTypeModel;

import java.util.List;

public class PayTypeHolder implements SingleWonder<PayTypeModel, PayTypeHolder> {

	private RelativeLayout mLayout;
	private ImageView mImage, mBtn_ChooseType;
	private TextView mType, mIntro;
	private PayActivity mActivity;

	@Override
	public PayTypeHolder newInstance() {
		return new PayTypeHolder();
	}

	@Override
	public void bind(Context context, int position, List<PayTypeModel> list) {
		// The cast requires the context passed to bind to be a PayActivity; any other context
		// throws ClassCastException.
		mActivity = (PayActivity) context;
		PayTypeModel mPayType = list.get(position);
		mType.setText(mPayType.paytype);
		// The icon is chosen by exact string match on paytype, and any name other than the two
		// listed falls back to the bank icon. paytype must be non-null, because equals is called
		// on it.
		if (mPayType.paytype.equals("支付宝支付")) {
			mImage.setImageResource(R.drawable.ic_pay_alipay);
		} else if (mPayType.paytype.equals("微信支付")) {
			mImage.setImageResource(R.drawable.ic_pay_wechat);
		} else {
			mImage.setImageResource(R.drawable.ic_pay_bank);
		}
		mIntro.setText(mPayType.paytypeintro);
		// Both states set the image, so the check mark always reflects the model's current
		// isChecked.
		if (mPayType.isChecked) {
			mBtn_ChooseType.setImageResource(R.drawable.check_p);
		} else {
			mBtn_ChooseType.setImageResource(R.drawable.check_n);
		}

	}

	@Override
	public View inflate(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_paytype, parent, false);
		mLayout = (RelativeLayout) view.findViewById(R.id.layout_choosepaytype);
		mImage = (ImageView) view.findViewById(R.id.image_paytype);
		mType = (TextView) view.findViewById(R.id.tv_paytype);
		mIntro = (TextView) view.findViewById(R.id.tv_paytype_intro);
		mBtn_ChooseType = (ImageView) view.findViewById(R.id.btn_choosetype);
		return view;
	}

}
