/*
 * Payment tests for order DD20240501001, which starts with 268.00 unpaid. One test pays in cash in
 * two steps: 300 and 0 are refused, then 100 leaves 168.00 and 168 leaves 0.00, and the row moves
 * from unpaid to part-paid to paid. Other tests check that the confirmation popup is no longer
 * registered on EventBus once it is dismissed or paid, and that 0.004 is refused. A transfer test
 * picks the second bank account and stores referenceId 2. WeChat pay records an Un_pay request,
 * loads the unpaid page and leaves the record unchanged. The popup, payScreen and refreshed
 * helpers share the steps these tests repeat.
 */
package com.pelretec.manager.orders;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSFragment.ManageOrderFragment;
import com.pelretec.manager.dhactivity.BankActivity_;
import com.pelretec.manager.dhactivity.H5PayWebViewActivity;
import com.pelretec.manager.dhactivity.OrderDetailsActivity_;
import com.pelretec.manager.dhactivity.PayOrderActivity_;
import com.pelretec.manager.dhactivity.PayRecordActivity_;
import com.pelretec.manager.dhactivity.PaySuccessActivity_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's payment record, paying it in cash or by transfer, and WeChat pay, which stays unpaid. */
public class OrderPayTest extends OrderTestBase {

    /**
     * Returns the content of the latest popup after checking that it is showing.
     */
    private View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void takesACashPayment() {
        Activity tab = openOrderTab();
        // A completed order has no pay button in its row.
        assertFalse(shown(orderRow(tab, "DD20240504004"), R.id.tv_topay));
        tap(orderRow(tab, "DD20240501001"), R.id.tv_topay);
        Activity record = follow(tab, PayRecordActivity_.class);
        assertEquals("未付款：¥268.00", text(record, R.id.tv_unpay_amount));
        assertEquals(0, rows(record, R.id.rc_pay_record));
        click(record, R.id.tv_pay);
        Activity pay = follow(record, PayOrderActivity_.class);
        assertEquals("待付款：¥268.00", text(pay, R.id.tv_unpay_amount));
        // The amount field is filled in with the whole unpaid amount, 268.00.
        assertEquals("268.00", text(pay, R.id.ed_money));

        // 300 is more than the 268.00 still owed, so it is refused. 0 is then refused as no
        // amount.
        type(pay, R.id.ed_money, "300");
        click(pay, R.id.tv_pay);
        assertEquals("付款金额不能大于待付款金额", toast());
        type(pay, R.id.ed_money, "0");
        click(pay, R.id.tv_pay);
        assertEquals("请输入付款金额", toast());

        type(pay, R.id.ed_money, "100");
        click(pay, R.id.tv_pay);
        View confirm = popup();
        assertEquals("现金付款", text(confirm, R.id.tv_paymethod));
        // The confirmation shows the method as cash and the amount with two decimals: 100 becomes
        // 100.00.
        assertEquals("100.00", text(confirm, R.id.tv_payMoney));
        ((android.widget.EditText) confirm.findViewById(R.id.ed_paymessage)).setText("收现金");
        tap(confirm, R.id.tv_affirm);
        // Index 2 is the third payment record, the new one. It stores CASHPAYMENT, the amount as
        // the string "100.00", orderId 1 and the typed remark.
        JsonObject kept = server.records("order_payments").get(2);
        assertEquals("CASHPAYMENT", kept.get("payType").getAsString());
        assertEquals("100.00", kept.get("transactionAmount").getAsString());
        assertEquals(1, kept.get("orderId").getAsInt());
        assertEquals("收现金", kept.get("remark").getAsString());
        assertTrue(pay.isFinishing());
        Activity done = follow(pay, PaySuccessActivity_.class);
        assertEquals("¥100.00", text(done, R.id.tv_pay_money));
        assertEquals("流水号：880001", text(done, R.id.tv_serial_number));
        click(done, R.id.tv_complete);
        assertTrue(done.isFinishing());

        // Back on the record screen: 268.00 - 100.00 leaves 168.00, and the row reads part-paid
        // after a refresh.
        back(record);
        assertEquals(1, rows(record, R.id.rc_pay_record));
        assertEquals("已付款：¥100.00", text(record, R.id.tv_payed_amount));
        assertEquals("未付款：¥168.00", text(record, R.id.tv_unpay_amount));
        assertEquals("【部分付款】", text(refreshed(tab, "DD20240501001"), R.id.tv_orderOrPayState));

        click(record, R.id.tv_pay);
        pay = follow(record, PayOrderActivity_.class);
        // The field now holds the 168.00 left, so paying without editing it brings the balance to
        // 0.00.
        assertEquals("168.00", text(pay, R.id.ed_money));
        click(pay, R.id.tv_pay);
        tap(popup(), R.id.tv_affirm);
        back(record);
        assertEquals("未付款：¥0.00", text(record, R.id.tv_unpay_amount));
        // With nothing owed, the pay button disappears from the record screen, and pay-now
        // disappears from the row.
        assertFalse(shown(record.getWindow().getDecorView(), R.id.tv_pay));
        View row = refreshed(tab, "DD20240501001");
        assertEquals("【已付款】", text(row, R.id.tv_orderOrPayState));
        assertFalse(shown(row, R.id.tv_topay));
    }

