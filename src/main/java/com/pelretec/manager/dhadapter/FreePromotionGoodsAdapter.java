/*
 * Acts as an item delegate that renders every item as a free-choice promotion good whose quantity
 * the user can change. The quantity shown and edited lives in goodsVOList at the same position as
 * the item, so the two lists must line up by index. Changes come from the row's plus and minus
 * buttons or from a keypad dialog opened by tapping the number. Each kept change updates
 * goodsVOList and calls sendMsg, which copies the list into Constants.list and signals the
 * handler. Quantities are bounded by min_qit below and max_qit above, where a max_qit of 0 means
 * no upper limit.
 */
package com.pelretec.manager.dhadapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.responsebean.PromotionGoodsVO;
import com.pelretec.manager.dhbean.responsebean.ZhPromotionGoodsBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FreePromotionGoodsAdapter implements ItemViewDelegate{

    private Activity context;
    private ArrayList<PromotionGoodsVO> goodsVOList;
    private Handler handler;
    /**
     * Holds the edit field of the most recently opened dialog; the shared watcher and the dialog's
     * listeners read this field, not a copy per dialog.
     */
    private EditText edText;
    String isStockOpen;
    String isCarSales;

    public FreePromotionGoodsAdapter(Activity context, Handler handler, ArrayList<PromotionGoodsVO> list) {
        this.context = context;
        this.isStockOpen = SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N");
        this.isCarSales = SharePrefUtil.getString(context, Constants.SP_isCarSales, "N");
        this.handler = handler;
        this.goodsVOList = list;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_free_giftfixed;
    }

    /**
     * Claims every item, so the host adapter routes all positions to this delegate.
     */
    @Override
    public boolean isForViewType(Object item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Object o, final int position) {
        // Items must be ZhPromotionGoodsBean; any other type fails this cast.
        final ZhPromotionGoodsBean zhPromotionGoodsBean = (ZhPromotionGoodsBean) o;
        SimpleDraweeView image = holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(image, zhPromotionGoodsBean.getPhoto_url());
        //商品价格
        holder.setText(R.id.goods_price, "¥" + zhPromotionGoodsBean.getSales_price().setScale(2, BigDecimal.ROUND_DOWN) + "/" + zhPromotionGoodsBean.getSpecific_name());
        // The quantity comes from goodsVOList, not the bean, so a rebind shows the last value kept
        // by the buttons or the dialog.
        holder.setText(R.id.tv_goodsnum, "" + goodsVOList.get(position).getPromotionGoodsQit());
        //可销售数量
        holder.setText(R.id.tv_goods_specifications, "可销售" + zhPromotionGoodsBean.getShowStockCount() + zhPromotionGoodsBean.getSpecific_name());
        holder.setVisible(R.id.tv_goods_specifications, ("Y").equals(isStockOpen) || ("Y").equals(isCarSales));
        holder.setText(R.id.goods_name, zhPromotionGoodsBean.getGoods_name());

        final TextView tv_goodsnum = holder.getView(R.id.tv_goodsnum);
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {
                    // Steps down only while above the minimum: with min_qit 2, a shown 3 becomes
                    // 2, and a further tap at 2 only shows the minimum toast.
                    if (Integer.parseInt(tv_goodsnum.getText().toString()) > zhPromotionGoodsBean.getMin_qit()) {
                        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim()) - 1;
                        tv_goodsnum.setText(num + "");
                        goodsVOList.get(position).setPromotionGoodsQit(num);
                        sendMsg();
                    } else {
                        ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsBean.getMin_qit() + "件");
                    }
                }
            }
        });
        holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {
                    // A max_qit of 0 means no upper limit, so the else branch increments without
                    // any check.
                    if (zhPromotionGoodsBean.getMax_qit()!=0) {
                        // With max_qit 5, a shown 4 becomes 5, and the next tap only shows the
                        // limit toast.
                        if (Integer.parseInt(tv_goodsnum.getText().toString()) < zhPromotionGoodsBean.getMax_qit()) {
                            int num = Integer.parseInt(tv_goodsnum.getText().toString().trim()) + 1;
                            tv_goodsnum.setText(num + "");
                            goodsVOList.get(position).setPromotionGoodsQit(num);
                            sendMsg();
                        } else {
                            ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsBean.getMax_qit() + "件");
                        }
                    } else {
                        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim()) + 1;
                        tv_goodsnum.setText(num + "");
                        goodsVOList.get(position).setPromotionGoodsQit(num);
                        sendMsg();
                    }
                }
            }
        });
        // Tapping the number opens the keypad dialog for typing a quantity directly.
        holder.setOnClickListener(R.id.tv_goodsnum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click_changeNum(zhPromotionGoodsBean,position,tv_goodsnum);
            }
        });
    }
    /**
     * Opens a keypad dialog seeded with the current quantity. Its plus and minus buttons change
     * only the dialog text, and nothing reaches the row, goodsVOList or the handler until confirm
     * accepts the value. Cancel closes the dialog with no change.
     */
    void Click_changeNum(ZhPromotionGoodsBean zhPromotionGoodsBean,final int position,final TextView textView){
        View view = View.inflate(context, R.layout.popwindow_addgoods, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 265);
        edText = (EditText) view.findViewById(R.id.ed_text);
        edText.setText(textView.getText().toString().trim());
        // The watcher strips leading zeros as the user types and keeps the cursor at the end.
        edText.addTextChangedListener(watcher);
        edText.setSelection(edText.getText().length());
        //弹出键盘
        InputMethodUtil.openKeybord(edText, context);
        //减号按钮的点击事件
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件的判断
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    // Applies the same minimum rule as the row, but only to the dialog text.
                    if (Integer.parseInt(edText.getText().toString()) > zhPromotionGoodsBean.getMin_qit()) {
                        edText.setText((Integer.parseInt(edText.getText().toString()) - 1) + "");
                    } else {
                        ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsBean.getMin_qit() + "件");
                    }
                }
            }
        });
        //加号按钮的点击事件
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    //是否是0件限购
                    if (zhPromotionGoodsBean.getMax_qit() != 0) {
                        if (Integer.parseInt(edText.getText().toString()) < zhPromotionGoodsBean.getMax_qit()) {
                            edText.setText((Integer.parseInt(edText.getText().toString()) + 1) + "");
                        } else {
                            ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsBean.getMax_qit() + "件");
                        }
                    } else {
                        edText.setText((Integer.parseInt(edText.getText().toString()) + 1) + "");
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
                // Empty input leaves the dialog open with no message. Otherwise, with min_qit 1
                // and max_qit 10, input 12 shows the maximum toast and 0 shows the minimum toast.
                // Input 5 is written to the row and goodsVOList, sent on, and the dialog closes.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    int num = Integer.parseInt(edText.getText().toString().trim());
                    //限购的件数判断
                    if (zhPromotionGoodsBean.getMax_qit() == 0) {
                        if (num >= zhPromotionGoodsBean.getMin_qit()) {
                            textView.setText(edText.getText().toString().trim());
                            goodsVOList.get(position).setPromotionGoodsQit(num);
                            sendMsg();
                            dialog.dismiss();
                        } else {
                            ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsBean.getMin_qit() + "件");
                        }
                    } else if (num > zhPromotionGoodsBean.getMax_qit()) {
                        ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsBean.getMax_qit() + "件");
                    } else {
                        if (num < zhPromotionGoodsBean.getMin_qit()) {
                            ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsBean.getMin_qit() + "件");
                        } else {
                            textView.setText(edText.getText().toString().trim());
                            goodsVOList.get(position).setPromotionGoodsQit(num);
                            sendMsg();
                            dialog.dismiss();
                        }
                    }
                }

            }
        });
    }

    /**
     * Removes one leading zero whenever the text is longer than one character, e.g. "05" becomes
     * "5". Because setText fires this watcher again, "007" becomes "07" and then "7", while a lone
     * "0" stays. The cursor is then kept at the end.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String result = edText.getText().toString().trim();
            if (result.length() > 1 && ("0").equals(result.subSequence(0, 1))) {
                edText.setText(result.subSequence(1, result.length()));
            }
            edText.setSelection(edText.getText().length());
        }
    };

    /**
     * Constants.list is refilled before the message is sent, so whatever handles what 1 can read
     * the current quantities there; the message itself carries no data.
     */
    private void sendMsg() {
        Message msg = new Message();
        msg.what = 1;
        Constants.list.clear();
        Constants.list.addAll(goodsVOList);
        handler.sendMessage(msg);
    }
}
