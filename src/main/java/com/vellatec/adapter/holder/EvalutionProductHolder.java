/*
 * Builds one editable review row for a product, with three rating buttons, a text box with a
 * character counter and a photo grid that ends in an add-photo slot. Each bind ties the row's
 * EditText and GridView to the current EvalutionProductModel through their tags, so the shared
 * TextWatcher writes typed text into whichever model the row shows at that moment. Rating taps and
 * photo picking cast the context to EvalutionProductActivity, so bind must be given that activity.
 * Views are found in inflate, which has to run before bind.
 */
package com.vellatec.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveria.myphotowall.activity.PhotoPickerActivity;
import com.zalveria.myphotowall.adapter.PhotoWallAdapter;
import com.vellatec.R;
import com.vellatec.activity.EvalutionProductActivity;
import com.vellatec.activity.ImageBrowserActivity;
import com.vellatec.adapter.SingleWonder;
import com.vellatec.fresco.FrescoUtil;
import com.vellatec.model.EvalutionProductModel;
import com.vellatec.model.PicModel;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价产品的
 *
 */
public class EvalutionProductHolder implements SingleWonder<EvalutionProductModel, EvalutionProductHolder> {
    SimpleDraweeView mImage;
    TextView mTitle;
    TextView mGoodPraise;
    TextView mMiddlePraise;
    TextView mBadPraise;
    EditText etContent;
    TextView tvRemainword;
    GridView mGridView;
    LinearLayout mImageContainer;
    ImageView mAdd;


    public EvalutionProductHolder() {

    }

    @Override
    public EvalutionProductHolder newInstance() {
        return new EvalutionProductHolder();
    }

