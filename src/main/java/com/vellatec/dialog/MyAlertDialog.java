/*
 * Builds a centred alert in code, with no layout file: builder() creates a white rounded column of
 * title, message, a thin rule and a button row, and wraps it in a Dialog four fifths of the screen
 * wide. The setters then fill in text and buttons and record which buttons exist in showPosBtn and
 * showNegBtn. show() reads those flags to place the buttons before it shows the dialog. Every
 * setter dereferences views or the dialog that only builder() creates, so builder() must run
 * first.
 */
package com.vellatec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatec.R;
import com.vellatec.util.ConfigUtil;

/**
 * A centred alert with a title, a message and one or two buttons, set up as a chain:
 * new MyAlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).show().
 * A button runs its listener and closes the dialog, unless setDissDialog(false) keeps it open.
 */
public class MyAlertDialog {

    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private LinearLayout buttonRow;
    private TextView btn_neg;
    private TextView btn_pos;
    /**
     * Set by the button setters and read only in show(), which adds a button to the row only when
     * its flag is true.
     */
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    /**
     * Read at click time, not when a button is set, so setDissDialog works whether it is called
     * before or after the button setters.
     */
    private boolean dissDialog = true;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog's views; call it first.
     */
    public MyAlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        txt_title = new TextView(context);
        txt_title.setTextSize(18);
        txt_title.setTextColor(Color.BLACK);
        txt_title.setTypeface(Typeface.DEFAULT_BOLD);
        txt_title.setGravity(Gravity.CENTER);
        txt_title.setPadding(dp(16), dp(18), dp(16), 0);
        // Title and message start GONE and become visible only through setTitle and setMsg, so one
        // that is never set takes no room.
        txt_title.setVisibility(View.GONE);
        root.addView(txt_title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        txt_msg = new TextView(context);
        txt_msg.setTextSize(16);
        txt_msg.setTextColor(Color.DKGRAY);
        txt_msg.setGravity(Gravity.CENTER);
        txt_msg.setPadding(dp(16), dp(12), dp(16), dp(18));
        txt_msg.setVisibility(View.GONE);
        root.addView(txt_msg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // The rule is 1 pixel high, not 1 dp, so it stays a hairline on every density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // The buttons are created here but not added to buttonRow; show() adds the ones that were
        // set, so their order and the divider are decided there.
        btn_neg = makeButton(Color.GRAY);
        btn_pos = makeButton(Color.parseColor("#E8380D"));
        root.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Multiplying before dividing keeps integer precision: a screen 1080 px wide gives a
        // dialog 864 px wide.
        dialog.setContentView(root, new ViewGroup.LayoutParams(ConfigUtil.getScreenWidth() * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    private TextView makeButton(int color) {
        TextView button = new TextView(context);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setVisibility(View.GONE);
        return button;
    }

    public MyAlertDialog setTitle(String title) {
        txt_title.setText(title);
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        txt_msg.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public MyAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Whether tapping a button closes the dialog (the default); false keeps it open, e.g. for a
     * forced update.
     */
    public MyAlertDialog setDissDialog(boolean dissDialog) {
        this.dissDialog = dissDialog;
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(text);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the caller's listener before any dismiss; a null listener, as used by
                // show()'s default button, only closes the dialog.
                if (listener != null) listener.onClick(v);
                if (dissDialog) dialog.dismiss();
            }
        });
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(text);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                if (dissDialog) dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Lays out the buttons that were set (a plain "确定" that closes the dialog when none was) and
     * shows the dialog.
     */
    public void show() {
        // Clearing first lets show() run again on the same dialog: adding a button that already
        // has a parent would throw, and the divider is created anew each time.
        buttonRow.removeAllViews();
        if (!showPosBtn && !showNegBtn) {
            // This sets showPosBtn, so the default button stays on later calls to show().
            setPositiveButton("确定", null);
        }
        if (showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
            // Width 0 with weight 1 gives each shown button an equal share of the row, with the
            // negative button on the left, the positive on the right and the 1 px divider between
            // them.
            buttonRow.addView(btn_neg, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (showPosBtn && showNegBtn) {
            View divider = new View(context);
            divider.setBackgroundColor(Color.LTGRAY);
            buttonRow.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (showPosBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            buttonRow.addView(btn_pos, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, dp(18) is
        // 49.5 + 0.5 = 50.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
