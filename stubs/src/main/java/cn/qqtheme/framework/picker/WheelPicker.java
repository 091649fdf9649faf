// Stands in for AndroidPicker's common picker base (no registry serves the library): a dialog with a
// cancel button, a title and a confirm button over a row of wheels. The confirm button has the id
// android.R.id.button1 and the text "确定", the cancel button android.R.id.button2 ("取消"); confirm
// closes the dialog and hands what the wheels show to the picker's listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public abstract class WheelPicker {

    protected final Activity activity;
    private final Dialog dialog;
    private View contentView;
    private TextView titleView;
    private CharSequence titleText = "";

    private int cancelTextColor = Color.DKGRAY;
    private int cancelTextSize;
    private int submitTextColor = 0xFF1E90FF;
    private int submitTextSize;
    private int textColor = Color.BLACK;
    private int textSize;
    private int labelTextColor = Color.BLACK;
    private boolean cycleDisable = true;
    private boolean dividerVisible = true;
    private boolean useWeight = true;
    private int topLineColor = Color.LTGRAY;
    private boolean topLineVisible = true;
    private int topPadding;
    private int contentLeftRightPadding;
    private int contentTopBottomPadding;
    private int textPadding;
    private int gravity = Gravity.BOTTOM;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
    }

    /** Adds the picker's wheels to the row. */
    protected abstract void makeWheels(LinearLayout row);

    /** Tells the listener what was chosen. */
    protected abstract void onSubmit();

    public void show() {
        if (contentView == null) {
            contentView = makeContentView();
            dialog.setContentView(contentView);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setCancelTextSize(int sp) {
        cancelTextSize = sp;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setSubmitTextSize(int sp) {
        submitTextSize = sp;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    /** true: the wheels stop at both ends; false: they wrap around. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        // Only visibility is taken here. The library's DividerConfig also carries the divider's
        // colour, thickness and length ratio, and this stub's config has no such fields.
        dividerVisible = config != null && config.visible;
    }

    public void setDividerVisible(boolean visible) {
        dividerVisible = visible;
    }

    /** NumberPicker draws its divider in the theme's colour, so the colour is not taken. */
    public void setDividerColor(int color) {
    }

    /** true: the wheels share the width; false: each is as wide as its items. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setTopLineVisible(boolean visible) {
        topLineVisible = visible;
    }

    public void setTopPadding(int px) {
        topPadding = px;
    }

    public void setContentPadding(int leftRight, int topBottom) {
        contentLeftRightPadding = leftRight;
        contentTopBottomPadding = topBottom;
    }

    /** Space on either side of each wheel, in px. */
    public void setTextPadding(int px) {
        textPadding = px;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    protected WheelView newWheel(List<String> items, int index) {
        WheelView wheel = new WheelView(activity);
        wheel.setCycleDisable(cycleDisable);
        wheel.setItems(items, index);
        // In this stub the text colour, text size and a hidden divider reach the wheel only on API
        // 29 and later, because NumberPicker takes them no earlier. The library's own WheelView
        // draws them itself on every version.
        wheel.setStyle(textColor, textSize, dividerVisible);
        wheel.setPadding(textPadding, 0, textPadding, 0);
        return wheel;
    }

    /** Adds a wheel and, when label is not null, the label after it. */
    protected void addWheel(LinearLayout row, WheelView wheel, String label) {
        row.addView(wheel, new LinearLayout.LayoutParams(useWeight ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, useWeight ? 1 : 0));
        if (label != null) {
            TextView labelView = new TextView(activity);
            labelView.setText(label);
            labelView.setTextColor(labelTextColor);
            row.addView(labelView);
        }
    }

    private View makeContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = makeButton(android.R.id.button2, "取消", cancelTextColor, cancelTextSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button submit = makeButton(android.R.id.button1, "确定", submitTextColor, submitTextSize);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(titleText);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        View topLine = new View(activity);
        topLine.setBackgroundColor(topLineColor);
        topLine.setVisibility(topLineVisible ? View.VISIBLE : View.GONE);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        row.setPadding(contentLeftRightPadding, topPadding + contentTopBottomPadding,
                contentLeftRightPadding, contentTopBottomPadding);
        makeWheels(row);
        root.addView(row);
        return root;
    }

    private Button makeButton(int id, String text, int color, int sizeSp) {
        Button button = new Button(activity);
        button.setId(id);
        button.setText(text);
        button.setTextColor(color);
        if (sizeSp > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        return button;
    }
}
