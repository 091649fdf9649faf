/*
 * Renders each promotion goods row (image, unit price, quantity, name, stock) and lets the user
 * change the quantity with minus/plus buttons or a keyboard dialog. Each accepted change is
 * written into the shared detail bean's goods list at the row's position. sendMsg then builds a
 * request map from the whole bean, with every item's quantity plus the checked gift goods, and
 * posts it to the Handler. When is_compile is true, setCompileState strips the listeners that
 * convert just attached, so the row can only be viewed. The dialog's listeners and the TextWatcher
 * all reach the input box through the shared edText field.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhapplication.Constants;
import com.pelretec.manager.dhbean.SerializableMap;
import com.pelretec.manager.dhbean.responsebean.DpGiftGoodsBean;
import com.pelretec.manager.dhbean.responsebean.GiftGoodsListBean;
import com.pelretec.manager.dhbean.responsebean.ReqAddShopcarBean;
import com.pelretec.manager.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.pelretec.manager.dhbean.responsebean.ZhPromotionGoodsBean;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreePromotionGoodsAdapter2 implements ItemViewDelegate {
    /**
     * When true, rows show quantities but ignore taps; it is fixed at construction for every row
     * this delegate binds.
     */
    private boolean is_compile  ;
    private Activity context;
    /**
     * Shared with the caller and changed in place by every quantity edit; the positions passed to
     * convert must index its getZhPromotionGoodsList.
     */
    private ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean;
    private Handler handler;
    /**
     * Points at the input box of the most recently opened dialog; the watcher and dialog buttons
     * read it through this field, so opening another dialog retargets them.
     */
    private EditText edText;
    /**
     * Read once from shared preferences with default "N"; if either this or isCarSales is "Y", the
     * stock line is shown.
     */
    String isStockOpen;
    String isCarSales;


    public FreePromotionGoodsAdapter2(Activity context, Handler handler,boolean is_compile, ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        this.context = context;
        this.isStockOpen = SharePrefUtil.getString(context, Constants.SP_isStockOpen, "N");
        this.isCarSales = SharePrefUtil.getString(context, Constants.SP_isCarSales, "N");
        this.handler = handler;
        this.is_compile = is_compile;
        this.zhPromotionGoodsDetailUpdateBean = zhPromotionGoodsDetailUpdateBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_free_giftfixed;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        final ZhPromotionGoodsBean zhPromotionGoodsBean = (ZhPromotionGoodsBean) o;
        SimpleDraweeView image  =  holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(image,zhPromotionGoodsBean.getPhoto_url());
        // Price text is "¥" + sales price + "/" + unit name, so a price of 12.5 with unit "箱"
        // shows "¥12.5/箱".
        holder.setText(R.id.goods_price, "¥" + zhPromotionGoodsBean.getSales_price()+"/"+zhPromotionGoodsBean.getSpecific_name());
        holder.setText(R.id.tv_goodsnum,""+zhPromotionGoodsBean.getGoods_qit());
        holder.setText(R.id.goods_name,zhPromotionGoodsBean.getGoods_name());
        holder.setText(R.id.tv_goods_specifications, "可销售：" + zhPromotionGoodsBean.getShowStockCount() +zhPromotionGoodsBean.getSpecific_name());
        holder.setVisible(R.id.tv_goods_specifications,"Y".equals(isStockOpen)||"Y".equals(isCarSales));
        // The minus/plus handlers parse this view's text, not the bean, to get the current count,
        // so the text is the working value between taps.
        final TextView tv_goodsnum = holder.getView(R.id.tv_goodsnum);//购买的商品数量
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text is ignored. The count drops only while it is above min_qit: with min
                // 2, a shown 3 becomes 2 and is sent, while a shown 2 gives the minimum toast.
                if( !TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())){
                    if (Integer.parseInt(tv_goodsnum.getText().toString()) > zhPromotionGoodsBean.getMin_qit() ) {
                        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim()) - 1;
                        tv_goodsnum.setText(""+num);
                        // The write goes through position into the shared list rather than through
                        // zhPromotionGoodsBean, and sendMsg then reports the whole list, not just
                        // this row.
                        zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList().get(position).setGoods_qit(num);
                        sendMsg(zhPromotionGoodsDetailUpdateBean);
                    }else {
                        ToastManager.showShortCenterText(context, "最低购买"+zhPromotionGoodsBean.getMin_qit()+"件");
                    }
                }



            }
        });
        holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if( !TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())){



                        // A max_qit of 0 means no upper limit, so the count always goes up by one.
                        if (zhPromotionGoodsBean.getMax_qit() == 0) {
                            int num = Integer.parseInt(tv_goodsnum.getText().toString().trim()) + 1;
                            tv_goodsnum.setText(""+num);
                            zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList().get(position).setGoods_qit(num);
                            sendMsg(zhPromotionGoodsDetailUpdateBean);
                        } else {
                            // Otherwise it rises only while below the limit: with max 5, 4 becomes
                            // 5, and at 5 the limit toast appears.
                            if (Integer.parseInt(tv_goodsnum.getText().toString()) < zhPromotionGoodsBean.getMax_qit()) {
                                int num = Integer.parseInt(tv_goodsnum.getText().toString().trim()) + 1;
                                tv_goodsnum.setText(""+num);
                                zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList().get(position).setGoods_qit(num);
                                sendMsg(zhPromotionGoodsDetailUpdateBean);
                            } else {
                                ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsBean.getMax_qit() + "件");
                            }
                        }


                }


            }
        });


        holder.setOnClickListener(R.id.tv_goodsnum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click_changeNum(zhPromotionGoodsBean, position,tv_goodsnum);
            }
        });
        //如果是变更状态 让此界面的点击事件消失
        setCompileState(holder);
    }

    /**
     * Opens a dialog seeded with the row's count. Its minus/plus buttons only change the dialog
     * text, using the same bounds as the row buttons, and nothing is stored until confirm passes
     * validation. Confirm then updates the row TextView and the bean, and sends the request.
     */
    void Click_changeNum(final ZhPromotionGoodsBean zhPromotionGoodsBean, final int position, final TextView textView) {

        final View view = View.inflate(context, R.layout.popwindow_addgoods, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view,265);
        edText = (EditText) view.findViewById(R.id.ed_text);


        //显示初始值数量
        edText.setText(textView.getText().toString().trim());

        // The watcher is added after the seed text is set, so the seeded value is not reformatted.
        edText.addTextChangedListener(watcher);
        edText.setSelection(edText.getText().length());
        InputMethodUtil.openKeybord(edText, context);




        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input is ignored; the count drops only while it is above min_qit.
                if(!TextUtils.isEmpty(edText.getText().toString().trim())){
                    if (Integer.parseInt(edText.getText().toString()) > zhPromotionGoodsBean.getMin_qit()) {
                        edText.setText("" + (Integer.parseInt(edText.getText().toString()) - 1));
                    } else {
                        ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsBean.getMin_qit() + "件");
                    }
                }


            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(!TextUtils.isEmpty(edText.getText().toString().trim())){
                    // A non-zero max_qit bounds the increment; 0 lets it rise freely.
                    if (zhPromotionGoodsBean.getMax_qit() != 0) {
                        if (Integer.parseInt(edText.getText().toString()) < zhPromotionGoodsBean.getMax_qit()) {
                            edText.setText("" + (Integer.parseInt(edText.getText().toString()) + 1));
                        } else {
                            ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsBean.getMax_qit() + "件");
                        }
                    } else {
                        edText.setText("" + (Integer.parseInt(edText.getText().toString()) + 1));

                    }
                }


            }
        });

        // Cancel discards the typed value; the row and the bean keep their old count.
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input does nothing and leaves the dialog open.
                if(!TextUtils.isEmpty(edText.getText().toString().trim())) {


                    int num = Integer.parseInt(edText.getText().toString().trim());
                    //可以加入购物车的操作
                    if (zhPromotionGoodsBean.getMax_qit() == 0) {
                        if (num >= zhPromotionGoodsBean.getMin_qit()) {
                            //                            收货框赋值
                            textView.setText(edText.getText().toString().trim());
                            zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList().get(position).setGoods_qit(num);
                            sendMsg(zhPromotionGoodsDetailUpdateBean);
                            dialog.dismiss();
                        } else {
                            ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsBean.getMin_qit() + "件");
                        }
                    } else {
                        // With min 1 and max 10, 11 gives the limit toast, 0 gives the minimum
                        // toast, and 7 is stored and closes the dialog.
                        if (num > zhPromotionGoodsBean.getMax_qit()) {
                            ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsBean.getMax_qit() + "件");
                        }  else if (num < zhPromotionGoodsBean.getMin_qit()) {
                            ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsBean.getMin_qit() + "件");
                        } else {
                            //                            收货框赋值
                            textView.setText(edText.getText().toString().trim());
                            zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList().get(position).setGoods_qit(num);
                            sendMsg(zhPromotionGoodsDetailUpdateBean);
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
            // Strips one leading zero per pass. Because setText fires this watcher again, "007"
            // becomes "07" and then "7", while a lone "0" is kept.
            if (result.length() > 1 && "0".equals(result.subSequence(0, 1))) {
                edText.setText(result.subSequence(1, result.length()));
            }
            // Moves the cursor back to the end, since setText would otherwise leave it elsewhere.
            edText.setSelection(edText.getText().length());
        }
    };


    /**
     * In edit-locked mode, removes the click listeners from the add, delete and number views;
     * otherwise it leaves them as they are.
     */
    private void setCompileState(ViewHolder holder) {

        ImageView add = (ImageView)holder.getView(R.id.iv_add);
        ImageView delete = (ImageView)holder.getView(R.id.iv_delete);
        TextView tv_number = (TextView) holder.getView(R.id.tv_goodsnum);
        if (is_compile){
                add.setOnClickListener(null);
            delete.setOnClickListener(null);
            tv_number.setOnClickListener(null);
        }
    }

    /**
     * Packs promotionId, the fixed type "ZHCX", the bean id, qit 1, the per-item quantities and
     * the checked gift groups into a SerializableMap. That map goes in a Bundle under "map" and is
     * sent with what 852, and the handler receives it on its own looper.
     */
    void  sendMsg( ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean){
        Map<String, Object> map_addShop = new HashMap<>();
        map_addShop.put("promotionId", zhPromotionGoodsDetailUpdateBean.getPromotionId());
        map_addShop.put("promotionType", "ZHCX");
        map_addShop.put("id", zhPromotionGoodsDetailUpdateBean.getId());
        map_addShop.put("qit", 1);
        map_addShop.put("gysBuyerPromotionShopcartItems",getShopQit(zhPromotionGoodsDetailUpdateBean));  // 一般商品的数量
        map_addShop.put("conditionAndGiftList", getCheckGifGoods(zhPromotionGoodsDetailUpdateBean));
        Message msg = new Message();
        Bundle data = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map_addShop);
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        msg.what = 852;
        handler.sendMessage(msg);
    }

    /**
     * 附属商品选中的
     * @param zhPromotionGoodsDetailUpdateBean
     * @return
     */
    private List<ReqAddShopcarBean>  getCheckGifGoods(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean){
        // Builds one entry per gift group that has at least one entry whose check_status is
        // "CHECK", holding those goods ids and the group's condition id. Groups with a null list
        // or nothing checked are left out: groups A with two checked and B with none give one
        // entry for A with two ids.
        List<ReqAddShopcarBean> reqAddShopcargiflist = new ArrayList<>();
        for(GiftGoodsListBean giftGoodsListBean :   zhPromotionGoodsDetailUpdateBean.getGiftGoodsList()){
            ReqAddShopcarBean reqAddShopcarBean = new ReqAddShopcarBean();

            List<Integer> list = new ArrayList<>();
            if(giftGoodsListBean.getDpGiftGoodsList() !=null){

                for(DpGiftGoodsBean dpGiftGoodsBean : giftGoodsListBean.getDpGiftGoodsList()){
                    if ("CHECK".equals(dpGiftGoodsBean.getCheck_status())) {
                        list.add(dpGiftGoodsBean.getGoods_sales_info_id());
                    }
                }
                if(list.size()>0){
                    reqAddShopcarBean.setGoodsSalesInfoId(list);
                    reqAddShopcarBean.setPromotionConditionId(giftGoodsListBean.getPromotionConditionId());
                    reqAddShopcargiflist.add(reqAddShopcarBean);

                }
            }



        }
        return reqAddShopcargiflist;
    }

    /**
     * 每个零售商品的数量
     * @param zhPromotionGoodsDetailUpdateBean
     * @return
     */
    private List<Map<String,Integer>>  getShopQit(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean){
        // Builds one map per goods item in list order, with keys itemQit and goodsSalesInfoId; an
        // empty goods list gives an empty list.
        List<Map<String,Integer>> qitList = new ArrayList<>() ;

        for(ZhPromotionGoodsBean zhPromotionGoodsBean: zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList()){
            Map<String,Integer> qitMap = new HashMap<>();
            qitMap.put("itemQit",zhPromotionGoodsBean.getGoods_qit());
            qitMap.put("goodsSalesInfoId",zhPromotionGoodsBean.getGoods_sales_info_id());
            qitList.add(qitMap);
        }
        return qitList ;
    }

}
