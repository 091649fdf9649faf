/*
 * Shows one stocked goods item in a popup, lets the user pick a sales unit and a quantity, and
 * adds that choice to the cart with the shopcart_flag "BACK" through an HTTP request. The
 * constructor inflates the layout and finds the views, then initView fills them and wires every
 * listener. The quantity lives as text in tv_goodsnum; the plus/minus buttons and the keyboard
 * dialog opened by Click_changeNum all write to it, and the dialog hands its value back through a
 * Handler. Confirm checks the quantity against stock and sends request 102; a SUCCESS reply shows
 * a toast, dismisses the popup and posts an EventBus MessageEvent.
 */
package com.pelretec.manager.YSPopwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.KuCun;
import com.pelretec.manager.dhbean.responsebean.KuCunGoddsUnit;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.popwindow.BasePopwindWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class FilterFanCangPopWindow extends BasePopwindWindow {

    SimpleDraweeView simpleDraweeView;
    Activity mContent;
    LayoutInflater inflater;
    View view;
    TextView tv_confirm, tv_goodsnum, tv_name,stock_num;
    TagFlowLayout tagFlowLayout;
    /**
     * Index into getGoodsSalesUnitVOs() of the selected unit; starting at 0 preselects the first
     * unit, and confirm uses it to pick the unit size and sales id.
     */
    int Checkedid = 0;
    KuCun goodsInfo;
    /**
     * Set in initView to the unit name with the smallest getGoodsSalesUnit(); stays null when the
     * unit list is empty, and is used only in the out-of-stock toast.
     */
    String mini_danwei=null;
    /**
     * Read from shared preferences with a default of 0 and sent as "mwId" with the add request.
     */
    long mwId = SharePrefUtil.getLong(context, Constants.SP_mwId,0l) ;


    /**
     * The views must be found before initView runs, because initView binds data and listeners to
     * them.
     */
    public FilterFanCangPopWindow(Activity context, KuCun goodsInfo) {
        super(context);
        this.mContent = context;
        this.goodsInfo = goodsInfo;
        this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view=inflater.inflate(R.layout.popwindow_fancng_filter, null);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv_goods_img);
        tv_name = view.findViewById(R.id.goods_name);
        tv_goodsnum = view.findViewById(R.id.tv_goodsnum);
        stock_num = view.findViewById(R.id.stock_num);
        tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        initView();
        setContentView(view);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimLeft);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());


    }

    void initView() {


        FrescoUtil.setImage(simpleDraweeView,goodsInfo.getGoodsImageUrl());
        tv_name.setText(goodsInfo.getGoodsName());
        tv_goodsnum.setText("1");
        // Finds the smallest unit. With units of size 12 and 1, the loop ends with the size-1
        // unit's name; the strict < keeps the first one on ties.
        int zuixiao_unit = Integer.MAX_VALUE;
        for (KuCunGoddsUnit kuCunGoddsUnit :
                goodsInfo.getGoodsSalesUnitVOs()) {
            if (kuCunGoddsUnit.getGoodsSalesUnit() < zuixiao_unit) {
                zuixiao_unit = kuCunGoddsUnit.getGoodsSalesUnit();
                mini_danwei = kuCunGoddsUnit.getGoodsUnitName();
            }
        }
        // The label shows getStockCountType(), while the quantity limits below use
        // getStockCount().
        stock_num.setText("可销售:" + goodsInfo.getStockCountType());

        // Each tag is an inflated item_size TextView labelled with the unit's package spec.
        tagFlowLayout.setAdapter(new TagAdapter<KuCunGoddsUnit>(goodsInfo.getGoodsSalesUnitVOs()) {
            @Override
            public View getView(FlowLayout parent, int position, final KuCunGoddsUnit kuCunGoddsUnit) {
                final TextView tv = (TextView) context.getLayoutInflater()
                        .inflate(R.layout.item_size,
                                parent, false);

                tv.setText(kuCunGoddsUnit.getGoodsPackageSpecific());

                return tv;
            }
        });

        // Marks the Checkedid tag as selected when the popup opens.
        tagFlowLayout.getAdapter().setSelectedList(new int[]{Checkedid});
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the tag already chosen rebuilds the adapter and reselects Checkedid, so
                // a unit stays selected instead of the tap clearing it.
                if (Checkedid == position) {
                    tagFlowLayout.setAdapter(new TagAdapter<KuCunGoddsUnit>(goodsInfo.getGoodsSalesUnitVOs()) {

                        @Override
                        public View getView(FlowLayout parent, int position, KuCunGoddsUnit kuCunGoddsUnit) {
                            TextView tv = (TextView) context.getLayoutInflater()
                                    .inflate(R.layout.item_size,
                                            parent, false);
                            tv.setText(kuCunGoddsUnit.getGoodsPackageSpecific());
                            return tv;

                        }

                    });
                    tagFlowLayout.getAdapter().setSelectedList(new int[]{Checkedid});
                } else {
                    // A different tag only updates the index; the layout itself moves the
                    // highlight.
                    Checkedid = position;
                }
                // Any tag tap resets the quantity to 1, since a count meant for one unit size is
                // not kept for another.
                tv_goodsnum.setText("1");
                return false;

            }


        });


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long input_num=Long.parseLong(tv_goodsnum.getText().toString());
                // The quantity times the selected unit's size may not exceed getStockCount(); the
                // message names the smallest unit.
                if (input_num*goodsInfo.getGoodsSalesUnitVOs().get(Checkedid).getGoodsSalesUnit()>goodsInfo.getStockCount()){
                    ToastManager.showShortCenterText(context, "你的库存只有" + goodsInfo.getStockCount()+mini_danwei);
                }else {
                    Map<String,Object> map=new HashMap<>();
                    map.put("goods_sales_info_id",goodsInfo.getGoodsSalesUnitVOs().get(Checkedid).getGoodsSalesId());
                    map.put("goods_qit",Long.parseLong(tv_goodsnum.getText().toString()));
                    map.put("shopcart_flag","BACK");
                    map.put("goods_id",goodsInfo.getGoodsId());
                    map.put("mwId",mwId);
                    // A non-cancelable progress dialog stays up while the request runs.
                    showProgressDialogIsCancelable("",false);
                    // Request code 102 is what onHttpRequestResult matches to toast and dismiss.
                    httpRequest(context, "/movewarehouseShopcart/doAddMoveWarehouseShopCart.do", map, 102);
                }


            }
        });


        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long input_num=Long.parseLong(tv_goodsnum.getText().toString());
                // The quantity never goes below 1.
                if (input_num > 1) {
                    input_num=input_num-1;
                    tv_goodsnum.setText("" + input_num);
                }
            }
        });



        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加
                long input_num=Long.parseLong(tv_goodsnum.getText().toString());
                // The upper bound is the raw stock count, whatever the unit size; the full check
                // against the unit size happens only on confirm.
                if (input_num < goodsInfo.getStockCount()) {
                    tv_goodsnum.setText("" + (input_num+1));
                }

            }
        });


        // Tapping the number opens the keyboard dialog for typing a quantity.
        view.findViewById(R.id.tv_goodsnum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click_changeNum();

            }
        });

        // Touching left of the popup content dismisses the window
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the touch's x position with the left edge of ll_pop.
                int height = view.findViewById(R.id.ll_pop).getLeft();
                int y = (int) event.getX();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view.
                return true;
            }
        });
    }

    EditText edText;
    /**
     * Runs on the thread that built the popup and writes the dialog's confirmed quantity into
     * tv_goodsnum; msg.obj is a Long, so toString gives plain digits.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String num = msg.obj.toString();
                tv_goodsnum.setText(num);
        }
    };
    /**
     * Builds a separate dialog from popwindow_addgoods; its iv_delete and iv_add are looked up in
     * this new view, so they act on edText, not on the popup's quantity.
     */
    void Click_changeNum() {
        View view = View.inflate(context, R.layout.popwindow_addgoods, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 270);
        edText = (EditText) view.findViewById(R.id.ed_text);
        // The text is set before the watcher is added, so this prefill does not run the watcher.
        edText.setText(tv_goodsnum.getText().toString().trim());

        edText.addTextChangedListener(watcher);
        edText.setSelection(edText.getText().length());
        InputMethodUtil.openKeybord(edText, context);


        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check keeps parseLong from running on a cleared field.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    if (Long.parseLong(edText.getText().toString()) > 1)
                        edText.setText("" + (Long.parseLong(edText.getText().toString()) - 1));
                }
            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    long input_num=Long.parseLong(edText.getText().toString());
                    // As in the popup, plus stops at the raw stock count.
                    if (input_num < goodsInfo.getStockCount()) {
                        edText.setText("" + (input_num+1));
                    }
                }
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before dismissing so it does not stay open over the
                // popup.
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    long input_num=Long.parseLong(edText.getText().toString());
                    // Only 1 through getStockCount() is accepted; any other value leaves the
                    // dialog open and does nothing.
                    if (input_num <= goodsInfo.getStockCount() && input_num != 0) {
                        InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        Message msg = new Message();
                        msg.obj = Long.parseLong(edText.getText().toString().trim());
                        // The value goes back through the handler rather than being written
                        // straight into tv_goodsnum.
                        handler.sendMessage(msg);
                        dialog.dismiss();

                    }
                }
            }
        });
    }

    // Strips a leading zero and keeps the cursor at the end
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: "007" becomes "07"; that setText runs the watcher again and gives "7", and
            // a single character stops the loop.
            String result = edText.getText().toString().trim();
            if (result.length() > 1) {
                String str = "0";
                if (str.equals(result.subSequence(0, 1))) {
                    edText.setText(result.subSequence(1, result.length()));
                }
            }
            // Runs after every change, including the watcher's own setText calls.
            edText.setSelection(edText.getText().length());

        }
    };

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestCode) {
        super.onHttpRequestResult(responseBean, requestCode);
        // Only a SUCCESS call status has any effect here; other replies are left to the base
        // class.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestCode == 102) {
                ToastManager.showShortCenterSuccessText(context, "加入返仓单成功！");
                dismiss();
            }
            // Posted for every SUCCESS reply, whatever the request code, so listeners for
            // "FanCangActivity" can refresh.
            EventBus.getDefault().post(new MessageEvent("FanCangActivity", "success", 1));
        }
    }
}
