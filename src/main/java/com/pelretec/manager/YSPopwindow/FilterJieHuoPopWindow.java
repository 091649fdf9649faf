/*
 * Shows a pop-up for one borrowed-goods item where the user picks a sales spec and a quantity,
 * then adds that line to the borrow cart on the server. The constructor reads two stock flags from
 * shared preferences, inflates the layout and wires every listener through initView. Checkedid
 * (the chosen spec) and tv_goodsnum (the quantity text) are shared by the spec tags, the plus and
 * minus buttons, the keypad dialog and the confirm button. The keypad dialog hands its confirmed
 * value back through the Handler. A SUCCESS reply for request 102 shows a toast, posts an EventBus
 * event and closes the window.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.JieHuoActivity;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.JieHuoGoodsInfo;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.popwindow.BasePopwindWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class FilterJieHuoPopWindow extends BasePopwindWindow {
    Activity mContent;
    TextView stock_num, sale_danwei;
    SimpleDraweeView simpleDraweeView;
    TextView tv_name, tv_confirm;
    TextView tv_goodsnum;
    LayoutInflater inflater;
    View view;
    /**
     * Index of the chosen entry in goodsInfo's sales_info_detail list. It starts at 0, so initView
     * needs that list to have at least one entry, or get(0) throws.
     */
    int Checkedid = 0;
    TagFlowLayout tagFlowLayout;
    JieHuoGoodsInfo goodsInfo;
    /**
     * When this is "Y", plus and keypad input may go past the spec's stock_qit. With "N" the count
     * is capped at stock_qit. Both flags fall back to "N" when the preference is missing.
     */
    String isNegativeStock;
    String isStockOpen;
    EditText edText;

    /**
     * Receives the keypad dialog's confirmed count, a boxed long in msg.obj, and writes it into
     * tv_goodsnum. The Handler is bound to the looper of the thread that builds the window.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String num = msg.obj.toString();
            tv_goodsnum.setText(num);
        }
    };


    public FilterJieHuoPopWindow(Activity context, JieHuoGoodsInfo goodsInfo) {
        super(context);
        mContent = context;
        this.goodsInfo = goodsInfo;
        isNegativeStock = SharePrefUtil.getString(context, Constants.SP_isNegativeStock, "N");
        isStockOpen = SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popwindow_jiehuo_filter, null);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        sale_danwei = view.findViewById(R.id.sale_danwei);
        simpleDraweeView = view.findViewById(R.id.iv_goods_img);
        tv_name = view.findViewById(R.id.goods_name);
        tv_goodsnum = view.findViewById(R.id.tv_goodsnum);
        stock_num = view.findViewById(R.id.stock_num);
        tagFlowLayout = view.findViewById(R.id.id_flowlayout);
        initView();
        // The content view is set only after initView has bound all the views and listeners on the
        // inflated layout.
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(com.pelretec.manager.R.style.AnimLeft);
        // A non-null background lets the focusable PopupWindow react to touches outside its
        // content.
        setBackgroundDrawable(new BitmapDrawable());
    }

    void initView() {

        goodsInfo.getSales_info_detail().get(Checkedid).getPackage_specific().substring(goodsInfo.getSales_info_detail().get(Checkedid).getPackage_specific().lastIndexOf("/") + 1, goodsInfo.getSales_info_detail().get(Checkedid).getPackage_specific().length());
        FrescoUtil.setImage(simpleDraweeView, goodsInfo.getPhoto_url());
        tv_name.setText(goodsInfo.getGoods_name());
        tv_goodsnum.setText("1");
        // The "可销售:" stock line is shown only when the stock feature flag is "Y". Its value is the
        // chosen spec's stock_qit_type.
        stock_num.setVisibility("Y".equals(isStockOpen) ? View.VISIBLE : View.GONE);
        stock_num.setText("可销售:" + goodsInfo.getSales_info_detail().get(Checkedid).getStock_qit_type());
        sale_danwei.setText(null);

        // Sends the chosen spec id, the current count, the fixed BORROW flag, the goods id and
        // JieHuoActivity's static stockId. Request id 102 is what onHttpRequestResult matches on.
        // parseLong is safe here only because tv_goodsnum is always written with digits by this
        // class.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("goods_sales_info_id", goodsInfo.getSales_info_detail().get(Checkedid).getGoods_sales_info_id());
                map.put("goods_qit", Long.parseLong(tv_goodsnum.getText().toString()));
                map.put("shopcart_flag", "BORROW");
                map.put("goods_id", goodsInfo.getGoods_id());
                map.put("stockId", JieHuoActivity.stockId);
                showProgressDialogIsCancelable("",false);
                httpRequest(context, "/movewarehouseShopcart/doAddMoveWarehouseShopCart.do", map, 102);
            }
        });
        // Each spec becomes one tag that shows its package_specific text. The tag's position is
        // the same index used for Checkedid.
        tagFlowLayout.setAdapter(new TagAdapter<JieHuoGoodsInfo.SalesInfoDetailBean>(goodsInfo.getSales_info_detail()) {
            @Override
            public View getView(FlowLayout parent, int position, JieHuoGoodsInfo.SalesInfoDetailBean goodsSpecificationInfo) {
                TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.item_size, parent, false);
                tv.setText(goodsSpecificationInfo.getPackage_specific());
                return tv;
            }
        });
        // Marks the first spec as selected so that one tag is always shown as chosen when the
        // window opens.
        tagFlowLayout.getAdapter().setSelectedList(new int[]{Checkedid});
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Clicking the tag that is already chosen rebuilds the adapter and re-marks
                // Checkedid, so that tag still shows as selected after the click.
                if (Checkedid == position) {
                    tagFlowLayout.setAdapter(new TagAdapter<JieHuoGoodsInfo.SalesInfoDetailBean>(goodsInfo.getSales_info_detail()) {
                        @Override
                        public View getView(FlowLayout parent, int position, JieHuoGoodsInfo.SalesInfoDetailBean goodsSpecificationInfo) {
                            TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.item_size, parent, false);
                            tv.setText(goodsSpecificationInfo.getPackage_specific());
                            return tv;
                        }
                    });
                    tagFlowLayout.getAdapter().setSelectedList(new int[]{Checkedid});
                } else {
                    // Switching spec updates Checkedid and the stock label. Later plus and keypad
                    // checks then compare against the new spec's stock_qit.
                    Checkedid = position;
                    stock_num.setText("可销售:" + goodsInfo.getSales_info_detail().get(position).getStock_qit_type());
                    goodsInfo.getSales_info_detail().get(Checkedid).getSales_price_desc().substring(goodsInfo.getSales_info_detail().get(Checkedid).getSales_price_desc().lastIndexOf("/") + 1, goodsInfo.getSales_info_detail().get(Checkedid).getSales_price_desc().length());
                    sale_danwei.setText(null);

                }
                // Any tag click resets the quantity to 1, so a count valid for the old spec is
                // never carried over to a spec with less stock.
                tv_goodsnum.setText("1");

                return false;
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //减
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long input_num = Long.parseLong(tv_goodsnum.getText().toString());
                // The minus button stops at 1. For example, 2 becomes 1, and a further press
                // leaves 1.
                if (input_num > 1) {
                    input_num--;
                    tv_goodsnum.setText("" + input_num);
                }
            }
        });
        //加
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long input_num = Long.parseLong(tv_goodsnum.getText().toString());
                // Plus grows the count only when negative stock is allowed, or when the flag is
                // "N" and the count is still below stock_qit. With stock_qit 5, a count of 4 goes
                // to 5, and a count of 5 stays. Any other flag value blocks the increase.
                if ("Y".equals(isNegativeStock) || ("N".equals(isNegativeStock) && input_num < goodsInfo.getSales_info_detail().get(Checkedid).getStock_qit())) {
                    input_num++;
                    tv_goodsnum.setText("" + input_num);
                }
            }
        });
        //输入数量
        view.findViewById(R.id.tv_goodsnum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Click_changeNum();
            }
        });
        //popwindow空白处抬起事件
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On finger-up, a touch whose x lies left of the ll_pop panel's left edge closes
                // the window. Returning true consumes every touch on the root view.
                int height = view.findViewById(R.id.ll_pop).getLeft();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    //修改购买数量键盘
    void Click_changeNum() {
        // This local view shadows the field. The dialog's own iv_delete and iv_add are looked up
        // on this keypad layout, not on the pop-up.
        View view = View.inflate(context, R.layout.popwindow_addgoods, null);
        // DHUtils builds the keypad dialog around this layout. The third argument, 270, is passed
        // as is.
        Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 270);
        edText = view.findViewById(R.id.ed_text);
        edText.setText(tv_goodsnum.getText().toString().trim());
        // The watcher trims leading zeros while the user types. The cursor is then placed at the
        // end of the pre-filled count.
        edText.addTextChangedListener(watcher);
        edText.setSelection(edText.getText().length());

        InputMethodUtil.openKeybord(edText, context);  //打开键盘

        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check keeps parseLong from throwing when the user has cleared the
                // field.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    long input_num = Long.parseLong(edText.getText().toString());
                    if (input_num > 1) {
                        edText.setText("" + (Long.parseLong(edText.getText().toString()) - 1));
                    }
                }
            }
        });
        //加
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    long input_num = Long.parseLong(edText.getText().toString());
                    // This uses the same rule as the pop-up's plus button, applied to the text in
                    // the keypad field instead of tv_goodsnum.
                    if ("Y".equals(isNegativeStock) || ("N".equals(isNegativeStock) && input_num < goodsInfo.getSales_info_detail().get(Checkedid).getStock_qit())) {
                        edText.setText("" + (input_num + 1));
                    }
                }
            }
        });
        /*关闭键盘*/
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden using the keypad layout's window token before the dialog
                // is closed.
                InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        /*完成*/
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    long input_num = Long.parseLong(edText.getText().toString().trim());
                    // Done accepts a count of at least 1. Unless negative stock is "Y", the count
                    // must also be at most stock_qit. With stock_qit 3, entering 3 is applied;
                    // entering 4 or 0 leaves the dialog open with nothing changed.
                    if (input_num >= 1 && ("Y".equals(isNegativeStock) || input_num <= goodsInfo.getSales_info_detail().get(Checkedid).getStock_qit())) {
                        Message msg = new Message();
                        //存入msg中
                        msg.obj = input_num;
                        // The value goes through the Handler instead of being set directly.
                        // handleMessage then writes it into tv_goodsnum.
                        handler.sendMessage(msg);
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * The watcher is a single shared instance. Each opening of the keypad adds it to that dialog's
     * new EditText, and it reads the edText field, which points at the latest one.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String result = edText.getText().toString().trim();
            // Drops one leading zero when more than one character is typed, so "05" becomes "5",
            // while a lone "0" is kept. setText fires this watcher again, so "005" goes to "05"
            // and then to "5".
            if (result.length() > 1 && "0".equals(result.subSequence(0, 1))) {//不能首位是数字0
                edText.setText(result.subSequence(1, result.length()));
            }
            // Replacing the text resets the cursor, so it is moved back to the end after every
            // change.
            edText.setSelection(edText.getText().length());
        }
    };


    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only a SUCCESS status for request 102 is acted on. Other ids or statuses leave the
        // window open.
        if("SUCCESS".equals(response.getCallStatus())){//请求成功
            if(requestId == 102){
                ToastManager.showShortCenterSuccessText(context, "加入借货单成功！");
                // Notifies EventBus subscribers with a MessageEvent tagged "JieHuoActivity",
                // carrying "success" and 1. The window is then closed.
                EventBus.getDefault().post(new MessageEvent("JieHuoActivity","success",1));
                dismiss();
            }
        }
    }
}
