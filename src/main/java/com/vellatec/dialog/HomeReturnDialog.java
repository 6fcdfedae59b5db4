/*
 * Shows a centred, cancellable dialog that lists instalment entries in a vertical RecyclerView.
 * init inflates the layout and binds both views through ButterKnife. It then sizes the root to a
 * fraction of the screen width and attaches an adapter over the list passed in.
 */
package com.vellatec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellatec.R;
import com.vellatec.adapter.RecyclerViewAdapter_HomeReturn;
import com.vellatec.model.PtsNumModel;
import com.vellatec.util.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分期列表对话框
 */
public class HomeReturnDialog extends Dialog {
    private Context mContext;
    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private int dialogWidth;
    private int dialogHeight;
    private RecyclerViewAdapter_HomeReturn mAdapter;
    private List<PtsNumModel> mList = new ArrayList<>();

    public HomeReturnDialog(Context context,List<PtsNumModel> mList) {
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
        // The caller's list replaces the default empty list and is passed to the adapter.
        this.mList = mList;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_home_return);
        // Must follow setContentView so that the bound views exist. Binding fails if either id is
        // missing.
        ButterKnife.bind(this);

        int screenWidth = ConfigUtil.getScreenWidth();
        // Multiplies before dividing so that integer division loses less. A 1080px-wide screen
        // gives 1080*72/108 = 720px, which is two thirds of the width.
        dialogWidth = screenWidth * 72 / 108;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRootView.setLayoutParams(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);//设置点击屏幕Dialog消失
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Clears both flags so the window can take focus and work with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new RecyclerViewAdapter_HomeReturn(mContext,mList);
        mRecyclerView.setAdapter(mAdapter);

    }
}