    @Override
    public void bind(final Context context, final int position, final List<EvalutionProductModel> mList) {
        final EvalutionProductModel mEvalutionProductModel = mList.get(position);
        // Logs each cached picture path at error level on every bind.
        if (mEvalutionProductModel.mCashpics.size() > 0) {
            for (PicModel mCashModel : mEvalutionProductModel.mCashpics) {
                Log.e("path=", mCashModel.url);
            }
        }
        // The tags record which model this recycled row now shows. The TextWatcher reads
        // etContent's tag, and the grid check below compares mGridView's tag.
        etContent.setTag(mEvalutionProductModel);
        mGridView.setTag(mEvalutionProductModel);

        // img must be non-null. Only the first of several comma-separated images is shown,
        // requested at 250×250.
        if (mEvalutionProductModel.img.contains(",")) {
            FrescoUtil.display(mImage, mEvalutionProductModel.img.split(",")[0], 250, 250, false);
        } else {
            FrescoUtil.display(mImage, mEvalutionProductModel.img, 250, 250, false);
        }

        // setText fires the watcher attached in an earlier bind. It now reads this model through
        // the tag, so it stores the model's own text back and refreshes the counter.
        etContent.setText(mEvalutionProductModel.getConts());

        mTitle.setText(mEvalutionProductModel.title);

        // Removing before adding keeps exactly one copy of mTextWatcher on the EditText across
        // rebinds; adding alone would stack duplicates, each saving the text again.
        etContent.removeTextChangedListener(mTextWatcher);
        etContent.addTextChangedListener(mTextWatcher);
        // Any other value, such as 0, leaves all three buttons unselected.
        if (mEvalutionProductModel.num == 1) { // 好：1，中：2，差：3
            mGoodPraise.setSelected(true);
            mMiddlePraise.setSelected(false);
            mBadPraise.setSelected(false);
        } else if (mEvalutionProductModel.num == 2) {
            mGoodPraise.setSelected(false);
            mMiddlePraise.setSelected(true);
            mBadPraise.setSelected(false);
        } else if (mEvalutionProductModel.num == 3) {
            mGoodPraise.setSelected(false);
            mMiddlePraise.setSelected(false);
            mBadPraise.setSelected(true);
        } else {
            mGoodPraise.setSelected(false);
            mMiddlePraise.setSelected(false);
            mBadPraise.setSelected(false);
        }

        // The tag was set to this model earlier in the same bind, so this branch runs on every
        // bind.
        if (mGridView.getTag() == mEvalutionProductModel) {
            final PhotosViewHolder_EvalutionProduct mPhotosAdapter = new PhotosViewHolder_EvalutionProduct(context, mEvalutionProductModel.mCashpics,
                    position);
            mGridView.setAdapter(mPhotosAdapter);
            if (mEvalutionProductModel.mCashpics.size() == 0) {
                // placeholder entry that acts as the "add photo" button
                PicModel mModel = new PicModel();
                mModel.url = "drawable://2131230863";
                // The placeholder is added to both mCashpics and pics. Because the list was empty,
                // it becomes the last item, which is what the click handler tests for.
                mEvalutionProductModel.mCashpics.add(mModel);
                mEvalutionProductModel.pics.add(mModel);
                mPhotosAdapter.notifyDataSetChanged();
            }
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    if (position1 == mEvalutionProductModel.mCashpics.size() - 1 && mEvalutionProductModel.mCashpics.get(position1).url.startsWith("drawable://")) {
                        CacheDataUtil.saveObject(mEvalutionProductModel.pno, "pno");
                        PhotoWallAdapter.mSelectedImage = new ArrayList<>();
                        PhotoPickerActivity.actionStart((EvalutionProductActivity)context, 5 - mEvalutionProductModel.mCashpics.size() + 1, null, true, true);
                    } else {
                        // Placeholders are left out of the paths, but position1 is passed
                        // unchanged. When the only placeholder is last, every earlier index points
                        // to the same photo in both lists.
                        ArrayList<String> mPath = new ArrayList<String>();
                        int count = mEvalutionProductModel.mCashpics.size();
                        for (int i = 0; i < count; i++) {
                            if (!mEvalutionProductModel.mCashpics.get(i).url.startsWith("drawable://"))
                                mPath.add(mEvalutionProductModel.mCashpics.get(i).url);
                        }
                        Bundle b = new Bundle();
                        b.putInt("position", position1);
                        b.putBoolean("isShowSave", false);
                        b.putSerializable("images", mPath);
                       Common.openActivity(context, ImageBrowserActivity.class, b, R.anim.zoomin, R.anim.zoomout);
                    }
                }
            });
        }

        // Each rating button only sets num and asks the activity to refresh; the selected states
        // are then redrawn from num on the next bind rather than toggled here.
        mGoodPraise.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mEvalutionProductModel.num = 1;
                ((EvalutionProductActivity) context).notifyDataChanged();
            }
        });
        mMiddlePraise.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mEvalutionProductModel.num = 2;
                ((EvalutionProductActivity) context).notifyDataChanged();
            }
        });
        mBadPraise.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mEvalutionProductModel.num = 3;
                ((EvalutionProductActivity) context).notifyDataChanged();
            }
        });
    }

    /**
     * Must run before bind, and before any text change reaches mTextWatcher, which uses etContent
     * and tvRemainword found here.
     */
    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.item_evalution_product, parent, false);

        mImage = (SimpleDraweeView) mView.findViewById(R.id.mImage);
        mTitle = (TextView) mView.findViewById(R.id.mTitle);
        mGoodPraise = (TextView) mView.findViewById(R.id.mGoodPraise);
        mMiddlePraise = (TextView) mView.findViewById(R.id.mMiddlePraise);
        mBadPraise = (TextView) mView.findViewById(R.id.mBadPraise);

        etContent = (EditText) mView.findViewById(R.id.et_content);
        tvRemainword = (TextView) mView.findViewById(R.id.tv_remainword);
        mGridView = (GridView) mView.findViewById(R.id.mGridView);
        mImageContainer = (LinearLayout) mView.findViewById(R.id.mImageContainer);
        mAdd = (ImageView) mView.findViewById(R.id.mAdd);

        return mView;
    }

    /**
     * One watcher per holder, created with it. Because it reads the model from etContent's tag
     * instead of capturing it, it keeps working after the row is rebound to another model.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;// 监听前的文本
        private int editStart;// 光标开始位置
        private int editEnd;// 光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The counter shows the current length over 300, e.g. 42 characters give "42/300".
            tvRemainword.setText(s.length() + "/300");

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etContent.getSelectionStart();
            editEnd = etContent.getSelectionEnd();
            // At the limit, the character before the cursor is deleted, the text is set again, and
            // the cursor goes back to where that character stood. The model is not updated for
            // that change.
            if (temp.length() - 1 >= 300) {
                ToastUtil.showShort("您输入的字数已经达到了可输入字数上限！");
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart - 1;
                etContent.setText(s);
                etContent.setSelection(tempSelection);
            } else {
                // Below the limit, the text is saved into the model the row shows now, found
                // through etContent's tag, so typing in a recycled row never writes into an
                // earlier model.
                EvalutionProductModel model = (EvalutionProductModel) etContent
                        .getTag();
                model.setConts(s + "");
            }
        }
    };
}
