/*
 * Builds a text receipt for one order and sends it to a paired Bluetooth printer. initView
 * registers with EventBus, binds the device list, and lists paired printers (once permission is
 * granted on Android 12 and up). It also requests the order detail (189). The reply becomes
 * printText and is shown as the preview. The adapter reports a tap over EventBus, which sets
 * checkedDevice. Print needs both a loaded order and a chosen printer, and picks the printer by
 * that index from printers, which listPrinters fills in the same order as devices.
 */
package com.pelretec.manager.dhactivity.glactivity;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhadapter.Buletooth_Adapter;
import com.pelretec.manager.dhbean.MessageEvent;
import com.pelretec.manager.dhbean.PreviewOrderGoods;
import com.pelretec.manager.dhbean.responsebean.OrderDetailResponse;
import com.pelretec.manager.dhbean.temporarybean.BluetoothDeviceInfo;
import com.pelretec.manager.dhutils.BluetoothPrinter;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 打印预览: the order "order_id" laid out as a receipt, the paired Bluetooth printers to choose
 * from, and print, which sends the receipt to the chosen printer.
 */
@EActivity(R.layout.act_previewprint)
public class PreviewPrintActivity extends MyBaseActivity {
    /**
     * This rule separates the header, the goods lines and the totals on the receipt.
     */
    private static final String LINE = "--------------------------------\n";

