/*
 * Shows a detail screen for one statistics report: a top card with summary figures and filter
 * controls, a title row, and below it either a line chart or a striped table. The report comes
 * from the ItemReportBean passed in the launching intent under "type". initView reads that bean,
 * and setData maps its statistics type to a filter kind, a display kind, a table header layout and
 * a date mode. Only then are the three view areas built, because each of them reads those fields.
 * loadData turns the filter index, date mode and startTime into request parameters. A successful
 * response replaces reportDetail and then either redraws the chart or rebuilds the table adapter.
 * The day arrows and the two option pickers change startTime or a selection index, refresh the
 * labels and request again.
 */
package com.pelretec.manager.YSActivity;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.transition.ArcMotion;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.DisplayUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.BuyerTotalBean;
import com.pelretec.manager.dhbean.ItemReportBean;
import com.pelretec.manager.dhbean.ItemReportType1;
import com.pelretec.manager.dhbean.OrderTypeModelBean;
import com.pelretec.manager.dhbean.ReportEnumBean;
import com.pelretec.manager.dhbean.SaleMlBean;
import com.pelretec.manager.dhbean.SalesYsBean;
import com.pelretec.manager.dhbean.StatisticsBean;
import com.pelretec.manager.dhbean.TotalModeBeanl;
import com.pelretec.manager.dhbean.VisitTotalBean;
import com.pelretec.manager.dhbean.orderShipModelBean;
import com.pelretec.manager.dhutils.CustomChangeBounds;
import com.pelretec.manager.dhutils.DHUtils;
import com.pelretec.manager.dhutils.LineChartMarkView;
import com.pelretec.manager.dhutils.MyIAxisValueFormatter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The layout gives only the empty containers found below; the top card content, title row, table
 * header, chart and list are all added to them in code.
 */
@EActivity(R.layout.act_report_detail)
public class ReportItemDetailActivity extends MyBaseActivity implements View.OnClickListener {

