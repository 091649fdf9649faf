/*
 * Static helpers with no shared state. They check passwords, phone numbers and names against
 * regular expressions and count text length with Chinese characters weighted double. They also
 * mask phone numbers and read RecyclerView and SmartRefreshLayout state. Other helpers show AMap
 * dialogs for one point or a route, open wheel pickers for dates and times, and wrap dialogs. Each
 * map method, dialog helper and date or time picker shows itself before returning, but
 * createOptionPicker returns an unshown picker. Because the view and dialog methods touch the UI,
 * they must run on the main thread with a live Activity or Context.
 */
package com.pelretec.manager.dhutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.TimePicker;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.infrastructure.utils.DisplayUtil;
import com.pelretec.manager.R;
import com.pelretec.manager.dhbean.AMapBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DHUtils {

    /**
     * 验证密码
     */
    public static boolean matchingPaw(String pwd) {
        // Accepts only 8 to 20 ASCII letters or digits, anchored at both ends. For example,
        // "abc12345" passes, while "abc_1234" (underscore) or any 7-character string fails. The
        // pattern is compiled again on every call.
        String pat2 = "^[0-9A-Za-z]{8,20}$";
        Pattern p2 = Pattern.compile(pat2);
        Matcher mather2 = p2.matcher(pwd);
        return mather2.matches();
    }

    /**
     * 固定电话验证
     *
     * @param phone 固定电话
     */
    public static boolean matchingTelephone(String phone) {
        // Requires an area code (0 plus two or three digits), a hyphen and a 7 or 8 digit number.
        // An optional prefix (0 or + with two or three digits and a hyphen) may come first, and an
        // optional extension (a hyphen and three or more digits) may come last. So "010-12345678"
        // and "010-12345678-123" match, but "12345678" does not, because the area-code group is
        // mandatory.
        String pat2 = "^(([0\\+]\\d{2,3}-)?(0\\d{2,3})-)(\\d{7,8})(-(\\d{3,}))?$";
        Pattern p2 = Pattern.compile(pat2);
        Matcher mather2 = p2.matcher(phone);
        return mather2.matches();
    }

    /**
     * 验证手机号
     *
     * @param phone 检验手机号
     */
    public static boolean matchingTel(String phone) {
        // Needs exactly eleven digits: a leading 1, a second digit from 3 to 9, then nine more.
        // Spaces, hyphens or any prefix make it fail.
        String pat2 = "^1[3456789][0-9]{9}$";
        Pattern p2 = Pattern.compile(pat2);
        Matcher mather2 = p2.matcher(phone);
        return mather2.matches();
    }

    /**
     * 姓名验证 字符汉字 限制2到20个字符
     *
     * @param username 姓名名字
     */
    public static boolean matchingUseName(String username) {
        String pat2 = "^[a-zA-Z0-9\u4e00-\u9fa5]{2,20}$";
        Pattern p2 = Pattern.compile(pat2);
        Matcher mather2 = p2.matcher(username);
        return mather2.matches();
    }

    /**
     * 验证名字长度 中文算2个字符
     */
    public static int CharLength(String username) {
        int length = 0;
        for (int i = 0; i < username.toCharArray().length; i++) {
            char index_char = username.toCharArray()[i];
            String pat2 = "^[\u4e00-\u9fa5]$";
            Pattern p2 = Pattern.compile(pat2);
            Matcher mather2 = p2.matcher(index_char + "");
            if (mather2.matches()) {
                length += 2;
            } else {
                length += 1;
            }
        }
        return length;
    }

    /**
     * 手机号隐藏
     */
    public static String hideTel(String pNumber) {
        // Only input longer than 6 characters is masked, with indexes 3 to 6 replaced by '*'. So
        // "13812345678" gives "138****5678" and "1234567" gives "123****". Null, empty or
        // 6-or-fewer-character input returns an empty string, not the input.
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(pNumber) && pNumber.length() > 6) {
            char c;
            for (int i = 0; i < pNumber.length(); i++) {
                c = pNumber.charAt(i);

                if (i >= 3 && i <= 6) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 判断recycleView是否是在最底部
     */
    public static boolean isVisBottom(RecyclerView recyclerView) {
        // The cast needs a LinearLayoutManager or a subclass; any other manager throws
        // ClassCastException. The result is true only when a child is attached, the last visible
        // position is the adapter's last index, and scrolling is idle. An empty list has no
        // children and returns false.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerView.getScrollState();
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == recyclerView.SCROLL_STATE_IDLE) {
            return true;
        }
        return false;
    }

    /**
     * 返回recycleview第一个可见item的position
     */
    public static int isVisUp(RecyclerView recyclerView) {
        // Despite the variable name, this is the first visible adapter position. It is
        // RecyclerView.NO_POSITION (-1) when nothing is laid out, and the same cast rule as
        // isVisBottom applies.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        return lastVisibleItemPosition;
    }

    /**
     * For a list row that is reused: the first call keeps the view's own text colours (under the
     * view's id as tag key), later calls put them back before a row sets a status colour.
     */
    public static void restoreTextColor(TextView tv) {
        // setTag with a key requires that key to be a resource id, so the TextView needs an id
        // declared as a resource.
        Object defaultColors = tv.getTag(tv.getId());
        if (defaultColors == null) {
            tv.setTag(tv.getId(), tv.getTextColors());
        } else {
            tv.setTextColor((ColorStateList) defaultColors);
        }
    }

    // 恢复smartRefreshLayout 状态
    public static void recycleViewRestore(SmartRefreshLayout smartRefreshLayout, boolean success) {
        // Each state is checked on its own, so whichever of refresh or load-more is running is
        // finished with the success flag. When the layout is idle, nothing is called.
        if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh(success);
        }
        if (smartRefreshLayout.getState() == RefreshState.Loading) {
            smartRefreshLayout.finishLoadMore(success);
        }
    }

    /**
     * 显示AMap高德地图页面
     *
     * @param latLng 定位坐标
     * @param title  定位标志点名称
     */
    public static MaterialDialog showAMap(Context context, LatLng latLng, String title) {
        // Without a position, no dialog is built and null is returned, so callers must check the
        // result before dismissing it.
        MaterialDialog dialog = null;
        if (latLng == null) {
            return null;
        }
        dialog = new MaterialDialog.Builder(context).customView(R.layout.pop_amap, false).build();
        final MapView mMapView = (MapView) dialog.findViewById(R.id.amap);
        // MapView must get onCreate before getMap is used. The dismiss listener pairs it with
        // onDestroy, so the map is torn down when the dialog closes.
        mMapView.onCreate(null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mMapView.onDestroy();
            }
        });
        AMap aMap = mMapView.getMap();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(title);
        markerOptions.setFlat(true);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.iv_amap)));
        // Centers the camera on the point at zoom 16. The marker then grows from scale 0 to 1 over
        // 1000 ms.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        Marker marker = aMap.addMarker(markerOptions);
        Animation markerAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
        markerAnimation.setDuration(1000L);
        marker.setAnimation(markerAnimation);
        marker.startAnimation();
        dialog.show();
        return dialog;
    }

    /**
     * 绘制路线高德地图实现
     */
    public static MaterialDialog showAMapPolyline(Context context, List<AMapBean> aMapBeanList, String lineName) {
        MaterialDialog dialog = null;
        // A null or empty list returns null with no dialog. Otherwise the list order gives both
        // the marker order and the polyline point order, so the route is drawn in list order.
        if (aMapBeanList == null || aMapBeanList.size() == 0) {
            return null;
        }
        dialog = new MaterialDialog.Builder(context).customView(R.layout.pop_amap, false).build();
        final MapView mMapView = (MapView) dialog.findViewById(R.id.amap);
        mMapView.onCreate(null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mMapView.onDestroy();
            }
        });
        AMap aMap = mMapView.getMap();

        ArrayList<MarkerOptions> markerOptionsArrayList = new ArrayList<>();
        ArrayList<LatLng> latLngs = new ArrayList<>();
        // Each bean yields one marker titled with its name and the shared icon, and its point is
        // appended to latLngs for the line.
        for (AMapBean latLng : aMapBeanList) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng.getLatLng());
            markerOptions.setFlat(true);
            markerOptions.title(latLng.getName());
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.iv_amap)));
            markerOptionsArrayList.add(markerOptions);
            latLngs.add(latLng.getLatLng());
        }
        aMap.addMarkers(markerOptionsArrayList, true);

        // A new opaque random colour is drawn on every call, so the same route can appear in a
        // different colour each time.
        Random random = new Random();
        int r = random.nextInt(256);
        int g = random.nextInt(256);
        int b = random.nextInt(256);
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(latLngs).width(8).color(Color.argb(255, r, g, b));
        aMap.addPolyline(polylineOptions);

        // Places the route name at the first point of the list. The empty-list check above
        // guarantees that point exists.
        TextOptions textOptions = new TextOptions();
        textOptions.text(lineName);
        textOptions.backgroundColor(Color.parseColor("#f6f6f6"));
        textOptions.position(latLngs.get(0));
        textOptions.fontSize(65);
        textOptions.align(1, 8);
        aMap.addText(textOptions);

        dialog.show();
        return dialog;
    }

    /**
     * 创建单数据 选择器
     *
     * @param context     Activity
     * @param strings     源数据
     * @param selectIndex 选择index
     * @param listener    监听
     */
    public static OptionPicker createOptionPicker(Activity context, List<String> strings, int selectIndex, OptionPicker.OnOptionPickListener listener) {
        // The picker is returned unshown, so the caller must call show(). Wheels do not wrap, and
        // selectIndex sets the item selected when the picker opens.
        OptionPicker picker = new OptionPicker(context, strings);
        picker.setCanceledOnTouchOutside(true);
        picker.setSelectedIndex(selectIndex);
        picker.setCancelTextColor(context.getResources().getColor(R.color.color_9));
        picker.setDividerConfig(new WheelView.DividerConfig());
        picker.setCancelTextSize(16);
        picker.setDividerVisible(false);
        picker.setSubmitTextSize(16);
        picker.setTextColor(context.getResources().getColor(R.color.black));
        picker.setSubmitTextColor(context.getResources().getColor(R.color.color_1e));
        picker.setCycleDisable(true);
        picker.setTextSize(18);
        picker.setOnOptionPickListener(listener);
        return picker;
    }

    /**
     * 年 月 日 选择器
     */
    public static void onYearMonthDayPicker(Activity activity, Date date, DatePicker.OnYearMonthDayPickListener listener) {
        final DatePicker picker = new DatePicker(activity);
        Calendar calendar1 = Calendar.getInstance();
        // A null date falls back to now. Calendar months are zero-based, hence MONTH + 1 when
        // preselecting below.
        if (date != null) {
            calendar1.setTime(date);
        } else {
            calendar1.setTime(new Date());
        }
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(activity, 10));
        // Selectable range is 2017-01-01 to the end of the current year.
        picker.setRangeEnd(Calendar.getInstance().get(Calendar.YEAR), 12, 31);
        picker.setRangeStart(2017, 1, 1);
        picker.setSelectedItem(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH) + 1, calendar1.get(Calendar.DAY_OF_MONTH));
        picker.setDividerColor(Color.parseColor("#1e90ff"));
        picker.setTopLineColor(Color.parseColor("#1e90ff"));
        picker.setSubmitTextColor(Color.parseColor("#1e90ff"));
        picker.setCancelTextColor(Color.parseColor("#666666"));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(listener);
        // Whenever any wheel turns, the title is rewritten as year-month-day, reading the other
        // two values back from the picker.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * 联动 月 日 时 分选择器
     *
     * @param date     传入时间 默认当前时间
     */
    public static void onMonthDayTimePicker(Activity activity, Date date, DateTimePicker.OnMonthDayTimePickListener listener) {
        Calendar calendar1 = Calendar.getInstance();
        // A null date falls back to now. Only month, day, hour and minute are preselected, so the
        // year of the given date does not reach the picker. Dates run from 2018-01-01 to the end
        // of the current year and times from 00:00 to 23:59.
        if (date != null) {
            calendar1.setTime(date);
        } else {
            calendar1.setTime(new Date());
        }
        // 2: 月日模式, 3: 24小时制
        DateTimePicker picker = new DateTimePicker(activity, 2, 3);
        picker.setDateRangeStart(2018, 1, 1);
        picker.setDateRangeEnd(Calendar.getInstance().get(Calendar.YEAR), 12, 31);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setSelectedItem(calendar1.get(Calendar.MONTH) + 1, calendar1.get(Calendar.DAY_OF_MONTH), calendar1.get(Calendar.HOUR_OF_DAY), calendar1.get(Calendar.MINUTE));
        picker.setTopLineColor(0x99FF0000);
        picker.setLabelTextColor(0xFFFF0000);
        picker.setDividerColor(0xFFFF0000);
        picker.setOnDateTimePickListener(listener);
        picker.show();
    }

    /**
     * 时间选择器
     */
    public static void onTimePicker(Activity activity, Date date, TimePicker.OnTimePickListener listener) {
        Calendar calendar1 = Calendar.getInstance();
        // Preselects the hour and minute of the given date, or of now. Cycling is on, so the
        // wheels wrap around while the range stays 00:00 to 23:59.
        if (date != null) {
            calendar1.setTime(date);
        } else {
            calendar1.setTime(new Date());
        }
        // 3: 24小时制
        TimePicker picker = new TimePicker(activity, 3);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        picker.setRangeStart(0, 0);
        picker.setRangeEnd(23, 59);
        picker.setSelectedItem(calendar1.get(Calendar.HOUR_OF_DAY), calendar1.get(Calendar.MINUTE));
        picker.setTopLineVisible(false);
        picker.setTextPadding(ConvertUtils.toPx(activity, 15));
        picker.setOnTimePickListener(listener);
        picker.show();
    }

    /**
     * 年月选择器
     */
    public static void onYearMonthPicker(Activity activity, Date date, DatePicker.OnYearMonthPickListener listener) {
        Calendar calendar1 = Calendar.getInstance();
        if (date != null) {
            calendar1.setTime(date);
        } else {
            calendar1.setTime(new Date());
        }
        // 1: 年月模式
        DatePicker picker = new DatePicker(activity, 1);
        picker.setGravity(Gravity.CENTER);
        // Width is 60% of the screen width, for example 1080 px gives 648 px. Years run from 2018
        // to the current one, and only year and month are preselected.
        picker.setWidth((int) (picker.getScreenWidthPixels() * 0.6));
        picker.setRangeStart(2018, 1, 1);
        picker.setRangeEnd(Calendar.getInstance().get(Calendar.YEAR), 12, 31);
        picker.setSelectedItem(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH) + 1);
        picker.setOnDatePickListener(listener);
        picker.show();
    }

    /**
     * 封装material dialog
     */
    public static void showCommonMaterialDialog(Context context, String content, MaterialDialog.SingleButtonCallback onPositiveClick) {
        // Only the positive button gets a callback; the negative button has none.
        new MaterialDialog.Builder(context)
                .content(content)
                .title("提示")
                .positiveColor(context.getResources().getColor(R.color.color_1e))
                .negativeColor(context.getResources().getColor(R.color.color_43))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(onPositiveClick)
                .show();
    }

    /**
     * 将View转换成Dialog，并显示
     *
     * @param context  窗口
     * @param view     被显示的View
     * @param Percwith 窗口宽度(dp)
     */
    public static Dialog popupDialog_Custom(Activity context, View view, int Percwith) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        // show() must come before setContentView, because AlertDialog installs its own layout when
        // first shown and that would replace a view set earlier. Clearing the background leaves
        // only the view's own background, and touching outside cancels.
        dialog.show();
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.dip2px(context, Percwith);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CLIP_VERTICAL);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 将View转换成Dialog，并显示，可弹出软键盘
     *
     * @param context  窗口
     * @param view     被显示的View
     * @param Percwith 窗口宽度(dp)
     */
    public static Dialog popupDialog_Custom_popKeyboard(Activity context, View view, int Percwith) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // An AlertDialog whose content has no text field blocks the soft keyboard. The throwaway
        // EditText set before show avoids that, and setContentView then swaps in the caller's
        // view. Unlike popupDialog_Custom, touching outside does not close it.
        dialog.setView(new EditText(context));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.dip2px(context, Percwith);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CLIP_VERTICAL);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 判断日期是否早于昨天，解析失败时返回true，为null时返回false
     *
     * @param date yyy-MM-dd
     */
    public static boolean isBefore(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
        Calendar c1 = Calendar.getInstance();
        if (date == null) {
            return false;
        }
        // Calendar is lenient, so on the 1st this rolls back to the last day of the previous
        // month. The limit keeps the current time of day, while a parsed string is midnight of its
        // date. For example, at 10:00 on the 5th the limit is the 4th at 10:00, and "...-04"
        // parses to 00:00 on the 4th, giving true. Yesterday's own date therefore returns true,
        // and today or later returns false.
        c1.set(Calendar.DATE, c1.get(Calendar.DATE) - 1);
        Calendar c2 = Calendar.getInstance();
        try {
            c2.setTime(sdf.parse(date));
            System.out.println("2:" + c2.before(c1));
            return c2.before(c1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 关闭键盘事件
     */
    public static void closeKeyboard(Activity context) {
        // peekDecorView is null before the window has a decor, and then nothing happens. Otherwise
        // the keyboard is hidden for that window, whichever view has focus.
        View view = context.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns true at the first null or empty argument. It returns false when every argument has
     * text or when no arguments are passed.
     */
    public static boolean is_empty(String... list) {
        boolean z = false;
        for (String item : list) {
            if (TextUtils.isEmpty(item)) {
                z = true;
                break;
            }
        }
        return z;
    }
}
