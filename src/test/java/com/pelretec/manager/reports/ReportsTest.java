/*
 * Opens the home screen's report tab after login, checks the grid of cards the server returned,
 * then opens detail screens. For each detail screen it checks both the JSON its request carried
 * and what it draws. openReports fills the home and grid fields, so each test calls it before cell
 * or openCard. After each action, lastDetailRequest reads the request back. Filter and period
 * pickers are driven through pick, and the chart or table is the first child of ll_report_bottom.
 */
package com.pelretec.manager.reports;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.pelretec.manager.AppTestBase;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.ManageHomeActivity_;
import com.pelretec.manager.YSActivity.ReportItemDetailActivity_;
import com.pelretec.manager.dhutils.LineChartMarkView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import standin.backend.RecordedCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report centre's cards from the stand-in, and each card's detail screen with its figures
 * for the chosen day, period and filters: the trend types in the line chart, the others in tables.
 */
public class ReportsTest extends AppTestBase {

    /**
     * Expected dates are built from today's Calendar with this yyyy-MM-dd format and compared with
     * the startTime and endTime strings sent.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /** The report tab of the home screen, its grid loaded. */
    private Activity home;
    /**
     * Set by openReports; its adapter backs cell().
     */
    private RecyclerView grid;

    @Test
    public void reportCentreOpensACardWithItsTrendChart() {
        openReports();
        // Opening the tab ends with the list request, so that request is the last call recorded.
        assertEquals("/v1/Statistics/getStatisticsList.do", server.calls().get(server.calls().size() - 1).getPath());
        // 11 cards, padded to an even 12: the last cell is the "coming soon" one
        assertEquals(12, grid.getAdapter().getItemCount());
        View first = cell(0);
        assertEquals("订单总数", text(first, R.id.tv_top_title));
        assertEquals("36", text(first, R.id.tv_num));
        assertEquals("今日新增：3", text(first, R.id.tv_num2));
        // Card 0 shows its month label and card 8 hides it; the second test relies on card 8
        // naming no month, so it sends no dates.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_current_months).getVisibility());
        assertEquals(View.GONE, cell(8).findViewById(R.id.tv_current_months).getVisibility());
        View soon = cell(11);
        assertEquals(View.VISIBLE, soon.findViewById(R.id.tv_soon).getVisibility());
        // The padded cell shows only tv_soon, and its item layout is gone, so it cannot be opened.
        assertEquals(View.GONE, soon.findViewById(R.id.ll_item).getVisibility());

        Activity detail = openCard(0);
        assertEquals("订单总数详情", text(detail, R.id.tv_title));
        JsonObject sent = lastDetailRequest();
        // Card 0 sends flag 1 and, by default, today as both start and end, with no order-source
        // filter.
        assertEquals(1, sent.get("flag").getAsInt());
        assertEquals(DAY.format(Calendar.getInstance().getTime()), sent.get("startTime").getAsString());
        assertEquals(sent.get("startTime"), sent.get("endTime"));
        assertFalse(sent.has("orderType"));

        LineChart chart = chart(detail);
        // The chart has 6 points, and the one at index 1 has y = 5.
        assertEquals(6, chart.getData().getEntryCount());
        assertEquals(5f, chart.getData().getDataSets().get(0).getValues().get(1).getY(), 0f);
        // highlightValue(x 1, data set 0) selects that point, so the marker shows its value 5 and
        // its time label 10:00.
        chart.highlightValue(1, 0);
        LineChartMarkView marker = (LineChartMarkView) chart.getMarker();
        assertEquals("5", text(marker, R.id.tv_value));
        assertEquals("10:00", text(marker, R.id.tv_date));

        // order source 车销下单: the chart shows that source's figures
        click(detail, R.id.tv_report_shaixuan_type);
        // Picker index 3 is 车销下单: it is sent as orderType CHEXIAO, and the reloaded chart has 3
        // points.
        pick(3);
        assertEquals("CHEXIAO", lastDetailRequest().get("orderType").getAsString());
        assertEquals("车销下单", text(detail, R.id.tv_report_shaixuan_type));
        assertEquals(3, chart(detail).getData().getEntryCount());
    }

