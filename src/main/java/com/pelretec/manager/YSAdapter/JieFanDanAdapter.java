/*
 * Drives an editable cart list for borrow and return slips. Each row shows a goods item with a
 * check box, minus and plus buttons, and a quantity that opens an input dialog when tapped. The
 * type given to the constructor selects the rules: BACK caps quantities at the item's stock, while
 * any other type caps them only when the negative-stock preference is N. No total is computed
 * here. Instead, check and quantity changes are posted on the default EventBus as a MessageEvent
 * tagged JieFanDanAdapter, with a ShopCarEventBean holding the row position: code 4 for checks,
 * code 3 for quantities. Click_changeNum and the shared watcher both work on the edText field.
 */
package com.pelretec.manager.YSAdapter;

import android.app.Activity;
import android.app.Dialog;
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
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.ShopCarEventBean;
import com.pelretec.manager.dhbean.responsebean.JieHuoDanBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class JieFanDanAdapter extends CommonAdapter {
    private Activity context;
    private List<JieHuoDanBean.ShopcartGoodsListBean> dataList;
    /**
     * These three flags are read from shared preferences once, in the constructor, with N as the
     * default. A later change to a preference only takes effect in a new adapter.
     */
    String isStockOpen;
    String isCarSales;
    String isNegativeStock;
    private String type;
    /**
     * Reassigned each time Click_changeNum opens a dialog. The watcher reads this field, not its
     * own Editable argument, so it always works on the most recently opened input.
     */
    private EditText edText;

    public JieFanDanAdapter(Activity context, int layoutId, List<JieHuoDanBean.ShopcartGoodsListBean> shopcartGoodsListBeanList, String type) {
        super(context, layoutId, shopcartGoodsListBeanList);
        isStockOpen = SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N");
        isCarSales = SharePrefUtil.getString(context, Constants.SP_isCarSales, "N");
        isNegativeStock = SharePrefUtil.getString(context, Constants.SP_isNegativeStock, "N");
        this.type = type;
        this.context = context;
        this.dataList = shopcartGoodsListBeanList;
    }

    @Override
    protected void convert(ViewHolder holder, Object object, final int position) {
        final JieHuoDanBean.ShopcartGoodsListBean soppingCartGoods = (JieHuoDanBean.ShopcartGoodsListBean) object;
        holder.setText(R.id.goods_name, soppingCartGoods.getGoods_name());
        holder.setText(R.id.tv_goodsnum, soppingCartGoods.getGoods_qit() + "");
        holder.setText(R.id.sale_danwei, soppingCartGoods.getSpecific_name());
        // Only the exact type BORROW labels the count as inbound. Every other type, BACK and null
        // included, labels it as outbound.
        if ("BORROW".equals(type)) {
            holder.setText(R.id.tv_input_type, "入库数量: ");
        } else {
            holder.setText(R.id.tv_input_type, "出库数量: ");
        }
        // The stock line is visible only for BORROW with stock switched on, but its text is set
        // for every row.
        if ("BORROW".equals(type) && "Y".equals(isStockOpen)) {
            holder.setVisible(R.id.goods_stock, true);
        } else {
            holder.setVisible(R.id.goods_stock, false);
        }

        holder.setText(R.id.goods_stock, "可销售：" + soppingCartGoods.getGoodsStockQit() + soppingCartGoods.getSpecific_name());
        final TextView tv_goodsnum = (TextView) holder.getView(R.id.tv_goodsnum);
        CheckBox checkBox = holder.getView(R.id.cb_allChecked);
        // The old listener must be detached first. A recycled CheckBox still holds the previous
        // row's listener, and setChecked would fire it, rewriting that item's status and posting
        // an event with the wrong position.
        checkBox.setOnCheckedChangeListener(null);
        holder.setChecked(R.id.cb_allChecked, "CHECK".equals(soppingCartGoods.getCheckStatus()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                soppingCartGoods.setCheckStatus(isChecked ? "CHECK" : "UNCHECK");
                // position is fixed when the row is bound, so subscribers receive the adapter
                // position the row had at its last bind.
                EventBus.getDefault().post(new MessageEvent("JieFanDanAdapter", new ShopCarEventBean(position, isChecked), 4));
            }
        });
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(simpleDraweeView, soppingCartGoods.getPhoto_url());
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the displayed number, not the bean. The floor is 1, so at 1 the tap
                // changes nothing and posts nothing. Text that is not a whole number makes
                // parseLong throw NumberFormatException.
                long input_num = Long.parseLong(tv_goodsnum.getText().toString().trim());
                if (input_num > 1) {
                    tv_goodsnum.setText("" + (input_num - 1));
                    EventBus.getDefault().post(new MessageEvent("JieFanDanAdapter", new ShopCarEventBean(position, input_num - 1), 3));
                }

            }
        });
        holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long input_num = Long.parseLong(tv_goodsnum.getText().toString());
                // For BACK the count may rise only up to the stock. With stock 5, a row showing 4
                // goes to 5; a row showing 5 stays at 5 and a toast reports the stock.
                if ("BACK".equals(type)) {
                    if (input_num < soppingCartGoods.getGoodsStockQit()) {
                        tv_goodsnum.setText("" + (input_num + 1));
                        EventBus.getDefault().post(new MessageEvent("JieFanDanAdapter", new ShopCarEventBean(position, input_num + 1), 3));
                    } else {
                        ToastManager.showShortCenterText(context, "你的库存只有" + soppingCartGoods.getGoodsStockQit() + soppingCartGoods.getSpecific_name());
                    }
                } else {
                    // For other types, Y removes the cap entirely and N allows a step only while
                    // the count is below stock. Any other preference value silently blocks every
                    // increase.
                    if ("Y".equals(isNegativeStock) || ("N".equals(isNegativeStock) && input_num < soppingCartGoods.getGoodsStockQit())) {
                        tv_goodsnum.setText("" + (input_num + 1));
                        EventBus.getDefault().post(new MessageEvent("JieFanDanAdapter", new ShopCarEventBean(position, input_num + 1), 3));
                    }

                }


            }
        });
        holder.getView(R.id.tv_goodsnum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click_changeNum(dataList, tv_goodsnum, position);
            }
        });
    }

    /**
     * Opens a keyboard dialog seeded with the row's current count. The row text changes only when
     * confirm accepts a value. list and position locate the item whose stock bounds the input.
     */
    void Click_changeNum(final List<JieHuoDanBean.ShopcartGoodsListBean> list, final TextView textView, final int position) {
        View view = View.inflate(context, R.layout.popwindow_addgoods, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 270);
        edText = (EditText) view.findViewById(R.id.ed_text);
        edText.setText(textView.getText().toString().trim());
        edText.addTextChangedListener(watcher);
        edText.setSelection(edText.getText().length());
        InputMethodUtil.openKeybord(edText, context);
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is skipped before parsing. The dialog's minus button stops at 1 and
                // only edits the field, posting nothing.
                if (!TextUtils.isEmpty(edText.getText().toString().trim()) && Long.parseLong(edText.getText().toString()) > 1) {
                    edText.setText("" + (Long.parseLong(edText.getText().toString()) - 1));
                }

            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    if ("BACK".equals(type)) {
                        // Same BACK cap as the row's plus button, checked against the stock of the
                        // item in list at this position.
                        if (Long.parseLong(edText.getText().toString()) < list.get(position).getGoodsStockQit()) {
                            edText.setText("" + (Long.parseLong(edText.getText().toString()) + 1));
                        } else {
                            ToastManager.showShortCenterText(context, "你的库存只有" + list.get(position).getGoodsStockQit() + list.get(position).getSpecific_name());
                        }
                    } else {
                        long input_num = Long.parseLong(edText.getText().toString().trim());
                        if ("Y".equals(isNegativeStock) || ("N".equals(isNegativeStock) && input_num < list.get(position).getGoodsStockQit())) {
                            edText.setText("" + (input_num + 1));
                            // Unlike in the BACK branch, this step is posted at once, although the
                            // row text still waits for confirm.
                            EventBus.getDefault().post(new MessageEvent("JieFanDanAdapter", new ShopCarEventBean(position, input_num + 1), 3));
                        }

                    }
                }
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field or 0 is ignored and the dialog stays open; the minimum is 1.
                if (!TextUtils.isEmpty(edText.getText().toString().trim()) && Long.parseLong(edText.getText().toString().trim()) != 0) {
                    if ("BACK".equals(type)) {
                        // BACK rejects a value above stock with a toast and keeps the dialog open.
                        // A value equal to the stock is accepted.
                        if (Long.parseLong(edText.getText().toString().trim()) > list.get(position).getGoodsStockQit()) {
                            ToastManager.showShortCenterText(context, "你的库存只有" + list.get(position).getGoodsStockQit() + list.get(position).getSpecific_name());
                        } else {
                            textView.setText(edText.getText().toString().trim());
                            EventBus.getDefault().post(new MessageEvent("JieFanDanAdapter", new ShopCarEventBean(position, Long.parseLong(edText.getText().toString().trim())), 3));
                            dialog.dismiss();
                        }
                    } else {
                        long input_num = Long.parseLong(edText.getText().toString().trim());
                        // A value the rules forbid is clamped to the stock instead of being
                        // rejected. With stock 5 and preference N, 8 becomes 5 and 3 stays 3. With
                        // Y, 8 stays 8. With any other preference value, every input becomes 5.
                        if (!"Y".equals(isNegativeStock) && (!"N".equals(isNegativeStock) || input_num >= list.get(position).getGoodsStockQit())) {
                            input_num = list.get(position).getGoodsStockQit();
                        }

                        textView.setText("" + input_num);
                        EventBus.getDefault().post(new MessageEvent("JieFanDanAdapter", new ShopCarEventBean(position, input_num), 3));
                        dialog.dismiss();
                    }
                }
            }
        });

    }

    /**
     * One watcher instance is registered on every dialog's input and always edits the current
     * edText.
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
            // Drops one leading zero when the text has two or more characters. The setText call
            // re-enters this method, so 005 becomes 05 and then 5. A lone 0 is kept, and confirm
            // then refuses it.
            if (result.length() > 1) {
                if ("0".equals(result.subSequence(0, 1))) {
                    edText.setText(result.subSequence(1, result.length()));
                }
            }
            // Moves the cursor to the end after the field is rewritten, so typing continues after
            // the last digit.
            edText.setSelection(edText.getText().length());
        }
    };
}
