/*
 * Shows a slide-in popup for adding one goods item to the shopping cart. The user picks one sales
 * specification from a tag list and sets a quantity. The popup is built from the GoodsInfo passed
 * to the constructor, and the chosen specification is tracked by its index in
 * getSales_info_detail(). The quantity can be changed with plus and minus buttons or typed into a
 * keyboard dialog, which sends the value back through a Handler. Confirming sends the
 * specification id and quantity to the add-to-cart endpoint, and a successful reply posts an
 * EventBus event and closes the popup.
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.GoodsInfo;
import com.pelretec.manager.dhbean.responsebean.GoodsSpecificationInfo;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.popwindow.BasePopwindWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class FilterCheXiaoPopWindow extends BasePopwindWindow {
    Context mContent;
    LayoutInflater inflater;
    View view;
    TextView tv_name, tv_goods_specifications, tv_confirm, goods_price, tv_goodsnum, sale_danwei;
    TagFlowLayout tagFlowLayout;
    SimpleDraweeView simpleDraweeView;
    GoodsInfo goodsInfo;
    /**
     * Index into getSales_info_detail() of the selected specification. It starts at 0 to match the
     * tag pre-selected in initView, and it is read by the price, stock, add-to-cart, quantity and
     * Handler code.
     */
    int Checkedid;
    /**
     * Reassigned each time Click_changeNum opens a dialog, so the shared watcher always reads the
     * most recent dialog's field.
     */
    EditText edText;

    /**
     * Builds every view reference before initView runs, because initView fills those views and
     * attaches their listeners.
     */
    public FilterCheXiaoPopWindow(Activity context, GoodsInfo goodsInfo) {
        super(context);
        mContent = context;
        this.goodsInfo = goodsInfo;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popwindow_chexiao_filter, null);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        sale_danwei = (TextView) view.findViewById(R.id.sale_danwei);
        simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv_goods_img);
        tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        goods_price = (TextView) view.findViewById(R.id.goods_price);
        tv_name = (TextView) view.findViewById(R.id.goods_name);
        tv_goodsnum = (TextView) view.findViewById(R.id.tv_goodsnum);
        tv_goods_specifications = (TextView) view.findViewById(R.id.tv_goods_specifications);
        initView();
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置弹出窗体的动画效果
        setAnimationStyle(R.style.AnimLeft);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());
    }

    void initView() {

        // The unit is the text after the last "/" in the first specification's price description,
        // so "12.50/箱" gives "箱". If there is no "/", lastIndexOf returns -1, the start becomes 0
        // and the whole description is used.
        String danwei = goodsInfo.getSales_info_detail().get(0).getSales_price_desc().substring(goodsInfo.getSales_info_detail().get(0).getSales_price_desc().lastIndexOf("/") + 1, goodsInfo.getSales_info_detail().get(0).getSales_price_desc().length());
        FrescoUtil.setImage(simpleDraweeView, goodsInfo.getPhoto_url());
        tv_name.setText(goodsInfo.getGoods_name());
        goods_price.setText("¥" + goodsInfo.getSales_info_detail().get(0).getSales_price_desc());
        //库存和数量
        tv_goodsnum.setText("1");
        tv_goods_specifications.setText("可销售："+goodsInfo.getSales_info_detail().get(0).getShowStockCountType());
        sale_danwei.setText(danwei);
        // One tag per specification, labelled with its package_specific text, and in the same
        // order as getSales_info_detail(), so a tag position is also a list index.
        tagFlowLayout.setAdapter(new TagAdapter<GoodsSpecificationInfo>(goodsInfo.getSales_info_detail()) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsSpecificationInfo goodsSpecificationInfo) {
                TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.item_size,
                        parent, false);
                tv.setText(goodsSpecificationInfo.getPackage_specific());
                return tv;
            }
        });
        tagFlowLayout.getAdapter().setSelectedList(new int[]{0});
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the tag that is already selected rebuilds the adapter and selects
                // Checkedid again, so the tag stays marked as chosen instead of being toggled off.
                if (Checkedid == position) {
                    tagFlowLayout.setAdapter(new TagAdapter<GoodsSpecificationInfo>(goodsInfo.getSales_info_detail()) {
                        @Override
                        public View getView(FlowLayout parent, int position, GoodsSpecificationInfo goodsSpecificationInfo) {
                            TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.item_size,
                                    parent, false);
                            tv.setText(goodsSpecificationInfo.getPackage_specific());
                            return tv;
                        }
                    });
                    tagFlowLayout.getAdapter().setSelectedList(new int[]{Checkedid});
                } else {
                    // Choosing a different specification updates the price, stock text and unit
                    // for the new index. It also resets the quantity to 1, because the old count
                    // may exceed the new stock.
                    Checkedid = position;
                    goods_price.setText("¥" + goodsInfo.getSales_info_detail().get(position).getSales_price_desc());
                    String danwei = goodsInfo.getSales_info_detail().get(position).getSales_price_desc().substring(goodsInfo.getSales_info_detail().get(position).getSales_price_desc().lastIndexOf("/") + 1, goodsInfo.getSales_info_detail().get(position).getSales_price_desc().length());
                    tv_goods_specifications.setText("可销售："+goodsInfo.getSales_info_detail().get(Checkedid).getShowStockCountType());
                    sale_danwei.setText(danwei);
                    tv_goodsnum.setText("1");

                }
                return false;
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("goods_sales_info_id", goodsInfo.getSales_info_detail().get(Checkedid).getGoods_sales_info_id());
                // The quantity is parsed from the displayed text, which is only ever written by
                // this class as a whole number.
                map.put("goods_qit", Long.parseLong(tv_goodsnum.getText().toString()));
                showProgressDialogIsCancelable("", false);
                // Request id 102 is the id that onHttpRequestResult matches to handle the
                // add-to-cart reply.
                httpRequest(context, "/v1/shopcart/addShopCart.do", map, 102);
            }
        });

        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long input_num = Long.parseLong(tv_goodsnum.getText().toString());
                // Decrements only while the value is above 1, so the quantity never goes below 1.
                if (input_num > 1) {
                    input_num--;
                    tv_goodsnum.setText("" + input_num);
                }
            }
        });

        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long input_num = Long.parseLong(tv_goodsnum.getText().toString());
                // Increments only while the value is below the selected specification's
                // getShowStockCount(). With a stock of 3, a value of 3 stays at 3.
                if (input_num < goodsInfo.getSales_info_detail().get(Checkedid).getShowStockCount()) {
                    input_num++;
                    tv_goodsnum.setText("" + input_num);
                }
            }
        });

        view.findViewById(R.id.tv_goodsnum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the quantity opens a dialog where it can be typed.
                Click_changeNum();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_UP, the popup closes when the touch x is less than the left edge of
                // ll_pop. The listener returns true, so it consumes every touch on the root view.
                int height = FilterCheXiaoPopWindow.this.view.findViewById(R.id.ll_pop).getLeft();
                int y = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }


    /**
     * 修改选择商品数量
     */
    void Click_changeNum() {
        // Builds a separate input dialog whose own iv_delete and iv_add buttons act on the edit
        // text. The value only reaches tv_goodsnum when it passes the checks in the confirm
        // handler.
        View view = View.inflate(context, R.layout.popwindow_addgoods, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 265);
        edText = (EditText) view.findViewById(R.id.ed_text);
        // The current quantity is copied into the editor, and the cursor is placed at its end.
        edText.setText(tv_goodsnum.getText().toString().trim());
        edText.addTextChangedListener(watcher);
        edText.setSelection(edText.getText().length());
        InputMethodUtil.openKeybord(edText, context);
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    if (Long.parseLong(edText.getText().toString()) > 1) {
                        edText.setText("" + (Long.parseLong(edText.getText().toString()) - 1));
                    }
                }
            }
        });

        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is ignored here, because parsing it would throw.
                if (TextUtils.isEmpty(edText.getText().toString().trim())) {
                    return;
                }
                long input_num = Long.parseLong(edText.getText().toString());
                if (input_num < goodsInfo.getSales_info_detail().get(Checkedid).getShowStockCount()) {
                    input_num++;
                    edText.setText("" + input_num);
                }
            }
        });

        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the dialog closes, so the soft input does not stay
                // on screen.
                InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is ignored. A value of 0 or a value above stock only shows a
                // toast and keeps the dialog open. Any value from 1 to the stock count is sent to
                // the Handler, and then the dialog closes.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    long input_num = Long.parseLong(edText.getText().toString());
                    if (input_num == 0) {
                        ToastManager.showShortCenterText(context, "最低购买1" + goodsInfo.getSales_info_detail().get(Checkedid).getSpecific_name());
                    } else if (input_num > goodsInfo.getSales_info_detail().get(Checkedid).getShowStockCount()) {
                        ToastManager.showShortCenterText(context, "你的库存只有" + goodsInfo.getSales_info_detail().get(Checkedid).getShowStockCount() + goodsInfo.getSales_info_detail().get(Checkedid).getSpecific_name());
                    } else {
                        InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        Message msg = new Message();
                        msg.obj = Long.parseLong(edText.getText().toString().trim());
                        handler.sendMessage(msg);
                        dialog.dismiss();
                    }
                }
            }
        });

    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        // Lets the base class run its own handling first. After that, only a "SUCCESS" reply for
        // request 102 is acted on.
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 102:
                    // Posts an event tagged with this class name, so subscribers can react to the
                    // cart change before the popup closes.
                    EventBus.getDefault().post(new MessageEvent("FilterCheXiaoPopWindow","success",1));
                    ToastManager.showShortCenterSuccessText(context, "加入购物车成功！");
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Applies the quantity that the dialog sends as msg.obj. If the selected stock is 0 or less,
     * it shows 1; otherwise it caps the value at the stock, so 8 with a stock of 5 shows 5.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long num = Long.parseLong(msg.obj.toString());
            if (goodsInfo.getSales_info_detail().get(Checkedid).getShowStockCount() <= 0) {
                tv_goodsnum.setText("1");
            } else {
                if (num > goodsInfo.getSales_info_detail().get(Checkedid).getShowStockCount()) {
                    tv_goodsnum.setText(goodsInfo.getSales_info_detail().get(Checkedid).getShowStockCount() + "");
                } else {
                    tv_goodsnum.setText(num + "");
                }

            }
        }
    };
    /**
     * Strips a leading zero from entries longer than one character. Because setText runs
     * afterTextChanged again, "007" becomes "07" and then "7". A lone "0" is kept, so the confirm
     * check can reject it.
     */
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

            String result = edText.getText().toString().trim();
            if (result.length() > 1) {
                if ("0".equals(result.subSequence(0, 1))) {
                    edText.setText(result.subSequence(1, result.length()));
                }
            }
            // Puts the cursor back at the end after any rewrite.
            edText.setSelection(edText.getText().length());
        }
    };
}