    @Test
    public void tableTypesShowTheirRowsForTheirPeriod() {
        openReports();
        // 待发货订单: no filter, this month (the card names a month), rows cut to two decimals
        Activity detail = openCard(3);
        JsonObject sent = lastDetailRequest();
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // A card that names a month sends the first day of this month as startTime and today as
        // endTime.
        assertEquals(DAY.format(first.getTime()), sent.get("startTime").getAsString());
        assertEquals(DAY.format(Calendar.getInstance().getTime()), sent.get("endTime").getAsString());
        // The top header row is hidden for this card.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_report_top_header).getVisibility());
        RecyclerView rows = table(detail);
        assertEquals(2, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("南湖便利店", text(row, R.id.tv_customer_name));
        // Money is shown with two decimals.
        assertEquals("1280.45", text(row, R.id.tv_money));
        assertEquals("李娜", text(row, R.id.tv_yewuyuan));
        assertEquals("未付款", text(row, R.id.tv_pay_status));

        // 库存总值: the card names no month, so the whole history: no dates sent
        detail = openCard(8);
        sent = lastDetailRequest();
        // Card 8 sends flag 9 and no startTime at all.
        assertEquals(9, sent.get("flag").getAsInt());
        assertFalse(sent.has("startTime"));
        rows = table(detail);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("18.45", text(rows.getChildAt(0), R.id.tv_stock_chengben));
        assertEquals("方便面 五连包", text(rows.getChildAt(1), R.id.tv_goods_name));

        // 销售应收 by salesperson: sent as totalType, the first column renamed
        detail = openCard(6);
        // Before a grouping is chosen no totalType is sent, and rows are per customer.
        assertFalse(lastDetailRequest().has("totalType"));
        assertEquals("南湖便利店", text(table(detail).getChildAt(0), R.id.tv_customer_name));
        click(detail, R.id.tv_report_shaixuan_type);
        // Picker index 2 groups by salesperson: it sends totalType SALEPERSON, titles the first
        // column 业务员名称 and leaves one row, for 李娜.
        pick(2);
        assertEquals("SALEPERSON", lastDetailRequest().get("totalType").getAsString());
        assertEquals("业务员名称", text(detail, R.id.tv_customer_name_title));
        rows = table(detail);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("李娜", text(rows.getChildAt(0), R.id.tv_customer_name));
    }

    @Test
    public void dayStepsAndPeriodsChangeTheDatesSent() {
        openReports();
        Activity detail = openCard(4);
        String today = DAY.format(Calendar.getInstance().getTime());
        // The call count is taken before stepping forward; an unchanged count proves that no
        // request went out.
        int calls = server.calls().size();
        // no step past today
        click(detail, R.id.tv_next_step);
        assertEquals(calls, server.calls().size());

        // One step back sends yesterday as both dates and labels the day 昨日.
        click(detail, R.id.tv_last_step);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals(DAY.format(day.getTime()), lastDetailRequest().get("startTime").getAsString());
        assertEquals(DAY.format(day.getTime()), lastDetailRequest().get("endTime").getAsString());
        assertEquals("昨日", text(detail, R.id.tv_report_current_time));
        click(detail, R.id.tv_next_step);
        // Stepping forward from yesterday requests today again.
        assertEquals(today, lastDetailRequest().get("startTime").getAsString());

        // 近七天: from seven days back to today, no day steps
        click(detail, R.id.tv_report_current_time);
        // Period index 1 is 近七天: startTime is today minus seven days (on the 10th it is the 3rd),
        // and endTime is today.
        pick(1);
        day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -7);
        assertEquals(DAY.format(day.getTime()), lastDetailRequest().get("startTime").getAsString());
        assertEquals(today, lastDetailRequest().get("endTime").getAsString());
        // Day steps are hidden while a period is chosen.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_last_step).getVisibility());
        assertEquals(4, chart(detail).getData().getEntryCount());

        // a source with no figures: the server's message, the chart keeps what it showed
        click(detail, R.id.tv_report_shaixuan_type);
        // Source index 4 sends GYS; the server has no figures for it, so the screen shows 暂无数据 and
        // keeps its 4 points.
        pick(4);
        assertEquals("GYS", lastDetailRequest().get("orderType").getAsString());
        assertEquals("暂无数据", toast());
        assertEquals(4, chart(detail).getData().getEntryCount());
    }

    /** Logs in and picks the home screen's report tab, as the user does. */
    private void openReports() {
        // logIn returns the intent that starts home, and home is built from it.
        Intent intent = logIn();
        // These permissions are granted before home is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        home = Robolectric.buildActivity(ManageHomeActivity_.class, intent).setup().get();
        settle();
        home.findViewById(R.id.rb_report).performClick();
        // The clock is moved on 1000 ms before the grid is read.
        advance(1000);
        grid = (RecyclerView) home.findViewById(R.id.swipe_target);
    }

    /** The grid cell at a position, bound by the grid's own adapter. */
    @SuppressWarnings("unchecked")
    private View cell(int position) {
        // The raw Adapter type is why the unchecked warning is suppressed.
        RecyclerView.Adapter adapter = grid.getAdapter();
        // A fresh holder of the position's view type is bound by the adapter, so cells past the
        // laid-out ones, such as 11, can be read; each call builds a new view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private Activity openCard(int position) {
        // performClick returns true only if ll_item has a click listener, which binding sets.
        assertTrue(cell(position).findViewById(R.id.ll_item).performClick());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ReportItemDetailActivity_.class.getName(), intent.getComponent().getClassName());
        // The screen is built from the recorded intent, so it reads the card's extras as started
        // from home.
        Activity detail = Robolectric.buildActivity(ReportItemDetailActivity_.class, intent).setup().get();
        settle();
        return detail;
    }

    private JsonObject lastDetailRequest() {
        List<RecordedCall> calls = server.calls();
        RecordedCall call = calls.get(calls.size() - 1);
        // Only the path is checked, so when an action sends nothing the previous detail request
        // comes back; the day-step test counts calls for that case.
        assertEquals("/v1/Statistics/getStatisticsDetail.do", call.getPath());
        return call.getBody().getAsJsonObject();
    }

    /** Chooses a row of the open picker and confirms it. */
    private void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(dialog.getWindow().getDecorView(), NumberPicker.class)).setValue(index);
        // button1 is the dialog's positive button.
        assertTrue(dialog.findViewById(android.R.id.button1).performClick());
        settle();
    }

    /**
     * This is a pre-order, depth-first search. It returns the view itself if it matches, otherwise
     * the first match among its children, and null when none matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static LineChart chart(Activity detail) {
        // The cast holds only for card types drawn as a chart.
        return (LineChart) ((ViewGroup) detail.findViewById(R.id.ll_report_bottom)).getChildAt(0);
    }

    private static RecyclerView table(Activity detail) {
        RecyclerView rows = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.ll_report_bottom)).getChildAt(0);
        // The table is measured at an exact 1080 px width and an unspecified height, then laid out
        // to that height, so rows become children that getChildAt can reach.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows;
    }

    /**
     * ReportsTest extends AppTestBase, not OrderTestBase, so it keeps its own text helpers.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