    /**
     * PreviewOrderGoods has fields only, so Gson fills it from the order's lines, each field from
     * the line key named here; gson reads it back by its own field names.
     */
    private static final Gson LINE_GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            // Fields not listed here, and any added later to PreviewOrderGoods, are read under
            // their own names.
            switch (f.getName()) {
                case "goodsName":
                    return "goods_name";
                case "qit":
                    return "item_qit";
                case "unit":
                    return "specific_name";
                case "money":
                    return "item_sales_price";
                default:
                    return f.getName();
            }
        }
    }).create();

    @ViewById(R.id.tv_preview)
    TextView tv_preview;
    @ViewById(R.id.rc_bluetooth)
    RecyclerView rc_bluetooth;

    private long order_id;
    /**
     * Null until the order has loaded; nothing is printed before.
     */
    private String printText;
    private List<BluetoothDeviceInfo> devices = new ArrayList<>();
    private List<BluetoothDevice> printers = new ArrayList<>();
    /**
     * -1 means nothing has been tapped yet, and print shows "请选择打印机" until a tap sets an index.
     */
    private int checkedDevice = -1;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("打印预览");
        settingVaryView(findViewById(R.id.ll_previewprint));
        mViewHelper.showLoadingView();
        order_id = getIntent().getLongExtra("order_id", 0);
        // Registration is needed to receive the printer taps, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        rc_bluetooth.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rc_bluetooth.setAdapter(new Buletooth_Adapter(this, R.layout.item_bluetooth, devices));
        // From Android 12 the paired devices are read with BLUETOOTH_CONNECT, asked for at run time.
        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1);
        } else {
            listPrinters();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        httpRequest(this, "/v1/order/getOrderDetail.do", map, 189);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the request is denied or cancelled (empty results), the printer list stays empty, and
        // print can only ask for a printer.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listPrinters();
        }
    }

    /**
     * The printers paired with the phone, by name.
     */
    private void listPrinters() {
        printers = BluetoothPrinter.pairedPrinters();
        for (BluetoothDevice printer : printers) {
            // One name is added per printer in the same order, so position i in the list matches
            // printers.get(i).
            devices.add(new BluetoothDeviceInfo(printer.getName(), false));
        }
        rc_bluetooth.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Buletooth_Adapter reports the tapped printer's position under this tag.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("BluetoothDeviceListActivity".equals(event.getTag())) {
            // The message is the tapped row's position. Only that row is marked checked and all
            // others are unchecked.
            checkedDevice = (int) event.getMessage();
            for (int i = 0; i < devices.size(); i++) {
                devices.get(i).setIs_Checked(i == checkedDevice);
            }
            rc_bluetooth.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus()) && requestId == 189) {
            OrderDetailResponse orderDetail = gson.fromJson(gson.toJson(response.getData()), new TypeToken<OrderDetailResponse>() {
            }.getType());
            // The text is built only on a successful reply, so a failure leaves printText null and
            // print does nothing.
            printText = printText(orderDetail);
            tv_preview.setText(printText);
        }
    }

    @Click(R.id.tv_print)
    void Click_tv_print() {
        if (printText == null) {
            return;
        }
        if (checkedDevice < 0) {
            ToastManager.showShortCenterText(this, "请选择打印机");
        } else if (BluetoothPrinter.print(printers.get(checkedDevice), printText)) {
            ToastManager.showShortCenterSuccessText(this, "打印成功");
        } else {
            ToastManager.showShortCenterText(this, "打印失败，请检查打印机");
        }
    }

    /**
     * The receipt: the order and receiver, one entry per goods line (plain goods, then the goods
     * of each promotion) with quantity, unit price and amount, and the totals.
     */
    private String printText(OrderDetailResponse orderDetail) {
        // Plain goods lines come first, then each promotion's lines in order. A null list at
        // either level is skipped.
        List<OrderDetailResponse.GoodsListBean> orderLines = new ArrayList<>();
        if (orderDetail.getGoods_list() != null) {
            orderLines.addAll(orderDetail.getGoods_list());
        }
        if (orderDetail.getAppPromotionRuleVO() != null) {
            for (OrderDetailResponse.AppPromotionRuleVOBean promotion : orderDetail.getAppPromotionRuleVO()) {
                if (promotion.getAppOrderItemVO() != null) {
                    orderLines.addAll(promotion.getAppOrderItemVO());
                }
            }
        }
        // The lines are written out with the response's own key names, then read back through
        // LINE_GSON, which maps those keys onto the PreviewOrderGoods fields.
        List<PreviewOrderGoods> lines = LINE_GSON.fromJson(gson.toJson(orderLines), new TypeToken<List<PreviewOrderGoods>>() {
        }.getType());

        StringBuilder text = new StringBuilder();
        text.append("销售单\n");
        text.append("订单编号：").append(orderDetail.getOrder_no()).append('\n');
        text.append("收货人：").append(orderDetail.getContactPerson()).append(' ').append(orderDetail.getContactPhone()).append('\n');
        text.append("地址：").append(orderDetail.getAddress_detail()).append('\n');
        text.append(LINE);
        for (PreviewOrderGoods goods : lines) {
            // Going back to a JSON tree with plain gson gives keys that are the field names. money
            // is read only if present (else zero), and missing name or unit become empty text
            // through text(). qit is read without a check.
            JsonObject line = gson.toJsonTree(goods).getAsJsonObject();
            BigDecimal money = line.has("money") ? line.get("money").getAsBigDecimal() : BigDecimal.ZERO;
            int qit = line.get("qit").getAsInt();
            text.append(text(line.get("goodsName"))).append('\n');
            // The price is multiplied before cutting to two places. For 3 箱 at 12.345: "3箱 x
            // ¥12.34 = ¥37.03", because 3 × 12.345 = 37.035 and cutting gives 37.03.
            text.append(qit).append(text(line.get("unit")))
                    .append(" x ¥").append(money.setScale(2, BigDecimal.ROUND_DOWN))
                    .append(" = ¥").append(money.multiply(BigDecimal.valueOf(qit)).setScale(2, BigDecimal.ROUND_DOWN)).append('\n');
        }
        text.append(LINE);
        // The totals come from the order itself and are not summed from the lines printed above.
        text.append("合计：¥").append(orderDetail.getOrder_amount().setScale(2, BigDecimal.ROUND_DOWN)).append('\n');
        text.append("应付：¥").append(orderDetail.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN)).append('\n');
        return text.toString();
    }

    private static String text(JsonElement element) {
        // An absent key gives a null element and prints as empty text.
        return element == null ? "" : element.getAsString();
    }
}