    @Test
    public void aPayPopupStopsListeningOnceDismissedOrPaid() {
        Activity pay = payScreen();
        click(pay, R.id.tv_pay);
        PopupWindow dismissed = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dismissed.dismiss();
        // A dismissed popup is no longer registered on EventBus.
        assertFalse(EventBus.getDefault().isRegistered(dismissed));
        click(pay, R.id.tv_pay);
        PopupWindow paid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(paid.getContentView(), R.id.tv_affirm);
        assertTrue(pay.isFinishing());
        // A popup that was paid is unregistered too.
        assertFalse(EventBus.getDefault().isRegistered(paid));
    }

    @Test
    public void refusesAnAmountBelowOneCent() {
        Activity pay = payScreen();
        // 0.004 is below one cent, so it gets the same toast as an empty amount.
        type(pay, R.id.ed_money, "0.004");
        click(pay, R.id.tv_pay);
        assertEquals("请输入付款金额", toast());
    }

    /** The pay screen of order DD20240501001, reached from its 去付款 in the order list and its payment record. */
    private Activity payScreen() {
        Activity tab = openOrderTab();
        tap(orderRow(tab, "DD20240501001"), R.id.tv_topay);
        Activity record = follow(tab, PayRecordActivity_.class);
        click(record, R.id.tv_pay);
        return follow(record, PayOrderActivity_.class);
    }

    /** The order's row after the user pulls the list down to refresh it. */
    private View refreshed(Activity tab, String orderNo) {
        // Calls the same listener the pull-to-refresh gesture calls, then settles before reading
        // the row.
        fragment(tab, ManageOrderFragment.class).onRefresh((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout));
        settle();
        return orderRow(tab, orderNo);
    }

    @Test
    public void paysByTransferToAChosenAccount() {
        Activity tab = openOrderTab();
        tap(orderRow(tab, "DD20240501001"), R.id.ll_item);
        Activity detail = follow(tab, OrderDetailsActivity_.class);
        click(detail, R.id.tv_pay_soon);
        Activity record = follow(detail, PayRecordActivity_.class);
        click(record, R.id.tv_pay);
        Activity pay = follow(record, PayOrderActivity_.class);
        // This radio button picks the transfer method before paying.
        check(pay, R.id.rb_zzpay);
        click(pay, R.id.tv_pay);
        View confirm = popup();
        assertEquals("开户银行: 示例银行东湖支行", text(confirm, R.id.tv_account_bank));
        tap(confirm, R.id.tv_more_bank);
        Activity banks = follow(pay, BankActivity_.class);
        assertEquals(2, rows(banks, R.id.recycler_view));
        // The other of the 2 accounts is chosen, and the open popup then shows its branch.
        tap(row(banks, R.id.recycler_view, R.id.tv_account_bank, "示例银行城南支行"), R.id.cb_Checked);
        click(banks, R.id.tv_submit);
        assertEquals("开户银行: 示例银行城南支行", text(confirm, R.id.tv_account_bank));
        tap(confirm, R.id.tv_affirm);
        JsonObject kept = server.records("order_payments").get(2);
        assertEquals("ZHUANZHANG", kept.get("payType").getAsString());
        // The transfer is stored as ZHUANZHANG with referenceId 2, after the second account was
        // picked.
        assertEquals(2, kept.get("referenceId").getAsInt());
        follow(pay, PaySuccessActivity_.class);
    }

    @Test
    public void weChatPayLeavesTheOrderUnpaid() {
        Activity pay = payScreen();
        check(pay, R.id.rb_wxpay);
        click(pay, R.id.tv_pay);
        assertEquals("微信支付", text(popup(), R.id.tv_paymethod));
        tap(popup(), R.id.tv_affirm);
        // The WeChat request is stored as Un_pay, and the page loaded is the unpaid H5 page on the
        // server's base URL.
        assertEquals("Un_pay", server.records("wx_pay_requests").get(0).get("payStatus").getAsString());
        Activity page = follow(pay, H5PayWebViewActivity.class);
        BridgeWebView web = page.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "/h5/wxPay/unpaid.html", shadowOf((WebView) web).getLastLoadedUrl());

        // The page calls toComplete with order_id 1 and no callback, which opens the payment
        // record.
        web.dispatchFromPage("toComplete", "{\"order_id\":1}", null);
        Activity after = follow(page, PayRecordActivity_.class);
        // After WeChat pay, the record still shows 268.00 unpaid, no payments and the pay button.
        assertEquals("未付款：¥268.00", text(after, R.id.tv_unpay_amount));
        assertEquals(0, rows(after, R.id.rc_pay_record));
        assertTrue(shown(after.getWindow().getDecorView(), R.id.tv_pay));
    }
}
