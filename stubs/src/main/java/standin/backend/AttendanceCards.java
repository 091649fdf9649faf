/*
 * Part of the stand-in for the app's back end (the supplier's server, which cannot be had): its
 * attendance clock (考勤打卡), for the calls the generic route ops cannot answer. A user's clock-in
 * and clock-out of a day are one card (attendance_cards); the day the clock screen asks for gets
 * the user's shift (attendance_shifts) with that day's card and the state it leaves, and the
 * user's applications (attendance_examineds) and make-up requests (attendance_apply_clocks) of
 * that day. An approver's decision on one of these sets its status and the approver's own row.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Answers its "custom" routes by path. */
class AttendanceCards implements RouteHandler {

    static final String CARDS = "attendance_cards";
    static final String SHIFTS = "attendance_shifts";
    static final String EXAMINEDS = "attendance_examineds";
    static final String APPLY_CLOCKS = "attendance_apply_clocks";

    @Override
    public JsonObject answer(String path, JsonObject input, JsonObject user, Store store) {
        if (path.equals("/attendance/examined/doUpdateGysAttendanceExaminedAudit.do")) {
            return audit(store.get(EXAMINEDS), "examinedStatus", input, user);
        }
        if (path.equals("/attendance/applyClock/doUpdateGysAttendanceApplyClockAudit.do")) {
            return audit(store.get(APPLY_CLOCKS), "applyStatus", input, user);
        }
        JsonObject shift = null;
        for (JsonObject s : store.get(SHIFTS)) {
            if (s.get("user_id").getAsLong() == user.get("user_id").getAsLong()) {
                shift = s;
                break;
            }
        }
        if (shift == null) {
            return BackendStandIn.fail("记录不存在");
        }
        switch (path) {
            case "/attendance/cardRecord/getCardRecordInfo.do":
                return BackendStandIn.ok(day(shift, input.get("createTime"), user, store));
            case "/attendance/cardRecord/cardRecordSignIn.do":
                sign(shift, input, user, store);
                return BackendStandIn.ok(null);
            default:
                throw new IllegalArgumentException("the attendance clock has no answer for " + path);
        }
    }

    /**
     * The shift with the asked day's card and state: today UP before clocking in, DOWN after it,
     * "" once clocked out (the screen offers 更新打卡) and on any other day (a missing half shows
     * 缺卡); with the user's applications that span the day and make-up requests for it.
     */
    private static JsonObject day(JsonObject shift, JsonElement asked, JsonObject user, Store store) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String day;
        try {
            day = format.format(asked.getAsJsonPrimitive().isNumber() ? new Date(asked.getAsLong()) : format.parse(asked.getAsString()));
        } catch (ParseException e) {
            throw new IllegalArgumentException("createTime is no day: " + asked, e);
        }
        JsonObject card = null;
        for (JsonObject c : store.get(CARDS)) {
            if (c.get("user_id").getAsLong() == user.get("user_id").getAsLong()
                    && format.format(new Date(c.get("createTime").getAsLong())).equals(day)) {
                card = c.deepCopy();
            }
        }
        boolean today = day.equals(format.format(new Date()));
        JsonObject answer = shift.deepCopy();
        answer.remove("user_id");
        answer.addProperty("isSignType", !today ? "" : card == null ? "UP" : card.has("signOutTime") ? "" : "DOWN");
        if (card != null && !card.has("signOutStatus")) {
            card.addProperty("signOutStatus", "2");
        }
        answer.add("cardRecord", card == null ? JsonNull.INSTANCE : card);
        JsonArray examineds = new JsonArray();
        for (JsonObject e : store.get(EXAMINEDS)) {
            if (e.get("user_id").getAsLong() == user.get("user_id").getAsLong()
                    && format.format(new Date(e.get("startTime").getAsLong())).compareTo(day) <= 0
                    && format.format(new Date(e.get("endTime").getAsLong())).compareTo(day) >= 0) {
                examineds.add(e.deepCopy());
            }
        }
        answer.add("examineds", examineds);
        JsonArray applyClocks = new JsonArray();
        for (JsonObject a : store.get(APPLY_CLOCKS)) {
            if (a.get("user_id").getAsLong() == user.get("user_id").getAsLong()
                    && format.format(new Date(a.get("applyClockTime").getAsLong())).equals(day)) {
                applyClocks.add(a.deepCopy());
            }
        }
        answer.add("applyClocks", applyClocks);
        return answer;
    }

    /**
     * An approver's decision (auditType ADOPT or REBUT) on a record of the organisation (by the id
     * sent): its status AUDITED or FAILED, and the approver's own row of auditList ADOPTED or REBUTED.
     */
    private static JsonObject audit(List<JsonObject> records, String status, JsonObject input, JsonObject user) {
        for (JsonObject r : records) {
            if (r.get("id").getAsLong() == input.get("id").getAsLong() && r.get("gys_id").getAsLong() == user.get("gys_id").getAsLong()) {
                boolean adopt = "ADOPT".equals(input.get("auditType").getAsString());
                r.addProperty(status, adopt ? "AUDITED" : "FAILED");
                for (JsonElement approver : r.getAsJsonArray("auditList")) {
                    if (approver.getAsJsonObject().get("userId").getAsLong() == user.get("user_id").getAsLong()) {
                        approver.getAsJsonObject().addProperty("auditStatus", adopt ? "ADOPTED" : "REBUTED");
                    }
                }
                return BackendStandIn.ok(null);
            }
        }
        return BackendStandIn.fail("记录不存在");
    }

    /**
     * cardType 1 clocks in (a new card), 2 clocks out, 3 and 4 clock in or out again: the sent
     * signIn… or signOut… fields on the day's card (by the id sent), with the status the shift's
     * times give: 1 on time, 3 late (cdTime) or early (ztTime) in minutes; a half not clocked is 2.
     */
    private static void sign(JsonObject shift, JsonObject input, JsonObject user, Store store) {
        int type = input.get("cardType").getAsInt();
        JsonObject card = null;
        for (JsonObject c : store.get(CARDS)) {
            if (input.has("id") && c.get("id").getAsLong() == input.get("id").getAsLong()
                    && c.get("user_id").getAsLong() == user.get("user_id").getAsLong()) {
                card = c;
            }
        }
        Calendar now = Calendar.getInstance();
        if (card == null) {
            card = new JsonObject();
            card.addProperty("id", store.nextId(CARDS, "id"));
            card.add("user_id", user.get("user_id"));
            card.add("gys_id", user.get("gys_id"));
            card.add("userId", user.get("user_id"));
            card.add("gysId", user.get("gys_id"));
            card.add("createTime", Store.date(now, "ms"));
            card.addProperty("signInStatus", "2");
            store.get(CARDS).add(card);
        }
        boolean in = type == 1 || type == 3;
        String half = in ? "signIn" : "signOut";
        for (Map.Entry<String, JsonElement> e : input.entrySet()) {
            if (e.getKey().startsWith(half)) {
                card.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        long minutes = minutes(card.get(half + "Time").getAsLong(), shift.get(in ? "upTime" : "downTime").getAsString());
        long off = in ? minutes : -minutes;
        card.addProperty(half + "Status", off > 0 ? "3" : "1");
        card.addProperty(in ? "cdTime" : "ztTime", Math.max(0, off));
        card.addProperty("cardType", String.valueOf(type));
        card.add("updateTime", Store.date(now, "ms"));
    }

    /** Whole minutes from the shift's time (HH:mm) on the same day to the given time. */
    private static long minutes(long time, String hhmm) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(time);
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        at.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3, 5)));
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return (time - at.getTimeInMillis()) / 60000;
    }
}
