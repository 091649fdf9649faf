/*
 * Binds one valid shopping-cart row for a multi-type RecyclerView adapter, showing the name, the
 * price per unit, the quantity, a selection box, a stock line and an image. Outside edit mode, the
 * selection box, the minus and plus buttons and the quantity dialog each build a request in the
 * shared map field and then call sendMessage, which posts it to the handler as message 321. In
 * edit mode the quantity controls do nothing, and the box only updates the list entry and posts an
 * empty message 1 or 0. Stock limits depend on three preference flags that are read once, in the
 * constructor.
 */
package com.pelretec.manager.dhadapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.SerializableMap;
import com.pelretec.manager.dhbean.requestbean.ReqShoppingCartBean;
import com.pelretec.manager.dhbean.responsebean.ShoppingCartGoodsAndGift;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartGoods implements ItemViewDelegate {
    private Activity context;
    private Handler handler;
    private List<ShoppingCartGoodsAndGift> datas;
    private boolean is_compile;//是否进入编辑状态
    /**
     * Request built by the most recent user action; sendMessage posts whatever was last stored
     * here, so every caller must assign it before sending.
     */
    private Map<String, Object> map;
    String isStockOpen;
    String isCarSales;
    String isNegativeStock;


    public ShoppingCartGoods(Activity context, List<ShoppingCartGoodsAndGift> datas, Handler handler, boolean is_compile) {
        this.context = context;
        this.handler = handler;
        this.is_compile = is_compile;
        this.datas = datas;
        // The flags default to "N" when unset and are read only here, so a preference change is
        // not seen until a new delegate is built.
        this.isStockOpen = SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N");
        this.isCarSales = SharePrefUtil.getString(context, Constants.SP_isCarSales, "N");
        this.isNegativeStock = SharePrefUtil.getString(context, Constants.SP_isNegativeStock, "N");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_shoppingcart;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Returns true for every item, so this delegate claims any item it is asked about.
        return true;
    }

    /**
     * Entry field of the most recently opened quantity dialog; the shared watcher edits through
     * this field, not through the Editable it is handed.
     */
    private EditText edText;

    @Override
    public void convert(final ViewHolder holder, Object item, final int position) {
        final ShoppingCartGoodsAndGift soppingCartGoods = (ShoppingCartGoodsAndGift) item;
        // In car-sales mode the item object itself is changed to a minimum order of 1, so the
        // minus and confirm checks below allow going down to 1.
        if ("Y".equals(isCarSales) && null != soppingCartGoods) {
            soppingCartGoods.setMin_purchased(1L);
        }
        holder.setText(R.id.goods_name, soppingCartGoods.getGoods_name());
        holder.setText(R.id.goods_price, "¥" + soppingCartGoods.getSales_price() + "/" + soppingCartGoods.getSpecific_name());
        holder.setText(R.id.tv_goodsnum, soppingCartGoods.getGoods_qit() + "");
        final TextView tv_goodsnum = holder.getView(R.id.tv_goodsnum);
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_allChecked);
        // The old listener is removed before the box is set, because a recycled holder still
        // carries the previous row's listener and setting the state would fire it and send a false
        // update.
        checkBox.setOnCheckedChangeListener(null);
        holder.setChecked(R.id.cb_allChecked, "CHECK".equals(soppingCartGoods.getCheckStatus()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!is_compile) {
                    map = new HashMap<>();
                    // Outside edit mode a check change becomes a server update carrying the row id
                    // and the quantity currently shown in the text view.
                    map.put("update_shopcart_type", isChecked ? "CHECK" : "UNCHECK");
                    List<ReqShoppingCartBean> list = new ArrayList<>();
                    list.add(new ReqShoppingCartBean(soppingCartGoods.getId(), Long.parseLong(tv_goodsnum.getText().toString().trim())));
                    map.put("shopcart_item_list", list);
                    sendMessage();
                } else {
                    // In edit mode only the local list entry changes; the handler gets 1 for
                    // checked or 0 for unchecked.
                    datas.get(position).setCheckStatus(checkBox.isChecked() ? "CHECK" : "UNCHECK");
                    handler.sendEmptyMessage(isChecked ? 1 : 0);
                }
            }
        });
        holder.setText(R.id.tv_goods_specifications, "可销售：" + soppingCartGoods.getShowStockCount() + soppingCartGoods.getSpecific_name());
        // The stock line is shown only when stock display or car sales is "Y".
        holder.setVisible(R.id.tv_goods_specifications, "Y".equals(isStockOpen) || "Y".equals(isCarSales));
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(simpleDraweeView, soppingCartGoods.getPhoto_url());
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!is_compile) {
                    long input_num = Long.parseLong(tv_goodsnum.getText().toString().trim());
                    // For example, with a minimum of 3, a shown 4 becomes 3 and is sent, while a
                    // shown 3 only shows the minimum-order toast.
                    if (input_num > soppingCartGoods.getMin_purchased()) {
                        input_num--;
                        tv_goodsnum.setText(input_num + "");
                        // The quantity text is set first because alterShoppingCart reads the new
                        // count back from the text view.
                        alterShoppingCart(soppingCartGoods, tv_goodsnum);
                        sendMessage();
                    } else
                        ToastManager.showShortCenterText(context, "不允许低于起订量:" + soppingCartGoods.getMin_purchased() + "！");
                }
            }
        });
        holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!is_compile) {
                    long input_num = Long.parseLong(tv_goodsnum.getText().toString());
                    // When negative stock or car sales is "Y", the count is capped at the shown
                    // stock: with stock 5, a shown 5 stays 5 and nothing is sent and no toast
                    // appears. Otherwise there is no upper limit.
                    boolean isReduceStock = "Y".equals(isNegativeStock) || "Y".equals(isCarSales);
                    if (isReduceStock) {
                        if (input_num < soppingCartGoods.getShowStockCount()) {
                            input_num++;
                            tv_goodsnum.setText(input_num + "");
                            alterShoppingCart(soppingCartGoods, tv_goodsnum);
                            sendMessage();
                        }
                    } else {
                        input_num++;
                        tv_goodsnum.setText(input_num + "");
                        alterShoppingCart(soppingCartGoods, tv_goodsnum);
                        sendMessage();
                    }
                }
            }
        });
        holder.getView(R.id.tv_goodsnum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!is_compile)
                    Click_changeNum(datas, position, tv_goodsnum, soppingCartGoods);
            }
        });
    }

    /**
     * Only fills map with the item's current check status and the quantity read from the text
     * view; the caller must still call sendMessage to post it.
     */
    private void alterShoppingCart(ShoppingCartGoodsAndGift soppingCartGoods, TextView tv_goodsnum) {
        map = new HashMap<>();
        map.put("update_shopcart_type", soppingCartGoods.getCheckStatus());
        List<ReqShoppingCartBean> list = new ArrayList<>();
        list.add(new ReqShoppingCartBean(soppingCartGoods.getId(), Long.parseLong(tv_goodsnum.getText().toString().trim())));
        map.put("shopcart_item_list", list);
    }

    /**
     * description: 弹出修改订单商品数量的窗口
     */
    void Click_changeNum(final List<ShoppingCartGoodsAndGift> datas, final int position, final TextView textView, final ShoppingCartGoodsAndGift shoppingCartGoods) {
        // The dialog's minus and plus buttons change only the entry field; nothing reaches the row
        // or the handler until confirm passes its checks.
        View view = View.inflate(context, R.layout.popwindow_addgoods, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 265);
        // The field is reassigned on each dialog so that the shared watcher acts on this dialog's
        // entry.
        edText = (EditText) view.findViewById(R.id.ed_text);
        edText.setText(textView.getText().toString().trim());
        edText.addTextChangedListener(watcher);
        edText.setSelection(edText.getText().length());
        InputMethodUtil.openKeybord(edText, context);
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry is ignored; otherwise the value drops by one only while it is
                // above the list entry's minimum order, and at the minimum a toast is shown.
                if (!TextUtils.isEmpty(edText.getText().toString().trim()))
                    if (Long.parseLong(edText.getText().toString()) > datas.get(position).getMin_purchased())
                        edText.setText(Long.parseLong(edText.getText().toString()) - 1 + "");
                    else
                        ToastManager.showShortCenterText(context, "最低购买" + datas.get(position).getMin_purchased() + datas.get(position).getSpecific_name());
            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                            long input_num = Long.parseLong(edText.getText().toString());
                            boolean isReduceStock = "Y".equals(isNegativeStock) || "Y".equals(isCarSales);
                            if (isReduceStock) {
                                // With the stock cap active, the plus press is silently ignored
                                // once the entry reaches the shown stock.
                                if (input_num < datas.get(position).getShowStockCount()) {
                                    edText.setText(Long.parseLong(edText.getText().toString()) + 1 + "");
                                }
                            } else
                                edText.setText(Long.parseLong(edText.getText().toString()) + 1 + "");
                        }
                    }
                }
        );
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input leaves the dialog open and does nothing.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    long maxStock = Long.parseLong(edText.getText().toString());
                    // A value below the minimum order shows a toast and keeps the dialog open for
                    // correction.
                    if (maxStock < datas.get(position).getMin_purchased()) {
                        ToastManager.showShortCenterText(context, "最低购买" + datas.get(position).getMin_purchased() + datas.get(position).getSpecific_name());
                        return;
                    } else {
                        if ("Y".equals(isNegativeStock) || "Y".equals(isCarSales)) {
                            // The stock itself is accepted: with stock 10, an entry of 10 is
                            // committed, while 11 shows the "only 10 in stock" toast and leaves
                            // the dialog open.
                            if (maxStock <= datas.get(position).getShowStockCount()) {
                                // The row text is written before alterShoppingCart, which reads
                                // the quantity from it, then the request is posted and the dialog
                                // closed.
                                textView.setText(edText.getText().toString().trim());
                                alterShoppingCart(shoppingCartGoods, textView);
                                sendMessage();
                                dialog.dismiss();
                            } else ToastManager.showShortCenterText(context, "库存只有"
                                    + datas.get(position).getShowStockCount() + datas.get(position).getSpecific_name());
                        } else {
                            textView.setText(edText.getText().toString().trim());
                            alterShoppingCart(shoppingCartGoods, textView);
                            sendMessage();
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
    }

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
            // Removes one leading zero when there is more than one character. Since setText fires
            // this watcher again, "007" becomes "07" and then "7", while a lone "0" is kept.
            if (result.length() > 1) {
                if ("0".equals(result.subSequence(0, 1))) {
                    edText.setText(result.subSequence(1, result.length()));
                }
            }
            // Moves the caret to the end after every change, including the rewrites above.
            edText.setSelection(edText.getText().length());
        }
    };

    /**
     * Wraps the current map in a SerializableMap under the Bundle key "map" and posts it as
     * message 321.
     */
    private void sendMessage() {
        Message msg = new Message();
        Bundle data = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        msg.what = 321;
        handler.sendMessage(msg);
    }
}