    @ViewById(R.id.ll_report_top)
    CardView ll_report_top;
    /**
     * Receives the report title row and, for table reports, the inflated header row, both added in
     * initReportCenterView.
     */
    @ViewById(R.id.ll_report_center)
    LinearLayout ll_report_center;
    /**
     * Holds either the LineChart or the RecyclerView, never both; initReportBottomView relies on
     * its child count to add the list only once.
     */
    @ViewById(R.id.ll_report_bottom)
    LinearLayout ll_report_bottom;
    @ViewById(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Both toolbar buttons are hidden in initView, so this screen shows neither of them.
     */
    @ViewById(R.id.ib_right)
    ImageButton ib_right;
    @ViewById(R.id.ib_right2)
    ImageButton ib_right2;
    /*****************top_view  start*****************/

    TextView top_tv_title;
    /**
     * These views live in the inflated view_report_ordersum_top layout and stay null until
     * initReportTopView has added that layout and looked them up.
     */
    TextView top_tv_num;
    TextView top_tv_des;
    TextView tv_report_shaixuan_type;
    TextView tv_report_current_time;
    View ll_report_top_header;
    /**
     * The arrows move startTime back or forward one day; the time picker hides them whenever a
     * multi-day range is chosen.
     */
    ImageView tv_last_step, tv_next_step;

    /**
     * Created only on API 21 and above by setMotion, so it stays null on older devices; onDestroy
     * checks for that.
     */
    CustomChangeBounds changeBounds;
    /*****************top_view  end*****************/
    /*****************center_view  start*****************/

    TextView tv_report_title;
    /*****************center_view  end*****************/
    /*****************bottom_view  start*****************/

    LineChart lineChart;
    /*****************bottom_view  end*****************/
    ItemReportBean itemReportBean;

    /**
     * Order matters here: setData must run before the three init methods, because they read the
     * filter kind, display kind, date mode and header layout id that it assigns.
     */
    @AfterViews
    void initView() {
        ib_right2.setVisibility(View.GONE);
        ib_right.setVisibility(View.GONE);
        // The intent must carry an ItemReportBean under "type"; without it the next line throws a
        // NullPointerException.
        itemReportBean = (ItemReportBean) getIntent().getSerializableExtra("type");

        initTitle(itemReportBean.getTitleName() + "详情");
        setMotion();
        setData();
        initReportTopView();
        initReportCenterView();
        initReportBottomView();
        // Until the response arrives, the chart and table are built from an empty reportDetail, so
        // they start out empty.
        loadData();
    }


    /**
     * Derives every per-report setting from the statistics type, and resolves the date mode last
     * because that mode depends on the filter kind chosen in the switch.
     */
    void setData() {
        // Types 1, 2 and 5 become charts filtered by order type. Types 3, 4, 9, 10 and 11 become
        // tables with no filter. Types 6, 7 and 8 become tables filtered by the
        // right_shaixuan_type_by_yewuyan list. Any other type keeps the field defaults: no filter,
        // show_report_type_none and header id 0, so neither a chart nor a table is built.
        switch (itemReportBean.getStatisticsType()) {
            case 1: {
                show_right_shaixuan_type = right_shaixuan_type_by_order;
                show_report_type = show_report_type_sheet;
            }
            break;
            case 2: {
                show_right_shaixuan_type = right_shaixuan_type_by_order;
                show_report_type = show_report_type_sheet;
            }
            break;
            case 3: {
                show_right_shaixuan_type = right_shaixuan_type_none;//待审核
                table_header_layout_id = R.layout.item_shenghe_order;
                show_report_type = show_report_type_table;
            }
            break;
            case 4: {
                show_right_shaixuan_type = right_shaixuan_type_none;//待发货订单
                show_report_type = show_report_type_table;
                table_header_layout_id = R.layout.item_daifahuo_order;
            }
            break;
            case 5: {
                show_right_shaixuan_type = right_shaixuan_type_by_order;
                show_report_type = show_report_type_sheet;
            }
            break;
            case 6: {
                show_right_shaixuan_type = right_shaixuan_type_by_yewuyan;//销售毛利率

                table_header_layout_id = R.layout.item_xiaoshou_maolilu;
                show_report_type = show_report_type_table;
            }
            break;
            case 7: {
                show_right_shaixuan_type = right_shaixuan_type_by_yewuyan;//销售应收
                // Types 7 and 8 share both header and row layouts and have identical adapters;
                // they differ only in the flag sent to the server.
                table_header_layout_id = R.layout.item_shaoshou_money_table_header;
                show_report_type = show_report_type_table;
            }
            break;
            case 8: {
                show_right_shaixuan_type = right_shaixuan_type_by_yewuyan;//预付款
                table_header_layout_id = R.layout.item_shaoshou_money_table_header;
                show_report_type = show_report_type_table;
            }
            break;
            case 9: {
                show_right_shaixuan_type = right_shaixuan_type_none;//库存总值
                table_header_layout_id = R.layout.item_stock_sum_row;
                show_report_type = show_report_type_table;
            }
            break;
            case 10: {
                show_right_shaixuan_type = right_shaixuan_type_none;//客户明细
                table_header_layout_id = R.layout.item_customer_sum_row;
                show_report_type = show_report_type_table;
            }
            break;
            case 11: {
                show_right_shaixuan_type = right_shaixuan_type_none;//客户明细
                table_header_layout_id = R.layout.item_visit_customer_row;
                show_report_type = show_report_type_table;
            }
            break;
        }

        // The array picked here fixes what current_right_shaixuan_index points at: index i in the
        // picker, in the label and in the request code all refer to the same element.
        if (show_right_shaixuan_type == right_shaixuan_type_by_order) {
            ReportEnumBean[] enum_orderType = {
                    ReportEnumBean.OrderType0,
                    ReportEnumBean.OrderType1,
                    ReportEnumBean.OrderType2,
                    ReportEnumBean.OrderType3,
                    ReportEnumBean.OrderType4};
            enum_right_type_list = enum_orderType;
        } else if (show_right_shaixuan_type == right_shaixuan_type_by_yewuyan) {
            ReportEnumBean[] enum_yewuyuanType = {
                    ReportEnumBean.TotalType0,
                    ReportEnumBean.TotalType1,
                    ReportEnumBean.TotalType3
            };
            enum_right_type_list = enum_yewuyuanType;
        } else if (show_right_shaixuan_type == right_shaixuan_type_by_paystate) {
            ReportEnumBean[] enum_payType = {
                    ReportEnumBean.PayType0,
                    ReportEnumBean.PayType1,
                    ReportEnumBean.PayType2,
                    ReportEnumBean.PayType3
            };
            enum_right_type_list = enum_payType;
        }

        //显示所有数据
        if (show_right_shaixuan_type == right_shaixuan_type_none) {
            // An unfiltered report with a null or empty subtitle name asks for all data (mode 2);
            // one with a subtitle asks for the current month (mode 1). A filtered report starts as
            // a single-day query on startTime, which is today at creation.
            if (itemReportBean.getSubtitleName() == null || "".equals(itemReportBean.getSubtitleName())) {
                defaultDateType = 2;
            } else {
                defaultDateType = 1;
            }
        } else {
            defaultDateType = 0;// 单日

        }
    }

    /*****************top_view  start*****************/
    ReportEnumBean[] enum_right_type_list;
    /**
     * Zero means no header row; only the table report types assign a layout here.
     */
    int table_header_layout_id;
    /**
     * Filter kinds; -1 hides the filter label and the header row in the top card and sends no
     * filter key.
     */
    final int right_shaixuan_type_none = -1;
    final int right_shaixuan_type_by_order = 0;
    final int right_shaixuan_type_by_yewuyan = 1;
    final int right_shaixuan_type_by_paystate = 2;
    /**
     * Chosen once in setData from the statistics type; it is not changed afterwards.
     */
    int show_right_shaixuan_type = right_shaixuan_type_none;

    /**
     * Display kinds; onHttpRequestResult uses show_report_type to decide between redrawing the
     * chart and rebuilding the table.
     */
    final int show_report_type_sheet = 0;
    final int show_report_type_table = 1;
    final int show_report_type_none = -1;
    int show_report_type = show_report_type_none;


    /**
     * Assigned by setData and by the time picker. Modes 0 and 3 take their start from startTime,
     * mode 1 computes the first of the month in loadData, and mode 2 sends no dates at all.
     */
    int defaultDateType = 0; // 0 日报  1 月报  2 全部 ，3 自定义

    /**
     * Starts null, is replaced by an empty object in initReportBottomView, and is replaced by the
     * parsed response on every successful request.
     */
    ItemReportType1 reportDetail;
    /**
     * Created once and reused; each table refresh only swaps its adapter.
     */
    RecyclerView recyclerView;

    /**
     * Builds the summary card from the bean's title, subtitle and third-title fields, and wires
     * the arrows and both pickers to onClick.
     */
    void initReportTopView() {
        View view_top = getLayoutInflater().inflate(R.layout.view_report_ordersum_top, null);
        ll_report_top.addView(view_top);
        // The activity-level findViewById finds these ids only because view_top was added to
        // ll_report_top on the line above.
        tv_report_shaixuan_type = (TextView) findViewById(R.id.tv_report_shaixuan_type);
        tv_report_current_time = (TextView) findViewById(R.id.tv_report_current_time);

        ll_report_top_header = findViewById(R.id.ll_report_top_header);
        tv_last_step = (ImageView) findViewById(R.id.tv_last_step);
        tv_next_step = (ImageView) findViewById(R.id.tv_next_step);
        tv_next_step.setOnClickListener(this);
        tv_last_step.setOnClickListener(this);
        tv_report_shaixuan_type.setOnClickListener(this);
        tv_report_current_time.setOnClickListener(this);

        top_tv_title = (TextView) findViewById(R.id.tv_top_title);
        top_tv_num = (TextView) findViewById(R.id.tv_num);
        top_tv_des = (TextView) findViewById(R.id.tv_des);

        // Modes 0 and 1 get the month suffix and mode 2 gets the all-data suffix. Mode 3 cannot
        // occur yet, because only the time picker sets it.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if (defaultDateType == 0 || defaultDateType == 1) {
            spannableString.append(itemReportBean.getSubtitleValue() + "(本月)");
        } else {
            spannableString.append(itemReportBean.getSubtitleValue() + "(全部)");
        }
        // The single-argument AbsoluteSizeSpan size is in pixels, not dp, so the suffix size does
        // not scale with screen density.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(34);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ff67));
        // Both spans start at the length of the subtitle value, so only the appended suffix is
        // styled. For a value "120", the text "120(本月)" has spans from index 3 to the end.
        // EXCLUSIVE_INCLUSIVE also extends them to text appended later.
        spannableString.setSpan(colorSpan, itemReportBean.getSubtitleValue().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan, itemReportBean.getSubtitleValue().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        top_tv_num.setText(spannableString);

        top_tv_title.setText(itemReportBean.getTitleName());
        top_tv_des.setText(itemReportBean.getThreetitleName() + itemReportBean.getThreetitleValue());

        // Filtered reports show the initial selections, index 0 of each list; unfiltered reports
        // hide the filter label and the whole header row.
        if (show_right_shaixuan_type != right_shaixuan_type_none) {
            tv_report_shaixuan_type.setText(enum_right_type_list[current_right_shaixuan_index].getName());
            tv_report_current_time.setText(enum_timeType_list[current_time_index].getName());
        } else {
            tv_report_shaixuan_type.setVisibility(View.GONE);
            ll_report_top_header.setVisibility(View.GONE);
        }

    }
    /*****************top_view  end*****************/


    /*****************center_view  start*****************/
    int current_time_index = 0;
    /**
     * Index into enum_right_type_list, starting at 0. The filter picker changes it only when a
     * different entry is chosen.
     */
    int current_right_shaixuan_index = 0;

    ReportEnumBean[] enum_timeType_list = {
            ReportEnumBean.Time1,
            ReportEnumBean.Time2,
            ReportEnumBean.Time3,
            ReportEnumBean.Time4,
            ReportEnumBean.Time5
    };

    /**
     * Indexed by statistics type minus one, so type 1 uses the first entry and type 11 the
     * eleventh; the trailing empty entries belong to no type handled in setData.
     */
    final String[] reportTitle = {
            "订单总数分时段趋势图", "订单总金额分时段趋势图", "待审核订单明细", "待发货订单明细",
            "销售额分时段趋势图", "销售毛利率明细", "销售应收明细", "预付款明细", "库存总值明细", "客户明细",
            "客户明细", "", "", "", "", "", ""
    };


    /**
     * Adds a 50dp white title row with a 15dp left inset, then, for table reports, the column
     * header matching the row layout used in initReportBottomView.
     */
    void initReportCenterView() {
        tv_report_title = new TextView(this);
        tv_report_title.setBackgroundResource(R.color.white);
        tv_report_title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 50)));
        tv_report_title.setPadding(DisplayUtil.dip2px(this, 15), 0, 0, 0);
        tv_report_title.setGravity(Gravity.CENTER_VERTICAL);
        tv_report_title.setTextColor(getResources().getColor(R.color.color_43));
        tv_report_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv_report_title.setText(getReportTitle());
        ll_report_center.addView(tv_report_title);

        //tablehead
        if (show_report_type == show_report_type_table) {
            if (table_header_layout_id != 0) {
                View view_table_header = getLayoutInflater().inflate(table_header_layout_id, null);
                // The shared header for types 7 and 8 gets 50dp, while the other table headers get
                // 30dp.
                if (itemReportBean.getStatisticsType() == 7 || itemReportBean.getStatisticsType() == 8) {
                    view_table_header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 50)));
                } else {
                    view_table_header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 30)));
                }
                ll_report_center.addView(view_table_header);
            }
        }

    }
    /*****************center_view  end*****************/


    /*****************bottom_view  start*****************/
    void initReportBottomView() {
        // An empty object lets the getters below be called before any response. A null list from
        // any getter is replaced by an empty ArrayList, so the adapter always gets a list.
        if (reportDetail == null) {
            reportDetail = new ItemReportType1();
        }
        if (recyclerView == null) {
            recyclerView = new RecyclerView(this);
            recyclerView.setBackgroundResource(R.color.bg_color);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Chart types delegate to initSheet. Each table type builds a fresh CommonAdapter bound to
        // its own row layout and model list, which is how new response data reaches the screen.
        switch (itemReportBean.getStatisticsType()) {
            case 1: {
                initSheet();
            }
            break;
            case 2: {
                initSheet();
            }
            break;
            case 3: {
                recyclerView.setAdapter(new CommonAdapter<OrderTypeModelBean>(this,
                        R.layout.item_shenghe_order,
                        reportDetail.getOrderTypeModels() != null ? reportDetail.getOrderTypeModels() : new ArrayList<>()) {
                    @Override
                    protected void convert(ViewHolder holder, OrderTypeModelBean o, int position) {
                        holder.setText(R.id.tv_title, o.getModelName());
                        holder.setText(R.id.tv_num, o.getModelCount() + "");

                        holder.setTextColor(R.id.tv_num, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_title, getResources().getColor(R.color.color_3));

                        // Rows are striped by position parity: odd positions (1, 3, ...) get the
                        // line_1px color and even positions get white.
                        if (position % 2 != 0) {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.line_1px));
                        } else {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.white));
                        }
                    }
                });
            }
            break;
            case 4: {
                recyclerView.setAdapter(new CommonAdapter<orderShipModelBean>(this,
                        R.layout.item_daifahuo_order,
                        reportDetail.getOrderShipModels() != null ? reportDetail.getOrderShipModels() : new ArrayList<>()) {
                    @Override
                    protected void convert(ViewHolder holder, orderShipModelBean o, int position) {
                        holder.setText(R.id.tv_customer_name, o.getBuyerName());
                        // setScale(2, ROUND_DOWN) truncates toward zero instead of rounding, so
                        // 12.349 shows as 12.34 and -1.239 as -1.23.
                        holder.setText(R.id.tv_money, o.getGoodsAmout().setScale(2, BigDecimal.ROUND_DOWN) + "");
                        holder.setText(R.id.tv_yewuyuan, o.getSalesPerson());
                        // Concatenating with "" turns any value into text; a null becomes the word
                        // "null" instead of throwing.
                        holder.setText(R.id.tv_pay_status, o.getPayType() + "");

                        holder.setTextColor(R.id.tv_customer_name, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_money, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_yewuyuan, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_pay_status, getResources().getColor(R.color.color_3));

                        if (position % 2 != 0) {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.line_1px));
                        } else {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.white));
                        }
                    }
                });
            }
            break;
            case 5: {
                initSheet();
            }
            break;
            case 6: {
                recyclerView.setAdapter(new CommonAdapter<SaleMlBean>(this,
                        R.layout.item_xiaoshou_maolilu,
                        reportDetail.getOrderSalesMlModels() != null ? reportDetail.getOrderSalesMlModels() : new ArrayList<>()) {
                    @Override
                    protected void convert(ViewHolder holder, SaleMlBean o, int position) {
                        holder.setText(R.id.tv_customer_name, o.getBuyerName());
                        holder.setText(R.id.tv_money, o.getSalesAmout().setScale(2, BigDecimal.ROUND_DOWN) + "");
                        holder.setText(R.id.tv_chengben, o.getCostAmout().setScale(2, BigDecimal.ROUND_DOWN) + "");
                        holder.setText(R.id.tv_maoli, o.getMlAmout().setScale(2, BigDecimal.ROUND_DOWN) + "");
                        // The margin rate is shown as the raw value followed by a percent sign,
                        // with no scaling or rounding applied here.
                        holder.setText(R.id.tv_maoli_lv, o.getSalesMll() + "%");

                        holder.setTextColor(R.id.tv_customer_name, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_money, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_chengben, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_maoli, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_maoli_lv, getResources().getColor(R.color.color_3));

                        if (position % 2 != 0) {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.line_1px));
                        } else {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.white));
                        }
                    }
                });
            }
            break;
            case 7: {
                // Each column value is truncated to two decimals; a null BigDecimal from any of
                // these getters would throw inside convert.
                recyclerView.setAdapter(new CommonAdapter<SalesYsBean>(this,
                        R.layout.item_shaoshou_money_table_row,
                        reportDetail.getOrderSalesYsModels() != null ? reportDetail.getOrderSalesYsModels() : new ArrayList<>()) {
                    @Override
                    protected void convert(ViewHolder holder, SalesYsBean o, int position) {
                        holder.setText(R.id.tv_customer_name, o.getBuyerName());
                        holder.setText(R.id.tv_money, o.getQcAmount().setScale(2, BigDecimal.ROUND_DOWN) + "");
                        holder.setText(R.id.tv_chuhuo, o.getChAmount().setScale(2, BigDecimal.ROUND_DOWN) + "");
                        holder.setText(R.id.tv_xinshou, o.getXsAmount().setScale(2, BigDecimal.ROUND_DOWN) + "");
                        holder.setText(R.id.tv_qichu_money, o.getQmAmount().setScale(2, BigDecimal.ROUND_DOWN) + "");

                        holder.setTextColor(R.id.tv_customer_name, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_money, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_chuhuo, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_xinshou, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_qichu_money, getResources().getColor(R.color.color_3));

                        if (position % 2 != 0) {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.line_1px));
                        } else {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.white));
                        }
                    }
                });
            }
            break;
            case 8: {
                // Same adapter and row layout as type 7, reading the same getOrderSalesYsModels
                // list.
                recyclerView.setAdapter(new CommonAdapter<SalesYsBean>(this,
                        R.layout.item_shaoshou_money_table_row,
                        reportDetail.getOrderSalesYsModels() != null ? reportDetail.getOrderSalesYsModels() : new ArrayList<>()) {
                    @Override
                    protected void convert(ViewHolder holder, SalesYsBean o, int position) {
                        holder.setText(R.id.tv_customer_name, o.getBuyerName());
                        holder.setText(R.id.tv_money, o.getQcAmount().setScale(2, BigDecimal.ROUND_DOWN) + "");
                        holder.setText(R.id.tv_chuhuo, o.getChAmount().setScale(2, BigDecimal.ROUND_DOWN) + "");
                        holder.setText(R.id.tv_xinshou, o.getXsAmount().setScale(2, BigDecimal.ROUND_DOWN) + "");
                        holder.setText(R.id.tv_qichu_money, o.getQmAmount().setScale(2, BigDecimal.ROUND_DOWN) + "");

                        holder.setTextColor(R.id.tv_customer_name, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_money, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_chuhuo, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_xinshou, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_qichu_money, getResources().getColor(R.color.color_3));

                        if (position % 2 != 0) {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.line_1px));
                        } else {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.white));
                        }
                    }
                });
            }
            break;
            case 9: {//库存总值

                recyclerView.setAdapter(new CommonAdapter<TotalModeBeanl>(this,
                        R.layout.item_stock_sum_row,
                        reportDetail.getStockTotalModels() != null ? reportDetail.getStockTotalModels() : new ArrayList<>()) {
                    @Override
                    protected void convert(ViewHolder holder, TotalModeBeanl o, int position) {
                        holder.setText(R.id.tv_goods_name, o.getGoodsName());
                        holder.setText(R.id.tv_stock, o.getStockCount() + "");
                        holder.setText(R.id.tv_stock_chengben, o.getCostPrice().setScale(2, BigDecimal.ROUND_DOWN) + "");
                        // Unlike the cost column, the stock amount is printed without setScale, so
                        // it shows whatever precision the value carries.
                        holder.setText(R.id.tv_stock_sum, o.getStockAmount() + "");

                        holder.setTextColor(R.id.tv_goods_name, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_stock, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_stock_chengben, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_stock_sum, getResources().getColor(R.color.color_3));

                        if (position % 2 != 0) {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.line_1px));
                        } else {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.white));
                        }
                    }
                });
            }
            break;
            case 10: {//客户明细

                recyclerView.setAdapter(new CommonAdapter<BuyerTotalBean>(this,
                        R.layout.item_customer_sum_row,
                        reportDetail.getBuyerTotalModels() != null ? reportDetail.getBuyerTotalModels() : new ArrayList<>()) {
                    @Override
                    protected void convert(ViewHolder holder, BuyerTotalBean o, int position) {
                        holder.setText(R.id.tv_customer_name, o.getBuyerName());
                        holder.setText(R.id.tv_customer_contact_people, o.getLegalPerson() + "");
                        holder.setText(R.id.tv_tel, o.getBuyerMobile() + "");
                        holder.setText(R.id.tv_area, o.getRegionName() + "");

                        holder.setTextColor(R.id.tv_customer_name, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_customer_contact_people, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_tel, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_area, getResources().getColor(R.color.color_3));

                        if (position % 2 != 0) {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.line_1px));
                        } else {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.white));
                        }
                    }
                });
            }
            break;

            case 11: {//客户拜访明细

                recyclerView.setAdapter(new CommonAdapter<VisitTotalBean>(this,
                        R.layout.item_visit_customer_row,
                        reportDetail.getVistPlanTotalModels() != null ? reportDetail.getVistPlanTotalModels() : new ArrayList<>()) {
                    @Override
                    protected void convert(ViewHolder holder, VisitTotalBean o, int position) {
                        holder.setText(R.id.tv_customer_name, o.getBuyerName());
                        holder.setText(R.id.tv_address, o.getBuyerAddress() + "");
                        // The sign status is set directly, without concatenation, so it must
                        // already be a String.
                        holder.setText(R.id.tv_status, o.getVistSignStatus());


                        holder.setTextColor(R.id.tv_customer_name, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_address, getResources().getColor(R.color.color_3));
                        holder.setTextColor(R.id.tv_status, getResources().getColor(R.color.color_3));

                        if (position % 2 != 0) {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.line_1px));
                        } else {
                            holder.setBackgroundColor(R.id.ll_item, getResources().getColor(R.color.white));
                        }
                    }
                });
            }
            break;
        }
        // Both checks keep the list from being added twice: chart types leave the adapter null,
        // and later table refreshes find the bottom container already holding the list. Making the
        // list unfocusable keeps it from taking focus when its data changes.
        if (recyclerView.getAdapter() != null && ll_report_bottom.getChildCount() == 0) {
            recyclerView.setFocusable(false);
            ll_report_bottom.addView(recyclerView);
        }
    }


    /**
     * Creates and styles the chart on the first call and only clears it on later calls. It then
     * rebuilds one cubic line from reportDetail's statistics models.
     */
    void initSheet() {

        // Reusing the chart keeps ll_report_bottom at a single child across refreshes.
        if (lineChart != null) {
            lineChart.clear();
        } else {
            lineChart = new LineChart(this);
            lineChart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 250)));
            ll_report_bottom.addView(lineChart);
            Description description = new Description();
            description.setText("");
            lineChart.setDescription(description);
            lineChart.setEnabled(true);
            lineChart.setBackgroundResource(R.color.white);
            lineChart.setDragEnabled(true);
            lineChart.setNoDataText("暂无数据");
            lineChart.setNoDataTextColor(getResources().getColor(R.color.color_1e));
            lineChart.getAxisRight().setEnabled(false);
            lineChart.setDrawGridBackground(false);
            // Pinch zoom is disabled while dragging stays enabled; the marker view shows the value
            // of the touched point.
            lineChart.setScaleEnabled(false);
            LineChartMarkView myMarkerView = new LineChartMarkView(this, R.layout.line_markview);
            myMarkerView.setChartView(lineChart);
            lineChart.setMarker(myMarkerView);
        }
        ArrayList<Entry> ysValues = new ArrayList<>();
        if (reportDetail != null && reportDetail.getStatisticsModels() != null) {

            // Each model's position in the list becomes its x value and getModelY its y. Three
            // models give points (0, y0), (1, y1) and (2, y2), and the axis formatter turns these
            // indexes into labels.
            for (int i = 0; i < reportDetail.getStatisticsModels().size(); i++) {
                ysValues.add(new Entry(i, ((StatisticsBean) reportDetail.getStatisticsModels().get(i)).getModelY()));
            }
        }
        // The dataset is labelled with the currently selected time range name.
        LineDataSet ysLineDataSet = new LineDataSet(ysValues, enum_timeType_list[current_time_index].getName());
        ysLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        ysLineDataSet.setColor(getResources().getColor(R.color.color_1e));

        ysLineDataSet.setCircleColor(getResources().getColor(R.color.color_9));
        ysLineDataSet.setHighLightColor(Color.BLACK);
        ysLineDataSet.setHighlightEnabled(true);
        ysLineDataSet.setDrawCircles(true);
        ysLineDataSet.setValueTextColor(Color.BLACK);

        ysLineDataSet.setLineWidth(1f);
        ysLineDataSet.setCircleRadius(2f);
        ysLineDataSet.setHighlightLineWidth(0.5f);
        // The highlight line is drawn dashed, with 10-unit dashes, 5-unit gaps and no phase
        // offset.
        ysLineDataSet.enableDashedHighlightLine(10f, 5f, 0f);


        ysLineDataSet.setValueTextSize(12f);
        ysLineDataSet.setDrawFilled(true);
        ysLineDataSet.setDrawValues(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.color_3));
        xAxis.setTextSize(12f);
        xAxis.setGranularity(1f); // only intervals of 1
        xAxis.setGranularityEnabled(true);
        xAxis.setGridColor(Color.parseColor("#30FFFFFF"));
        // The formatter receives the selected time enum and the same model list, so x labels match
        // the entry indexes. reportDetail must be non-null here, which holds at startup because
        // initReportBottomView creates it before calling this.
        xAxis.setValueFormatter(new MyIAxisValueFormatter(enum_timeType_list[current_time_index], reportDetail.getStatisticsModels()));


        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.color_3));
        leftAxis.setTextSize(12f);

        // On API 21 and above the area under the line is filled with a drawable; older devices get
        // a flat color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ysLineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.report_full_bg));
        } else {
            ysLineDataSet.setFillColor(getResources().getColor(R.color.d2));
        }

        // With no entries the chart is cleared, which makes it show the no-data text configured at
        // creation.
        if (ysValues != null && ysValues.size() > 0) {
            LineData tyLineData = new LineData(ysLineDataSet);
            lineChart.setData(tyLineData);
            lineChart.invalidate();
            // Both axes animate over 2000 ms with linear easing each time new data is set.
            lineChart.animateY(2000, Easing.EasingOption.Linear);
            lineChart.animateX(2000, Easing.EasingOption.Linear);
        } else {
            lineChart.clear();
        }


    }
    /*****************bottom_view  end*****************/


    @Override
    public void onClick(View v) {
        // The arrows call changReportTime with 1 for back and 2 for forward; the two labels open
        // option pickers.
        switch (v.getId()) {
            case R.id.tv_next_step: {
                changReportTime(2);
            }
            break;
            case R.id.tv_report_current_time: {
                ArrayList<String> times = new ArrayList<>();
                for (ReportEnumBean reportEnumBean : enum_timeType_list) {
                    times.add(reportEnumBean.getName());
                }
                // The picker preselects the current time index; picking any entry, even the same
                // one, recomputes startTime and reloads.
                DHUtils.createOptionPicker(this, times, current_time_index, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int i, String s) {
                        current_time_index = i;
                        // Time codes must be numeric strings, since parseInt throws on anything
                        // else. Code 0 means a single day that can be stepped with the arrows, and
                        // any other code is a range ending today.
                        if (Integer.parseInt(enum_timeType_list[current_time_index].getCode()) == 0) {//当前日
                            defaultDateType = 0;// 单日
                            tv_last_step.setVisibility(View.VISIBLE);
                            tv_next_step.setVisibility(View.VISIBLE);
                        } else {
                            defaultDateType = 3;// 自定义
                            tv_last_step.setVisibility(View.GONE);
                            tv_next_step.setVisibility(View.GONE);
                        }
                        startTime = Calendar.getInstance();
                        // startTime becomes now minus code days. Code "7" puts it seven days back,
                        // which gives the label "近7天" and a request from that date to today.
                        startTime.set(Calendar.DAY_OF_YEAR, startTime.get(Calendar.DAY_OF_YEAR) - Integer.parseInt(enum_timeType_list[current_time_index].getCode()));
                        refreshTextViewData();
                        loadData();
                    }
                }).show();
            }
            break;
            case R.id.tv_last_step: {
                changReportTime(1);
            }
            break;
            case R.id.tv_report_shaixuan_type: {
                ArrayList<String> strings = new ArrayList<>();
                for (ReportEnumBean reportEnumBean : enum_right_type_list) {
                    strings.add(reportEnumBean.getName());
                }
                DHUtils.createOptionPicker(this, strings, current_right_shaixuan_index, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int i, String s) {
                        // Picking the entry that is already selected returns without reloading.
                        if (current_right_shaixuan_index != i) {//改变了单据类型
                            current_right_shaixuan_index = i;
                        } else {
                            return;
                        }
                        refreshTextViewData();
                        loadData();
                        // Only types 7 and 8 use this header. Index 2 of their filter list,
                        // TotalType3, relabels the first column; the other indexes restore the
                        // default label.
                        if (table_header_layout_id == R.layout.item_shaoshou_money_table_header) {
                            TextView textView = (TextView) findViewById(R.id.tv_customer_name_title);
                            if (i == 2) {
                                textView.setText("业务员名称");
                            } else {
                                textView.setText("客户名称");
                            }
                        }
                    }
                }).show();
            }
            break;
        }
    }

    /**
     * flag 1 moves startTime back one day and any other flag moves it forward. Moving forward is
     * ignored once startTime is today, so the range never reaches past today.
     */
    void changReportTime(int flag) {
        if (differentDays(startTime) == 0 && flag == 2) {

        } else {
            if (flag == 1) {
                // Calendar is lenient by default, so stepping back from day 1 of the year lands on
                // the last day of the previous year.
                startTime.set(Calendar.DAY_OF_YEAR, startTime.get(Calendar.DAY_OF_YEAR) - 1);
            } else {
                startTime.set(Calendar.DAY_OF_YEAR, startTime.get(Calendar.DAY_OF_YEAR) + 1);
            }
            refreshTextViewData();
            loadData();
        }
    }

    /**
     * Brings the date label, filter label and title row in line with startTime and the current
     * selections after any change.
     */
    void refreshTextViewData() {

        // The forward arrow is dimmed at today to match the block in changReportTime.
        if (differentDays(startTime) == 0) {
            tv_next_step.setAlpha(0.3f);
        } else {
            tv_next_step.setAlpha(1f);
        }

        if (differentDays(startTime) == 0) {
            tv_report_current_time.setText("今日");
        } else if (differentDays(startTime) == 1) {
            tv_report_current_time.setText("昨日");
        } else if (differentDays(startTime) == 2) {
            tv_report_current_time.setText("前日");
        } else {
            // Beyond two days back, a range shows "近N天" with N counted from today, while a single
            // day shows its MM-dd date.
            if (defaultDateType == 3) {
                tv_report_current_time.setText("近" + differentDays(startTime) + "天");
            } else {
                tv_report_current_time.setText(new SimpleDateFormat("MM-dd").format(startTime.getTime()));
            }
        }
        // Indexes enum_right_type_list, so it relies on a filter list being set.
        tv_report_shaixuan_type.setText(enum_right_type_list[current_right_shaixuan_index].getName());

        tv_report_title.setText(getReportTitle());
    }

    /**
     * Combines the per-type title with a suffix chosen by date mode. For example, type 3 in mode 2
     * gives "待审核订单明细-全部", and mode 0 appends the MM-dd date and the filter name.
     */
    String getReportTitle() {
        String reportTitle1 = null;
        if (defaultDateType == 2) {//全部
            reportTitle1 = reportTitle[itemReportBean.getStatisticsType() - 1] + "-全部";
        } else if (defaultDateType == 1) {//本月
            reportTitle1 = reportTitle[itemReportBean.getStatisticsType() - 1] + "-当月";
        } else if (defaultDateType == 0) {//按照状态选
            reportTitle1 = reportTitle[itemReportBean.getStatisticsType() - 1] + "—" + new SimpleDateFormat("MM-dd").format(startTime.getTime()) + "—" + enum_right_type_list[current_right_shaixuan_index].getName();
        } else if (defaultDateType == 3) {
            reportTitle1 = reportTitle[itemReportBean.getStatisticsType() - 1] + "—" + enum_timeType_list[current_time_index].getName() + "—" + enum_right_type_list[current_right_shaixuan_index].getName();
        }
        // Null for any date mode other than 0 to 3.
        return reportTitle1;
    }


    /**
     * Shared by the arrows, the time picker, the title and loadData. differentDays also resets its
     * hour, minute and second to zero whenever it is measured.
     */
    Calendar startTime = Calendar.getInstance();
    /**
     * Request dates use this year-month-day pattern.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Each call shows a progress dialog with the cancelable flag false and sends one request; the
     * override below handles the response.
     */
    void loadData() {

        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();

        String code = null;
        if (enum_right_type_list != null) {
            code = enum_right_type_list[current_right_shaixuan_index].getCode();
        }
        // A null or empty filter code adds no filter key, so the server gets no filter for that
        // request.
        if (code != null && !"".equals(code)) {
            if (show_right_shaixuan_type == right_shaixuan_type_by_order) {
                map.put("orderType", code);

            } else if (show_right_shaixuan_type == right_shaixuan_type_by_yewuyan) {
                map.put("totalType", code);
            } else if (show_right_shaixuan_type == right_shaixuan_type_by_paystate) {
                map.put("payType", code);
            }
        }

        if (defaultDateType == 0) {// 单日查询
            map.put("startTime", sdf.format(startTime.getTime()));
            map.put("endTime", sdf.format(startTime.getTime()));
        } else if (defaultDateType == 1) {//本月
            // Month mode covers the first day of the current month through today.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            map.put("startTime", sdf.format(calendar.getTime()));
            map.put("endTime", sdf.format(new Date()));
        } else if (defaultDateType == 2) {//全部

        } else if (defaultDateType == 3) {// 自定义时间

            // Custom mode runs from startTime, already moved back by the picked code, to today.
            map.put("startTime", sdf.format(startTime.getTime()));
            map.put("endTime", sdf.format(new Date()));
        }

        // The statistics type is always sent as flag, and it alone tells the server which report
        // to build.
        map.put("flag", itemReportBean.getStatisticsType());

        // Request id 140 is passed along, although the response handler below does not check it.
        httpRequest(this, "/v1/Statistics/getStatisticsDetail.do", map, 140);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        // Only a SUCCESS call status changes anything here; any other status leaves the current
        // chart or table unchanged.
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            // Serialising the generic data back to JSON and parsing it with a TypeToken converts
            // it into an ItemReportType1.
            reportDetail = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ItemReportType1>() {
            }.getType());

            // Chart reports only redraw the chart; table reports rebuild the adapter, which reuses
            // the list already in ll_report_bottom.
            if (show_report_type == show_report_type_sheet) {
                initSheet();
            } else if (show_report_type == show_report_type_table) {
                initReportBottomView();
            }
        }
    }

    /**
     * Detaches the transition from the top card and, on API 21 and above, clears the window's
     * shared-element transitions set in setMotion.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (changeBounds != null) {
            changeBounds.removeListener(null);
            changeBounds.removeTarget(ll_report_top);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setSharedElementEnterTransition(null);
                getWindow().setSharedElementReturnTransition(null);
            }

        }

    }

    /**
     * Returns whole days from the given calendar's date to today, after setting both to midnight.
     * It changes the passed calendar in place. A calendar two days back gives 2, and a future date
     * gives a negative count.
     */
    public int differentDays(Calendar calst) {
        calst.set(Calendar.HOUR_OF_DAY, 0);
        calst.set(Calendar.MINUTE, 0);
        calst.set(Calendar.SECOND, 0);
        Calendar caled = Calendar.getInstance();
        caled.set(Calendar.HOUR_OF_DAY, 0);
        caled.set(Calendar.MINUTE, 0);
        caled.set(Calendar.SECOND, 0);
        // Both times are converted to whole seconds before subtracting. A two-day gap is 172800
        // seconds, and 172800 / 3600 / 24 = 2; integer division drops any remainder left by the
        // milliseconds.
        int days = ((int) (caled.getTime().getTime() / 1000) - (int) (calst.getTime().getTime() / 1000)) / 3600 / 24;
        return days;
    }

    /**
     * On API 21 and above, the top card moves along an arc, with minimum angles of 10 degrees and
     * fast-out-slow-in easing, for both the enter and return shared-element transitions.
     */
    void setMotion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ArcMotion arcMotion = new ArcMotion();
            arcMotion.setMinimumHorizontalAngle(10);
            arcMotion.setMinimumVerticalAngle(10);
            Interpolator interpolator = AnimationUtils.loadInterpolator(this,
                    android.R.interpolator.fast_out_slow_in);
            changeBounds = new CustomChangeBounds();
            changeBounds.setPathMotion(arcMotion);
            changeBounds.setInterpolator(interpolator);
            changeBounds.addTarget(ll_report_top);
            getWindow().setSharedElementEnterTransition(changeBounds);
            getWindow().setSharedElementReturnTransition(changeBounds);
        }
    }
}
