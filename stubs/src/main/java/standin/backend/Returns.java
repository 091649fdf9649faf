/*
 * Part of the stand-in for the app's back end (the supplier's server, which cannot be had): its
 * returns desk (退货), for the calls the generic route ops cannot answer. The orders a buyer can
 * return goods of (return_source_orders), a return cart per buyer (return_cart, one line per
 * goods unit) and the return orders made from them (return_orders); the quantity left to return
 * is what was ordered less what is in the cart and in returns not voided.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Answers its "custom" routes by path. */
class Returns implements RouteHandler {

    static final String ORDERS = "return_source_orders";
    static final String CART = "return_cart";
    static final String RETURNS = "return_orders";

    /** The store and the session user of the call being answered (the stand-in answers one call at a time). */
    private Store store;
    private JsonObject user;

    @Override
    public JsonObject answer(String path, JsonObject input, JsonObject user, Store store) {
        this.store = store;
        this.user = user;
        switch (path) {
            case "/v1/rejected/doOrderListByBuyerId.do":
                return BackendStandIn.ok(orders(input));
            case "/v1/rejected/getRejectedShopCart.do":
                return BackendStandIn.ok(draft(cart(number(input.get("buyerId")), null), number(input.get("buyerId")), true));
            case "/v1/rejected/doAddGysRejectedShopCart.do":
                addToCart(lines(input.get("list")));
                return BackendStandIn.ok(null);
            case "/v1/rejected/confirmRejectedForBuyNow.do":
                List<JsonObject> chosen = lines(input.get("list"));
                return BackendStandIn.ok(draft(chosen, chosen.isEmpty() ? 0 : number(chosen.get(0).get("buyerId")), false));
            case "/v1/rejected/updateRejectedShopCart.do":
                return updateCart(input);
            case "/v1/rejected/doAddGysRejectedMain.do":
                return addReturn(input);
            default:
                throw new IllegalArgumentException("the returns desk has no answer for " + path);
        }
    }

    // ---- orders to return goods of ------------------------------------------------------------

