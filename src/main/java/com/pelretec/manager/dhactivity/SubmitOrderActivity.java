/*
 * Builds the order confirmation screen and submits the order from it. On start it requests the
 * buyer's address book and an order preview, either for a single buy-now item or for the cart, and
 * fills totals, payment method, supplier name and a goods strip from the preview. Every server
 * reply arrives in onHttpRequestResult and is routed by request id: 151 for addresses, 152 for the
 * preview and 210 for order creation. Address picks, payment choices, attachment lists and a typed
 * price change the shared fields addressInfo, payType, selectedPhotos and changePrice, which
 * submitOrder reads to build the create request. The submit and price buttons get their listeners
 * inside the preview branch, so a submit made through them runs after confirmOrderBean and payType
 * are set. A created order opens the submit-state screen and closes this one.
 */
package com.pelretec.manager.dhactivity;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.GoodsDetailedListActivity_;
import com.pelretec.manager.YSActivity.OrderSubmitStateActivity_;
import com.pelretec.manager.dhbean.FaPiaoInfo;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.responsebean.AddressInfo;
import com.pelretec.manager.dhbean.responsebean.ConfirmOrderBean;
import com.pelretec.manager.dhbean.responsebean.CreaterOrderID;
import com.pelretec.manager.dhbean.responsebean.GoodsSampleInfo;
import com.pelretec.manager.dhservice.MyIntentService;
import com.pelretec.manager.dhutils.CustomProgressDialog;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_submitorder)
public class SubmitOrderActivity extends MyBaseActivity {

