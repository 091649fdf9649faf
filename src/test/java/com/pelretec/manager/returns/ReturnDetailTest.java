/*
 * Checks a return's detail screen and the lists reached from it: goods per order, stock-ins,
 * stored goods and refunds. It also covers voiding and deleting from the detail's left button, and
 * the message for a return id that does not exist. Every test logs in first through the @Before
 * method, and detail(id) opens the detail from a bare intent carrying the long extra id. Removals
 * are checked against the server's return_orders records.
 */
package com.pelretec.manager.returns;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.TuiHuoDeliverGoodsDetailedListActivity_;
import com.pelretec.manager.YSActivity.TuiHuoDetailActivity_;
import com.pelretec.manager.YSActivity.TuiHuoGoodsListActivity_;
import com.pelretec.manager.YSActivity.TuiHuoInMoneyActivity_;
import com.pelretec.manager.YSActivity.TuiHuoInStorageActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A return's detail and its lists; voiding or deleting it from the detail; a return that is not there. */
public class ReturnDetailTest extends ReturnsTestBase {

    @Before
    public void logInFirst() {
        logIn();
    }

    private Activity detail(long id) {
        // The id is passed as a long extra. Callers pass an int literal such as 3, which widens to
        // long.
        return open(TuiHuoDetailActivity_.class, new Intent(RuntimeEnvironment.getApplication(), TuiHuoDetailActivity_.class).putExtra("id", id));
    }

    @Test
    public void detailWithGoodsStockInAndRefunds() {
        Activity detail = detail(3);
        assertEquals("TH202403080003", text(detail, R.id.tv_order_no));
        assertEquals("已完成", text(detail, R.id.tv_order_status));
        // The summary reads one goods kind with 12 in total, matching the single goods line of 12
        // bags checked below.
        assertEquals("1种总数12", text(detail, R.id.tv_number_of_cases));
        assertEquals("1", text(detail, R.id.tv_wuliu_info));
        assertEquals("2", text(detail, R.id.tv_tuihuo_ruku_info));
        assertEquals("提交退单", text(row(detail, R.id.rc_orderFlow, 0), R.id.tv_item));
        // Return 3 is completed, so its left action button is hidden. Return 1 in the void test
        // shows it.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_button_left).getVisibility());

        click(detail, R.id.order_details);
        Activity goods = open(TuiHuoGoodsListActivity_.class, next(detail, TuiHuoGoodsListActivity_.class));
        View ordered = row(goods, R.id.rv_tuihuo_goods_by_order, 0);
        assertEquals("订单编号：DD202403020002", text(ordered, R.id.ordre_num));
        // Each order row holds its own RecyclerView of goods, so the row helper is applied to that
        // nested list and not to the screen.
        View line = row((android.support.v7.widget.RecyclerView) ordered.findViewById(R.id.rc_groupgoods), 0);
        assertEquals("退货数量：12袋", text(line, R.id.tv_goods_num));
        assertEquals("¥30.00", text(line, R.id.tv_tuihuo_money));

        click(detail, R.id.ll_tuihuo_ruku_info);
        Activity stockIns = open(TuiHuoDeliverGoodsDetailedListActivity_.class, next(detail, TuiHuoDeliverGoodsDetailedListActivity_.class));
        // The header counts goods kinds still awaiting stock-in; for this completed return it is
        // 0.
        assertEquals("0种", text(stockIns, R.id.tv_deleiver));
        View stockIn = row(stockIns, R.id.rv_shiped, 0);
        assertEquals("RK202403090001", text(stockIn, R.id.tv_out_no));
        // Tapping the stock-in's quantity opens the goods stored by that stock-in, here 6 of the
        // 12 bags.
        tap(stockIn, R.id.tv_out_num);
        Activity stored = open(TuiHuoInStorageActivity_.class, next(stockIns, TuiHuoInStorageActivity_.class));
        assertEquals("入库数量：6袋", text(row(stored, R.id.rv_shiped, 0), R.id.goods_num2));

        click(detail, R.id.ll_tuikuang_info);
        Activity refunds = open(TuiHuoInMoneyActivity_.class, next(detail, TuiHuoInMoneyActivity_.class));
        assertEquals("¥30.00", text(refunds, R.id.tv_total_money));
        // The refund list mixes states: row 0 refunded and row 1 not, under a total of ¥30.00.
        assertEquals("已退款", text(row(refunds, R.id.rv_tui_kuang, 0), R.id.tv_status));
        assertEquals("未退款", text(row(refunds, R.id.rv_tui_kuang, 1), R.id.tv_status));
    }

    @Test
    public void goodsAwaitingStockIn() {
        Activity stockIns = open(TuiHuoDeliverGoodsDetailedListActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), TuiHuoDeliverGoodsDetailedListActivity_.class).putExtra("tuihuo_id", 1L));
        // Return 1 still awaits two goods kinds. The header row opens the storage screen with type
        // 1, the awaiting variant, whose rows show quantities awaiting stock-in.
        assertEquals("2种", text(stockIns, R.id.tv_deleiver));
        click(stockIns, R.id.ll_deleiver);
        Intent toStore = next(stockIns, TuiHuoInStorageActivity_.class);
        assertEquals(1, toStore.getIntExtra("type", 0));
        View waiting = row(open(TuiHuoInStorageActivity_.class, toStore), R.id.rv_shiped, 0);
        assertEquals("待入库数量：12瓶", text(waiting, R.id.goods_num2));
    }

    @Test
    public void voidThenDeleteFromTheDetail() {
        Activity detail = detail(1);
        assertEquals("作废退单", text(detail, R.id.tv_button_left));
        click(detail, R.id.tv_button_left);
        // Confirming with no input sends the close request without a rejectedBy8 field, unlike the
        // row void in ReturnListTest that types a reason.
        confirmDialog(null);
        assertEquals("作废成功", toast());
        assertEquals(false, sent("/v1/rejected/doCloseGysRejected.do").has("rejectedBy8"));
        assertEquals("已作废", text(detail, R.id.tv_order_status));
        assertEquals("删除退单", text(detail, R.id.tv_button_left));

        click(detail, R.id.tv_button_left);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, and the record count stays at 3. Only the later positive
        // press removes a record.
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        settle();
        assertEquals(3, server.records("return_orders").size());
        click(detail, R.id.tv_button_left);
        confirmDialog(null);
        assertEquals("删除成功", toast());
        assertEquals(2, server.records("return_orders").size());
        // A successful delete finishes the detail, since the return it showed is gone.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void goodsListOfAReturnNotThereSaysSoAndCloses() {
        // Id 99 has no return, so the goods list shows a dialog as soon as it opens instead of
        // rows.
        Activity goods = open(TuiHuoGoodsListActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), TuiHuoGoodsListActivity_.class).putExtra("id", 99L));
        MaterialDialog said = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("退货单不存在", said.getContentView().getText().toString());
        confirmDialog(null);
        // Pressing the dialog's positive button closes the screen.
        assertTrue(goods.isFinishing());
    }
}