    /** The buyer's orders (filters: order_id, order_type, shipping_status, pay_status; paged). */
    private JsonArray orders(JsonObject input) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : mine(ORDERS)) {
            if (wanted(order.get("buyer_id"), input.get("buyer_id")) && wanted(order.get("id"), input.get("order_id"))
                    && wanted(order.get("order_type"), input.get("order_type"))
                    && wanted(order.get("shipping_status"), input.get("shipping_status"))
                    && wanted(order.get("pay_status"), input.get("pay_status"))) {
                found.add(order);
            }
        }
        JsonElement pager = input.get("pager");
        if (pager != null && pager.isJsonObject()) {
            int size = (int) number(pager.getAsJsonObject().get("pageSize"));
            int page = Math.max(1, (int) number(pager.getAsJsonObject().get("currentPage")));
            if (size > 0) {
                found = found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
            }
        }
        JsonArray answer = new JsonArray();
        for (JsonObject order : found) {
            JsonObject view = order.deepCopy();
            int kinds = 0;
            long left = 0;
            for (JsonObject item : items(view)) {
                long qit = Math.max(0, number(item.get("goodsQit")) - returned(item, view) - carted(item, view));
                item.addProperty("goodsQit", qit);
                item.addProperty("goodsQitType", text(qit, item.getAsJsonArray("goodsSalesInfos")));
                kinds += qit > 0 ? 1 : 0;
                left += qit;
            }
            view.addProperty("rejectedCot", kinds);
            view.addProperty("rejectedCount", left);
            answer.add(view);
        }
        return answer;
    }

    /** The goods lines of an order, plain and in promotions, each told its promotionId. */
    private static List<JsonObject> items(JsonObject order) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : array(order, "ptItemVOs")) {
            item.getAsJsonObject().addProperty("promotionId", 0);
            items.add(item.getAsJsonObject());
        }
        for (JsonElement group : array(order, "cxItemVOs")) {
            for (JsonElement item : array(group.getAsJsonObject(), "orderItemVOs")) {
                item.getAsJsonObject().add("promotionId", group.getAsJsonObject().get("promotionId"));
                items.add(item.getAsJsonObject());
            }
        }
        return items;
    }

    /** Base units of this order's goods in returns not voided. */
    private long returned(JsonObject item, JsonObject order) {
        long qit = 0;
        for (JsonObject back : mine(RETURNS)) {
            if ("ISCANCEL".equals(text(back, "rejectedStatus"))) {
                continue;
            }
            for (JsonElement vo : array(back, "orderVOs")) {
                if (same(vo.getAsJsonObject().get("id"), order.get("id"))) {
                    for (JsonElement done : array(vo.getAsJsonObject(), "ptItemVOs")) {
                        if (sameGoods(done.getAsJsonObject(), item)) {
                            qit += number(done.getAsJsonObject().get("goodsYtQit"));
                        }
                    }
                }
            }
        }
        return qit;
    }

    /** Base units of this order's goods in the return cart. */
    private long carted(JsonObject item, JsonObject order) {
        long qit = 0;
        for (JsonObject line : mine(CART)) {
            if (same(line.get("orderId"), order.get("id")) && sameGoods(line, item)) {
                qit += number(line.get("goodsQit"));
            }
        }
        return qit;
    }

    // ---- the return cart ----------------------------------------------------------------------

    private List<JsonObject> cart(long buyerId, JsonObject like) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : mine(CART)) {
            if (number(line.get("buyerId")) == buyerId && (like == null
                    || same(line.get("orderId"), like.get("orderId")) && sameGoods(line, like))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The request's [{orderId, buyerId, goodsVOs: [...]}] as one line per goods unit. */
    private static List<JsonObject> lines(JsonElement body) {
        List<JsonObject> lines = new ArrayList<>();
        if (body == null || !body.isJsonArray()) {
            return lines;
        }
        for (JsonElement order : body.getAsJsonArray()) {
            for (JsonElement vo : array(order.getAsJsonObject(), "goodsVOs")) {
                JsonObject line = vo.getAsJsonObject().deepCopy();
                line.add("orderId", order.getAsJsonObject().get("orderId"));
                line.add("buyerId", order.getAsJsonObject().get("buyerId"));
                if (!line.has("promotionId")) {
                    line.addProperty("promotionId", 0);
                }
                lines.add(line);
            }
        }
        return lines;
    }

    /** Adds to the buyer's cart; a goods put in gets a line for each of its units. */
    private void addToCart(List<JsonObject> lines) {
        for (JsonObject line : lines) {
            JsonObject item = sourceItem(line);
            if (item == null) {
                continue;
            }
            List<JsonObject> have = cart(number(line.get("buyerId")), line);
            for (JsonElement unit : item.getAsJsonArray("goodsSalesInfos")) {
                JsonObject existing = null;
                for (JsonObject l : have) {
                    existing = same(l.get("goodsSalesInfoId"), unit.getAsJsonObject().get("id")) ? l : existing;
                }
                if (existing == null) {
                    existing = new JsonObject();
                    existing.addProperty("id", store.nextId(CART, "id"));
                    existing.add("gys_id", user.get("gys_id"));
                    for (String field : new String[]{"buyerId", "orderId", "goodsId", "goodsType", "promotionId"}) {
                        existing.add(field, line.get(field));
                    }
                    existing.add("goodsSalesInfoId", unit.getAsJsonObject().get("id"));
                    existing.addProperty("goodsQit", 0);
                    existing.add("goodsPrice", unit.getAsJsonObject().get("buyPrice"));
                    store.get(CART).add(existing);
                }
                if (same(existing.get("goodsSalesInfoId"), line.get("goodsSalesInfoId"))) {
                    existing.addProperty("goodsQit", number(existing.get("goodsQit")) + number(line.get("goodsQit")));
                    existing.add("goodsPrice", line.get("goodsPrice"));
                }
            }
        }
    }

    /** UPDATE [{id, sales_price, qit}], DELETE [{goodsId, orderId}] or ALLDELETE, for buyerId. */
    private JsonObject updateCart(JsonObject input) {
        String type = text(input, "update_shopcart_type");
        long buyerId = number(input.get("buyerId"));
        List<JsonObject> lines = store.get(CART);
        if ("ALLDELETE".equals(type)) {
            lines.removeAll(cart(buyerId, null));
        } else if ("DELETE".equals(type)) {
            for (JsonElement item : array(input, "items")) {
                for (Iterator<JsonObject> it = lines.iterator(); it.hasNext(); ) {
                    JsonObject line = it.next();
                    if (number(line.get("buyerId")) == buyerId && same(line.get("orderId"), item.getAsJsonObject().get("orderId"))
                            && same(line.get("goodsId"), item.getAsJsonObject().get("goodsId"))) {
                        it.remove();
                    }
                }
            }
        } else if ("UPDATE".equals(type)) {
            for (JsonElement item : array(input, "items")) {
                JsonObject change = item.getAsJsonObject();
                JsonObject line = null;
                for (JsonObject l : cart(buyerId, null)) {
                    line = same(l.get("id"), change.get("id")) ? l : line;
                }
                if (line == null) {
                    return BackendStandIn.fail("退货单中没有该商品");
                }
                line.addProperty("goodsQit", Math.max(0, number(change.get("qit"))));
                line.addProperty("goodsPrice", new BigDecimal(change.get("sales_price").getAsString()));
            }
        } else {
            return BackendStandIn.fail("不支持的修改类型：" + type);
        }
        return BackendStandIn.ok(null);
    }

    /**
     * A return draft (amountTotal, buyerId, buyerName, orderVOs) of the given lines: per order its
     * goods, per goods its units with the count chosen (salesQit), the price and the cart line id.
     * goodsQitType tells what is left to return in the cart, what is returned in a return.
     */
    private JsonObject draft(List<JsonObject> lines, long buyerId, boolean cart) {
        Map<String, JsonObject> orderVOs = new LinkedHashMap<>();
        Map<String, JsonObject> goods = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            JsonObject order = find(ORDERS, line.get("orderId"));
            JsonObject source = sourceItem(line);
            if (order == null || source == null) {
                continue;
            }
            JsonObject vo = orderVOs.get(order.get("id").getAsString());
            if (vo == null) {
                vo = new JsonObject();
                for (String field : new String[]{"id", "order_no", "create_time", "order_type", "order_type_desc", "pay_status",
                        "pay_status_desc", "shipping_status_desc", "order_amount", "pay_amount", "goodsImgList"}) {
                    vo.add(field, order.get(field));
                }
                vo.add("ptItemVOs", new JsonArray());
                orderVOs.put(order.get("id").getAsString(), vo);
            }
            String key = order.get("id").getAsString() + "/" + line.get("goodsId").getAsString() + "/" + number(line.get("promotionId"));
            JsonObject item = goods.get(key);
            if (item == null) {
                item = source.deepCopy();
                long left = number(item.get("goodsQit")) - returned(item, order);
                item.addProperty("goodsQit", left);
                item.addProperty("goodsQitType", text(left, item.getAsJsonArray("goodsSalesInfos")));
                item.addProperty("goodsYtQit", 0);
                for (JsonElement unit : item.getAsJsonArray("goodsSalesInfos")) {
                    unit.getAsJsonObject().addProperty("salesQit", 0);
                }
                vo.getAsJsonArray("ptItemVOs").add(item);
                goods.put(key, item);
            }
            for (JsonElement u : item.getAsJsonArray("goodsSalesInfos")) {
                JsonObject unit = u.getAsJsonObject();
                long salesUnit = Math.max(1, number(unit.get("salesUnit")));
                if (same(unit.get("id"), line.get("goodsSalesInfoId"))) {
                    unit.addProperty("salesQit", number(unit.get("salesQit")) + number(line.get("goodsQit")) / salesUnit);
                    unit.add("buyPrice", line.get("goodsPrice"));
                    if (line.has("id")) {
                        unit.add("shopcartId", line.get("id"));
                    }
                    item.addProperty("goodsYtQit", number(item.get("goodsYtQit")) + number(line.get("goodsQit")));
                }
            }
        }
        BigDecimal total = BigDecimal.ZERO;
        String buyerName = null;
        for (JsonObject order : mine(ORDERS)) {
            buyerName = number(order.get("buyer_id")) == buyerId ? text(order, "buyer_name") : buyerName;
        }
        for (JsonObject vo : orderVOs.values()) {
            BigDecimal amount = BigDecimal.ZERO;
            long count = 0;
            for (JsonElement i : vo.getAsJsonArray("ptItemVOs")) {
                JsonObject item = i.getAsJsonObject();
                BigDecimal goodsAmount = BigDecimal.ZERO;
                JsonArray prices = new JsonArray();
                JsonArray units = item.getAsJsonArray("goodsSalesInfos");
                for (JsonElement u : units) {
                    JsonObject unit = u.getAsJsonObject();
                    if (number(unit.get("salesQit")) > 0) {
                        BigDecimal price = new BigDecimal(unit.get("buyPrice").getAsString());
                        goodsAmount = goodsAmount.add(price.multiply(BigDecimal.valueOf(number(unit.get("salesQit")))));
                        prices.add(price.setScale(2, BigDecimal.ROUND_DOWN) + "/" + unitName(unit));
                    }
                }
                if ("GIFT".equals(text(item, "goodsType"))) {
                    goodsAmount = BigDecimal.ZERO;
                }
                item.addProperty("goodsAmount", goodsAmount);
                item.add("goodsPrices", prices);
                item.addProperty("goodsYtQitType", text(number(item.get("goodsYtQit")), units));
                if (!cart) {
                    item.add("goodsQitType", item.get("goodsYtQitType"));
                }
                amount = amount.add(goodsAmount);
                count += number(item.get("goodsYtQit"));
            }
            vo.addProperty("rejectedAmount", amount);
            vo.addProperty("rejectedCot", vo.getAsJsonArray("ptItemVOs").size());
            vo.addProperty("rejectedCount", count);
            total = total.add(amount);
        }
        JsonObject draft = new JsonObject();
        draft.addProperty("buyerId", buyerId);
        draft.addProperty("buyerName", buyerName);
        draft.addProperty("amountTotal", total);
        JsonArray list = new JsonArray();
        for (JsonObject vo : orderVOs.values()) {
            list.add(vo);
        }
        draft.add("orderVOs", list);
        return draft;
    }

    // ---- return orders ------------------------------------------------------------------------

    /**
     * A new return order (status AUDITED, 待退单审核) of cartFroms, with the contact, address,
     * remarks and logistics sent; its goods leave the buyer's cart. Answers rejectedId, rejectedNo,
     * rejectedAmount.
     */
    private JsonObject addReturn(JsonObject input) {
        List<JsonObject> lines = lines(input.get("cartFroms"));
        long buyerId = number(input.get("rejectedBuyerId"));
        JsonObject draft = draft(lines, buyerId, false);
        JsonArray orderVOs = draft.getAsJsonArray("orderVOs");
        if (orderVOs.size() == 0) {
            return BackendStandIn.fail("请选择要退货的商品");
        }
        long id = store.nextId(RETURNS, "id");
        Date now = new Date();
        JsonObject back = new JsonObject();
        back.addProperty("id", id);
        back.add("gys_id", user.get("gys_id"));
        back.addProperty("rejectedNo", "TH" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now) + String.format(Locale.ROOT, "%04d", id));
        back.addProperty("rejectedStatus", "AUDITED");
        back.addProperty("rejectedStatusName", "待退单审核");
        back.add("rejectedType", orderVOs.get(0).getAsJsonObject().get("order_type"));
        back.addProperty("rejectedBuyerId", buyerId);
        back.add("rejectedBuyerName", draft.get("buyerName"));
        back.addProperty("refundStatus", "未退款");
        back.add("rejectedAmount", draft.get("amountTotal"));
        back.addProperty("rejectedCreateTime", now.getTime());
        for (String field : new String[]{"rejectedBy5", "rejectedBy6", "rejectedBy7", "rejectedLogisticsTime",
                "rejectedLogisticsNo", "rejectedLogisticsName", "rejectedLogisticsDesc"}) {
            if (input.has(field)) {
                back.add(field, input.get(field));
            }
        }
        back.add("gysRejectedRemarks", input.has("gysRejectedRemarks") ? input.get("gysRejectedRemarks") : new JsonArray());
        back.add("orderVOs", orderVOs);
        back.add("ptVOs", new JsonArray());
        JsonArray goods = new JsonArray();
        JsonArray toStore = new JsonArray();
        long total = 0;
        for (JsonElement vo : orderVOs) {
            for (JsonElement i : array(vo.getAsJsonObject(), "ptItemVOs")) {
                JsonObject item = i.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("itemOrderId", vo.getAsJsonObject().get("id"));
                row.add("itemGoodsId", item.get("goodsId"));
                row.add("itemGoodsName", item.get("goodsName"));
                row.add("itemGoodsType", item.get("goodsType"));
                row.add("itemGoodsQit", item.get("goodsYtQit"));
                row.add("photoList", item.get("photoList"));
                goods.add(row.deepCopy());
                JsonArray units = item.getAsJsonArray("goodsSalesInfos");
                row.add("itemBy2", item.get("goodsYtQit"));
                row.addProperty("unitName", unitName(units.get(units.size() - 1).getAsJsonObject()));
                row.addProperty("yrkGoodsQit", 0);
                row.add("packageSpecificConversion", item.get("goodsSpecificConversion"));
                toStore.add(row);
                total += number(item.get("goodsYtQit"));
            }
        }
        back.addProperty("rejectedCot", goods.size());
        back.addProperty("rejectedTotal", total);
        back.add("gysRejectedItems", goods);
        back.add("gysRejectedItemsDrkList", toStore);
        back.add("gysRejectedRkMains", new JsonArray());
        back.add("gysRejectedRefunds", new JsonArray());
        JsonObject logic = new JsonObject();
        logic.addProperty("id", 1);
        logic.addProperty("logicCreateTime", now.getTime());
        logic.addProperty("logicType", "提交退单");
        logic.add("logicUserName", user.get("user_alias"));
        logic.add("logicUserMobile", user.get("mobile"));
        JsonArray logics = new JsonArray();
        logics.add(logic);
        back.add("gysRejectedLogics", logics);
        for (JsonObject line : lines) {
            store.get(CART).removeAll(cart(buyerId, line));
        }
        store.get(RETURNS).add(back);
        JsonObject answer = new JsonObject();
        answer.addProperty("rejectedId", id);
        answer.add("rejectedNo", back.get("rejectedNo"));
        answer.add("rejectedAmount", back.get("rejectedAmount"));
        return BackendStandIn.ok(answer);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The records of the session user's organisation. */
    private List<JsonObject> mine(String collection) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : store.get(collection)) {
            if (same(record.get("gys_id"), user.get("gys_id"))) {
                found.add(record);
            }
        }
        return found;
    }

    private JsonObject find(String collection, JsonElement id) {
        for (JsonObject record : mine(collection)) {
            if (same(record.get("id"), id)) {
                return record;
            }
        }
        return null;
    }

    /** The ordered goods a line ({orderId, goodsId, promotionId}) names. */
    private JsonObject sourceItem(JsonObject line) {
        JsonObject order = find(ORDERS, line.get("orderId"));
        if (order != null) {
            for (JsonObject item : items(order.deepCopy())) {
                if (sameGoods(item, line)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static boolean sameGoods(JsonObject a, JsonObject b) {
        return same(a.get("goodsId"), b.get("goodsId")) && number(a.get("promotionId")) == number(b.get("promotionId"));
    }

    /** "2箱6瓶": base units over the units, largest first (as the seed lists them). */
    private static String text(long qit, JsonArray units) {
        StringBuilder text = new StringBuilder();
        String last = "";
        for (JsonElement u : units) {
            long size = Math.max(1, number(u.getAsJsonObject().get("salesUnit")));
            last = unitName(u.getAsJsonObject());
            if (qit / size > 0) {
                text.append(qit / size).append(last);
                qit %= size;
            }
        }
        return text.length() == 0 ? "0" + last : text.toString();
    }

    /** "12瓶/箱" → "箱". */
    private static String unitName(JsonObject unit) {
        String spec = text(unit, "packageSpecific");
        return spec.substring(spec.lastIndexOf('/') + 1);
    }

    private static JsonArray array(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long number(JsonElement value) {
        if (value == null || value.isJsonNull() || value.getAsString().trim().isEmpty()) {
            return 0;
        }
        return new BigDecimal(value.getAsString().trim()).longValue();
    }

    private static boolean same(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) {
            return false;
        }
        try {
            return new BigDecimal(a.getAsString()).compareTo(new BigDecimal(b.getAsString())) == 0;
        } catch (NumberFormatException text) {
            return a.getAsString().equals(b.getAsString());
        }
    }

    /** A filter value absent or empty lets every record through. */
    private static boolean wanted(JsonElement value, JsonElement filter) {
        return filter == null || filter.isJsonNull() || filter.getAsString().isEmpty() || same(value, filter);
    }
}