    @ViewById(R.id.rc_goods)
    RecyclerView rcGoods;
    @ViewById(R.id.creater_address)
    TextView creater_address;
    @ViewById(R.id.number_cases)
    TextView number_cases;
    @ViewById(R.id.tv_tiaozhun_price)
    TextView tv_tiaozhun_price;
    @ViewById(R.id.tv_payType)
    TextView tv_payType;
    @ViewById(R.id.tv_number_of_cases)
    TextView tv_number_of_cases;
    @ViewById(R.id.tv_name)
    TextView tvName;
    @ViewById(R.id.tv_phome)
    TextView tvPhome;
    @ViewById(R.id.tv_address)
    TextView tvAddress;
    @ViewById(R.id.tv_default)
    TextView tv_default;
    @ViewById(R.id.tv_buyer_name)
    TextView tv_buyer_name;
    @ViewById(R.id.not_setAddress)
    LinearLayout not_setAddress;
    @ViewById(R.id.ll_setaddress)
    LinearLayout ll_setaddress;
    @ViewById(R.id.tv_changePrice)
    TextView tv_changePrice;
    @ViewById(R.id.tv_submitOrder)
    TextView tv_submitOrder;
    @ViewById(R.id.tv_GoodsMoney)
    TextView tvGoodsMoney;
    @ViewById(R.id.tv_favorableMoney)
    TextView tvFavorableMoney;
    @ViewById(R.id.tv_payMoney)
    TextView tvPayMoney;
    @ViewById(R.id.tv_practicalPayMoney)
    TextView tvPracticalPayMoney;
    @ViewById(R.id.order_details)
    LinearLayout order_details;//点击进入详情
    @ViewById(R.id.tv_goodsPiece)//实付款共多少种多少件
            TextView tvGoodsPiece;
    @ViewById(R.id.tv_message)
    TextView tv_message;
    @ViewById(R.id.tv_sales_promotion)
    TextView tv_sales_promotion;
    @ViewById(R.id.select_date)
    TextView selectDate;
    @ViewById(R.id.add_fujian)
    TextView add_fujian;
    /**
     * Flattened goods list shown in rcGoods. crateMoreGoodsData rebuilds it in place on each
     * preview reply, and the adapter is built on this same list object.
     */
    List<GoodsSampleInfo> confirm_goods_list=new ArrayList<>();
    CustomProgressDialog customProgressDialog;
    /**
     * Set only when the price dialog is confirmed. It holds the entered amount minus pay_amount,
     * or zero when the input was blank. It stays null until then, and only the cart request sends
     * it.
     */
    BigDecimal changePrice;
    long goods_id;
    boolean is_BuyerBNow=false;//是否是立即购买
    /**
     * Index of the chosen address. The 151 reply uses it to pick from the address list, the
     * address screen receives it as addressIndex, and result code 2 updates it.
     */
    int addressPosition=0;//选择是第几个收货地址
    DatePicker datePicker = null;//选择时间弹窗
    /**
     * Attachment paths, replaced as a whole by the FuJianActivity event. They go to the upload
     * service when the order is submitted.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private AddressInfo addressInfo;
    private ConfirmOrderBean confirmOrderBean;
    /**
     * Chosen payment method. The 152 reply sets it first, and the pay window event or the
     * request-4 result can replace it later.
     */
    private ConfirmOrderBean.PayMethodListBean payType;
    /**
     * Sent as is as the gysOrderInvoice entry of both create requests.
     */
    private FaPiaoInfo fapiaoInfo = null;
    /**
     * This field and goods_qit come from intent extras and default to 0 when absent. Only the
     * buy-now preview and create requests send them.
     */
    long goods_sales_info_id;
    long goods_qit;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void initView() {
        // The extras must be read before loadOrderData, because is_BuyerBNow picks the preview
        // endpoint and the ids go into its parameters.
        is_BuyerBNow=getIntent().getBooleanExtra("is_buyerNow",false);
        goods_sales_info_id=getIntent().getLongExtra("goods_sales_info_id",0);
        goods_qit=getIntent().getLongExtra("goods_qit",0);
        goods_id=getIntent().getLongExtra("goods_id",0);
        // The default arrival date is today in yyyy-MM-dd form. The date dialog later overwrites
        // it without zero padding.
        selectDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        initTitle("确认订单");
        settingVaryView(findViewById(R.id.ll_submitorder));
        mViewHelper.showLoadingView();
        // Registration happens before any request goes out, so attachment and payment events are
        // received from this point on.
        EventBus.getDefault().register(this);
        rcGoods.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        customProgressDialog=new CustomProgressDialog(this,"",false);
        // Both requests start at once and their replies may come back in either order. Each reply
        // only touches its own views and fields, so neither depends on the other.
        loadAddress();
        loadOrderData();
    }
    /**
     * Shows the progress dialog. It is dismissed by a successful 152 reply or by any non-success
     * reply.
     */
    private void loadOrderData(){
        customProgressDialog.show();
        if(is_BuyerBNow){
            Map<String, Object> map = new HashMap<>();
            map.put("goods_sales_info_id", goods_sales_info_id);
            map.put("goods_qit", goods_qit);
            // Both endpoints use id 152, so one handler parses either preview reply into
            // ConfirmOrderBean.
            httpRequest(this, "/v1/order/confirmOrderForBuyNow.do", map, 152);
        }else {
            Map<String, Object> map = new HashMap<>();
            httpRequest(this, "/v2/order/confirmOrder.do", map, 152);
        }

    }
    /**
     * Asks for the address book with a pager object. The 151 reply then takes the entry at
     * addressPosition.
     */
    private void loadAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("pager", new ResponsePagerBean("1", "", "1", ""));
        httpRequest(this, "/v1/addressbook/queryMyAddressbook.do", map, 151);
    }

    /**
     * Runs on the main thread, so it may update views. The event tag tells the sender apart, and
     * the FaPiaoActivity tag changes nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("FaPiaoActivity".equals(event.getTag())) {


        } else if ("FuJianActivity".equals(event.getTag())) {
            // The message is cast to ArrayList<String> and replaces the whole selection. The label
            // shows the count, so three photos read as 3 followed by 张.
            selectedPhotos = (ArrayList<String>) event.getMessage();
            add_fujian.setText(selectedPhotos.size() + "张");
        }else if("SubmitOrderActivity".equals(event.getTag())){
            // The message is an index into pay_method_list, unboxed from Integer. It relies on
            // confirmOrderBean already being loaded, which is also what the pay window needs in
            // order to open.
            payType=confirmOrderBean.getPay_method_list().get((int)event.getMessage());
        }
    }
    /**
     * A single goods line gets a detailed row with image, name, unit price and quantity, and
     * order_details is hidden because the row already shows everything. Two or more lines get
     * image-only thumbnails, and order_details stays visible so the user can open the full list.
     */
    private void setAdapter() {
        if( confirm_goods_list.size()==1){
            rcGoods.setAdapter(new CommonAdapter<GoodsSampleInfo>(this, R.layout.item_delivergoodsdetailelist, confirm_goods_list) {
                @Override
                protected void convert(ViewHolder holder, GoodsSampleInfo soppingCartGoods, int position) {
                    SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_image);
                    FrescoUtil.setImage(simpleDraweeView, soppingCartGoods.getPhoto_url());
                        order_details.setVisibility(View.GONE);
                    holder.setText(R.id.goods_name, soppingCartGoods.getGoods_name());
                    // ROUND_DOWN truncates toward zero, so a price of 12.349 with specification
                    // name X shows as 12.34/X.
                    holder.setText(R.id.goods_price, soppingCartGoods.getItem_price().setScale(2, BigDecimal.ROUND_DOWN) + "" + "/" + soppingCartGoods.getSpecific_name());
                    holder.setText(R.id.tv_goodsnum, "x" + soppingCartGoods.getItem_qit());
                }
            });
        }else{
            rcGoods.setAdapter(new CommonAdapter<GoodsSampleInfo>(this, R.layout.item_submitorder, confirm_goods_list) {
                @Override
                protected void convert(ViewHolder holder, GoodsSampleInfo goodsSampleInfo, int position) {
                    SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_image);
                    FrescoUtil.setImage(simpleDraweeView, goodsSampleInfo.getPhoto_url());
                }
            });
        }

    }

    //提交订单
    void submitOrder() {
        // Both branches need an address and otherwise only show a toast. Buy-now adds the sales
        // info id, quantity and goods id. The cart branch instead adds update_price when a price
        // was entered.
        if(is_BuyerBNow){
            if (addressInfo != null) {
                Map<String, Object> map = new HashMap<>();
                // payType is the default set by the 152 response unless changed by the pop window
                // event or the request-4 result.
                map.put("pay_method", payType.getPaymethod_type());
                map.put("recipient_address_id", addressInfo.getId());
                map.put("order_seq", confirmOrderBean.getOrder_seq());
                map.put("order_message", tv_message.getText().toString());
                map.put("goods_sales_info_id", goods_sales_info_id);
                map.put("goods_qit", goods_qit);
                map.put("order_no", confirmOrderBean.getOrder_no());
                map.put("hope_recipient_time", selectDate.getText().toString().trim());
                map.put("gysOrderInvoice", fapiaoInfo);
                map.put("goods_id", goods_id);
                // The reply comes back as id 210 and is handled in onHttpRequestResult.
                showProgressDialogIsCancelable("", false);
                httpRequest(this, "/v1/order/createOrderForBuyNow.do", map, 210);
            } else ToastManager.showShortCenterText(this, "请先设置收货地址！");
        }else {
            if (addressInfo != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("pay_method", payType.getPaymethod_type());
                map.put("recipient_address_id", addressInfo.getId());
                map.put("order_seq", confirmOrderBean.getOrder_seq());
                map.put("order_message", tv_message.getText().toString());
                map.put("order_no", confirmOrderBean.getOrder_no());
                map.put("hope_recipient_time", selectDate.getText().toString().trim());////预计到货时间
                map.put("gysOrderInvoice", fapiaoInfo);//发票
                // Sent only after the price dialog has been confirmed. It is truncated to two
                // places toward zero, so -5.678 is sent as -5.67.
                if(changePrice!=null){
                    map.put("update_price", changePrice.setScale(2, BigDecimal.ROUND_DOWN));//调整价格
                }
                showProgressDialogIsCancelable("", false);
                httpRequest(this, "/v1/order/createOrder.do", map, 210);
            } else ToastManager.showShortCenterText(this, "请先设置收货地址！");
        }

    }

    //选择付款方式
    @Click(R.id.tv_payType)
    void Click_tv_payType() {
        // Besides the method list, the pop window receives whether the prepayment balance covers
        // pay_amount. A yfkAmount of 100 against a pay_amount of 120 passes false.
        PaywayPopWindow paywayPopWindow = new PaywayPopWindow(this, (TextView) findViewById(R.id.tv_payType),confirmOrderBean.getPay_method_list(),confirmOrderBean.getYfkAmount().compareTo(confirmOrderBean.getPay_amount())>=0,confirmOrderBean.getYfkAmount());
        paywayPopWindow.showAtLocation(findViewById(R.id.ll_submitorder), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    //选择日期
    @Click(R.id.select_date)
    void Click_select_date() {
        // The picker view is kept in the datePicker field so that the positive-button callback can
        // read its values after the dialog is built.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("选择日期")
                .customView(R.layout.dialog_datepicker, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        if (datePicker != null) {
                            // DatePicker months are zero-based, hence the +1. Month index 2 and
                            // day 5 give a text ending in -3-5, with no zero padding.
                            String date = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                            selectDate.setText(date);
                        }
                    }
                }).build();
        datePicker = dialog.getCustomView().findViewById(R.id.datePicker);
        Date now = new Date();
        // Dates before now cannot be chosen, and the upper limit is ten years from the current
        // moment.
        datePicker.setMinDate(now.getTime());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, +10);
        datePicker.setMaxDate(c.getTimeInMillis());
        dialog.show();

    }

    @Click(R.id.add_fujian)
    void Click_add_fujian() {
        // The attachment screen receives the current selection. Its result comes back through the
        // FuJianActivity EventBus event, not through an activity result.
        Intent intent = new Intent(context, FuJianActivity_.class);
        intent.putStringArrayListExtra("selectedPhotos", selectedPhotos);
        startActivity(intent);
    }

    @Click(R.id.order_details)
    void Click_order_details() {
        Intent intent = new Intent(this, GoodsDetailedListActivity_.class);
        // Passes the whole preview bean so the detail screen can list every goods line.
        intent.putExtra("goodslist",confirmOrderBean);
        startActivity(intent);
    }

    @Click(R.id.creater_address)
    void Click_creater_address() {
        // Opens the same picker with request code 1 as the change-address control, and both
        // results land in onResult.
        Intent intent = new Intent(this, ReceiverAddressActivity_.class);
        intent.putExtra("addressIndex", addressPosition);
        startActivityForResult(intent, 1);
    }


    //更换地址
    @Click(R.id.ll_changeAddress)
    void Click_ll_changeAddress() {
        Intent intent = new Intent(this, ReceiverAddressActivity_.class);
        intent.putExtra("addressIndex", addressPosition);
        startActivityForResult(intent, 1);
    }

    /**
     * Result code 2 carries a chosen address and its index, and the code shows it together with
     * the default badge. Result code 3 clears the address, so submitting then only shows the
     * missing-address toast. Other codes and null data change nothing.
     */
    @OnActivityResult(1)
    void onResult(int resultCode, Intent data) {
        if (data != null) {
            switch (resultCode) {
                case 2:
                    not_setAddress.setVisibility(View.GONE);
                    ll_setaddress.setVisibility(View.VISIBLE);
                    addressInfo = (AddressInfo) data.getSerializableExtra("address");
                    addressPosition = data.getIntExtra("addressIndex", 0);
                    tvName.setText(addressInfo.getContactPerson());
                    tvPhome.setText(addressInfo.getContactPhone());
                    tvAddress.setText(addressInfo.getSsx() + addressInfo.getAddress());
                    tv_default.setVisibility("Y".equals(addressInfo.getIsdefault()) ? View.VISIBLE : View.GONE);
                    break;
                case 3:
                    addressInfo = null;
                    not_setAddress.setVisibility(View.VISIBLE);
                    ll_setaddress.setVisibility(View.GONE);
                    break;
            }
        }
    }


    /**
     * Accepts any result code, as long as data is present. The serialized payType extra replaces
     * the current method and its label.
     */
    @OnActivityResult(4)
    void onResult4(int resultCode, Intent data) {
        if (data != null) {
             payType = (ConfirmOrderBean.PayMethodListBean) data.getSerializableExtra("payType");
            tv_payType.setText(payType.getPaymethod_desc());

        }

    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        // The base handler runs first. Any non-success status, whatever the request id, only
        // dismisses the preview progress dialog.
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 151) {
                // The generic data object is written back to JSON and parsed again with a
                // TypeToken to get typed AddressInfo entries.
                List<AddressInfo> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<AddressInfo>>() {
                }.getType());
                // With no addresses the not-set panel is shown and addressInfo keeps its current
                // value, which is null unless a picker result has set it.
                if (list.size() == 0) {
                    not_setAddress.setVisibility(View.VISIBLE);
                    ll_setaddress.setVisibility(View.GONE);
                } else {
                    not_setAddress.setVisibility(View.GONE);
                    ll_setaddress.setVisibility(View.VISIBLE);
                    // On first load addressPosition is 0, so the first address in the list is the
                    // one shown.
                    addressInfo = list.get(addressPosition);
                    tvName.setText(addressInfo.getContactPerson());
                    tvPhome.setText(addressInfo.getContactPhone());
                    tvAddress.setText(addressInfo.getSsx() + addressInfo.getAddress());
                }
            } else if (requestId == 152) {
                customProgressDialog.dismiss();//取消加载框
                confirmOrderBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ConfirmOrderBean>() {
                }.getType());
                tv_number_of_cases.setText(confirmOrderBean.getTotal_goods_count()+"种总数"+confirmOrderBean.getTotal_goods_qit());
                tvGoodsMoney.setText("¥"+confirmOrderBean.getSum_goods_amount().setScale(2, BigDecimal.ROUND_DOWN));
                tvFavorableMoney.setText("¥"+confirmOrderBean.getDiscount_amount().setScale(2, BigDecimal.ROUND_DOWN));
                tvPayMoney.setText("¥"+confirmOrderBean.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
                tvGoodsPiece.setText(confirmOrderBean.getTotal_goods_count()+"种总数"+confirmOrderBean.getTotal_goods_qit());
                tvPracticalPayMoney.setText("¥"+confirmOrderBean.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
                number_cases.setText(confirmOrderBean.getTotal_goods_count()+"种");
                // Index 0 becomes the default payment method, so the confirm response is expected
                // to carry at least one entry in pay_method_list. A prepayment that does not cover
                // pay_amount cannot be chosen, so then the next method is the default.
                int payIndex=0;
                // Example: with methods YFKPAY and one other, a yfkAmount of 50 and a pay_amount
                // of 80 select index 1. A yfkAmount of 80 keeps index 0, and so does a list that
                // holds only YFKPAY.
                if("YFKPAY".equals(confirmOrderBean.getPay_method_list().get(0).getPaymethod_type())&&confirmOrderBean.getYfkAmount().compareTo(confirmOrderBean.getPay_amount())<0&&confirmOrderBean.getPay_method_list().size()>1){
                    payIndex=1;
                }
                tv_payType.setText(confirmOrderBean.getPay_method_list().get(payIndex).getPaymethod_desc());
                payType=confirmOrderBean.getPay_method_list().get(payIndex);
                tv_buyer_name.setText(confirmOrderBean.getGys_name());
                // The list has to be rebuilt before setAdapter, because its size decides which row
                // layout is used.
                crateMoreGoodsData();
                setAdapter();
                // The price and submit buttons take on their active colours and get their
                // listeners only now, once the preview data they read is present.
                tv_changePrice.setBackgroundResource(R.color.color_ff33);
                tv_changePrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view = View.inflate(context, R.layout.dialog_change_price, null);
                        TextView tv_should_pay=(TextView) view.findViewById(R.id.tv_should_pay);
                        EditText ed_change_price=(EditText) view.findViewById(R.id.ed_change_price);
                        tv_should_pay.setText("当前付款金额"+":¥"+confirmOrderBean.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
                        Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(SubmitOrderActivity.this, view, 255);
                        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Blank input resets the adjustment to zero and restores the
                                // pay_amount totals. Unparsable input shows a toast and returns
                                // early, leaving the dialog open for another try.
                                String priceText=ed_change_price.getText().toString();
                                 if(priceText==null||"".equals(priceText)){
                                     changePrice=new BigDecimal(0);
                                     tvPayMoney.setText("¥"+confirmOrderBean.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
                                     tv_tiaozhun_price.setText("¥"+"0.00");
                                     tvPracticalPayMoney.setText("¥"+confirmOrderBean.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
                                 }else {
                                     try {
                                         BigDecimal.valueOf(Double.parseDouble(priceText));
                                     } catch (NumberFormatException e) {
                                         ToastManager.showShortCenterText(context, "请输入正确的金额");
                                         return;
                                     }
                                     // Example: with a pay_amount of 120.00 and an entered 99.5,
                                     // changePrice becomes -20.5, the adjustment shows ¥-20.50 and
                                     // both pay labels show ¥99.50.
                                     changePrice=BigDecimal.valueOf(Double.parseDouble(priceText)).subtract(confirmOrderBean.getPay_amount());
                                     tvPayMoney.setText("¥"+BigDecimal.valueOf(Double.parseDouble(priceText)).setScale(2, BigDecimal.ROUND_DOWN));
                                     tv_tiaozhun_price.setText("¥"+changePrice.setScale(2, BigDecimal.ROUND_DOWN));
                                     tvPracticalPayMoney.setText("¥"+BigDecimal.valueOf(Double.parseDouble(priceText)).setScale(2, BigDecimal.ROUND_DOWN));
                                 }
                                dialog.dismiss();
                            }
                        });
                    }
                });
                tv_submitOrder.setBackgroundResource(R.color.color_1e);
                tv_submitOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The attachment upload starts before the create request and is keyed by
                        // the supplier and order numbers from the preview, so it does not wait for
                        // the order id.
                        MyIntentService.startUploadFile(context, selectedPhotos, "orderAttachment", confirmOrderBean.getGys_no(), confirmOrderBean.getOrder_no());
                        submitOrder();
                    }
                });

            } else if (requestId == 210) {
                // A success status without data shows the server message, and the screen stays
                // open.
                if(response.getData()==null){
                    ToastManager.showShortCenterText(context, response.getMessage());
                }else {
                    if(response.getData()==null){
                        ToastManager.showShortCenterText(context, response.getMessage());
                    }else {
                        // The new order's ids go to the submit-state screen. finish removes this
                        // screen, so going back does not return to the confirmed order.
                        CreaterOrderID createrOrderID=gson.fromJson(gson.toJson(response.getData()), new TypeToken<CreaterOrderID>(){}.getType());
                        Intent intent = new Intent(this, OrderSubmitStateActivity_.class);
                        intent.putExtra("order_id",createrOrderID.getOrder_id());//订单id
                        intent.putExtra("out_id",createrOrderID.getOut_id());
                        startActivity(intent);
                        finish();
                    }
                }

            }

        } else customProgressDialog.dismiss();
    }
    /**
     * The list is cleared and rebuilt from the preview, plain goods first and then each promotion
     * group's goods in order. Two plain lines plus one promotion with three lines give five
     * entries, so the thumbnail layout is used.
     */
    private void crateMoreGoodsData() {
        confirm_goods_list.clear();
        if(confirmOrderBean!=null&&confirmOrderBean.getConfirm_goods_list()!=null){
            for (int i = 0; i <confirmOrderBean.getConfirm_goods_list().size(); i++) {
                GoodsSampleInfo sampleInfo = new GoodsSampleInfo();
                sampleInfo.setGoods_id(confirmOrderBean.getConfirm_goods_list().get(i).getGoods_id());
                sampleInfo.setPhoto_url(confirmOrderBean.getConfirm_goods_list().get(i).getPhoto_url());
                sampleInfo.setGoods_name(confirmOrderBean.getConfirm_goods_list().get(i).getGoods_name());
                sampleInfo.setItem_price(confirmOrderBean.getConfirm_goods_list().get(i).getSales_price());
                sampleInfo.setItem_qit(confirmOrderBean.getConfirm_goods_list().get(i).getGoods_qit());
                sampleInfo.setSpecific_name(confirmOrderBean.getConfirm_goods_list().get(i).getSpecific_name());
                confirm_goods_list.add(sampleInfo);
            }
        }

        if(confirmOrderBean!=null&&confirmOrderBean.getAppPromotionRuleVO()!=null) {
            for (int i = 0; i <confirmOrderBean.getAppPromotionRuleVO().size(); i++) {
                ConfirmOrderBean.AppPromotionRuleVOBean appPromotionRuleVOBean=confirmOrderBean.getAppPromotionRuleVO().get(i);
                for(int k=0;k<appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().size();k++){
                    GoodsSampleInfo sampleInfo = new GoodsSampleInfo();
                    sampleInfo.setGoods_id(appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().get(k).getGoods_id());
                    sampleInfo.setPhoto_url(appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().get(k).getPhoto_url());
                    sampleInfo.setGoods_name(appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().get(k).getGoods_name());
                    sampleInfo.setItem_price(appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().get(k).getSales_price());
                    sampleInfo.setItem_qit(appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().get(k).getGoods_qit());
                    sampleInfo.setSpecific_name(appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().get(k).getSpecific_name());
                    confirm_goods_list.add(sampleInfo);
                }
            }

        }
    }
}
