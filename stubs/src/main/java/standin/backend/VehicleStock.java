/*
 * Part of the stand-in for the app's back end (the supplier's server, which cannot be had): the
 * vehicle stock (车销) calls that are more than one generic op. The borrow (BORROW) and return
 * (BACK) carts, the stock-in and stock-out orders submitted from them, and the orders' audit,
 * void, load/outbound confirmation and delete steps. Routes name it as "handler": "VehicleStock".
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Collections: stock_cart (cart lines per user and flag), stock_in / stock_out (orders in the
 * shape the app's order detail reads, entry* fields), stock_goods (goods of the main warehouses),
 * stock_vehicle (goods on a user's vehicle), stock_warehouses; the users' mobile warehouses are the
 * home routes' move_warehouses.
 */
class VehicleStock implements RouteHandler {

    @Override
    public JsonObject answer(String path, JsonObject in, JsonObject user, Store store) {
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "quaryMoveWarehouseShopCartList.do":
                return BackendStandIn.ok(cart(store, user, text(in, "shopcart_flag")));
            case "doAddMoveWarehouseShopCart.do":
                return addLine(store, user, in);
            case "doUpdateMoveWarehouseShopCart.do":
                return updateCart(store, user, in);
            case "addGysMoveWarehouseInMainNew.do":
                return submit(store, user, in.getAsJsonArray("gysMoveWarehouseInMains"), "BORROW");
            case "addGysMoveWarehouseOutMainNew.do":
                return submit(store, user, in.getAsJsonArray("gysMoveWarehouseOutMains"), "BACK");
            case "getGysMoveWarehouseOrder.do": {
                JsonObject order = order(store, user, number(in, "orderType") == 2 ? "stock_out" : "stock_in", number(in, "id"));
                return order == null ? BackendStandIn.fail("订单不存在") : BackendStandIn.ok(order);
            }
            case "auditGysMoveWarehouseInMain.do":
                return audit(store, user, in, "stock_in");
            case "auditGysMoveWarehouseOutMain.do":
                return audit(store, user, in, "stock_out");
            case "doAddMoveWareHouseCRkReceipt.do":
                return receipt(store, user, in);
            case "updateMoveWareHouseInOutItemsCount.do":
                return count(store, user, in);
            default:
                return BackendStandIn.fail("请求的接口不存在：" + path);
        }
    }

    // ---- carts ------------------------------------------------------------------------------

    /** The user's cart of one flag, as the app's JieHuoDanBean reads it. */
    private static JsonObject cart(Store store, JsonObject user, String flag) {
        JsonArray lines = new JsonArray();
        long qit = 0;
        boolean allChecked = true;
        for (JsonObject line : lines(store, user, flag)) {
            lines.add(line.deepCopy());
            qit += number(line, "goods_qit");
            allChecked &= "CHECK".equals(text(line, "checkStatus"));
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("is_all_check", allChecked && lines.size() > 0 ? "Y" : "N");
        cart.addProperty("total_goods_count", lines.size());
        cart.addProperty("total_goods_qit", qit);
        cart.add("shopcart_goods_list", lines);
        return cart;
    }

    private static List<JsonObject> lines(Store store, JsonObject user, String flag) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject line : store.get("stock_cart")) {
            if (same(line, "user_id", user) && flag.equals(text(line, "shopcart_flag"))) {
                found.add(line);
            }
        }
        return found;
    }

    /** Borrow: a spec of a main warehouse's goods; return: a unit of goods on the user's vehicle. */
    private static JsonObject addLine(Store store, JsonObject user, JsonObject in) {
        String flag = text(in, "shopcart_flag");
        long goodsId = number(in, "goods_id");
        long salesId = number(in, "goods_sales_info_id");
        JsonObject line = "BACK".equals(flag) ? vehicleLine(store, user, goodsId, salesId)
                : warehouseLine(store, number(in, "stockId"), goodsId, salesId);
        if (line == null) {
            return BackendStandIn.fail("商品不存在");
        }
        line.addProperty("goods_qit", number(in, "goods_qit"));
        put(store, user, flag, line);
        return BackendStandIn.ok(null);
    }

    private static JsonObject warehouseLine(Store store, long stockId, long goodsId, long salesId) {
        for (JsonObject goods : store.get("stock_goods")) {
            if (number(goods, "stockId") != stockId || number(goods, "goods_id") != goodsId) {
                continue;
            }
            for (JsonElement spec : goods.getAsJsonArray("sales_info_detail")) {
                JsonObject s = spec.getAsJsonObject();
                if (number(s, "goods_sales_info_id") == salesId) {
                    JsonObject line = new JsonObject();
                    line.addProperty("goods_id", goodsId);
                    line.addProperty("goods_sales_info_id", salesId);
                    line.addProperty("goods_name", text(goods, "goods_name"));
                    line.addProperty("photo_url", text(goods, "photo_url"));
                    line.addProperty("specific_name", text(s, "specific_name"));
                    line.addProperty("goodsStockQit", number(s, "stock_qit"));
                    line.addProperty("stockId", stockId);
                    line.addProperty("stockName", text(byId(store.get("stock_warehouses"), stockId), "warehouse_name"));
                    return line;
                }
            }
        }
        return null;
    }

    private static JsonObject vehicleLine(Store store, JsonObject user, long goodsId, long salesId) {
        for (JsonObject goods : store.get("stock_vehicle")) {
            if (!same(goods, "user_id", user) || number(goods, "goodsId") != goodsId) {
                continue;
            }
            for (JsonElement unit : goods.getAsJsonArray("goodsSalesUnitVOs")) {
                JsonObject u = unit.getAsJsonObject();
                if (number(u, "goodsSalesId") == salesId) {
                    JsonObject line = new JsonObject();
                    line.addProperty("goods_id", goodsId);
                    line.addProperty("goods_sales_info_id", salesId);
                    line.addProperty("goods_name", text(goods, "goodsName"));
                    line.addProperty("photo_url", text(goods, "goodsImageUrl"));
                    line.addProperty("specific_name", text(u, "goodsUnitName"));
                    line.addProperty("goodsStockQit", number(goods, "stockCount"));
                    line.addProperty("stockId", number(goods, "mwId"));
                    line.addProperty("stockName", text(goods, "mwName"));
                    return line;
                }
            }
        }
        return null;
    }

    /** Adds the line to the user's cart, or its quantity to a line of the same spec and warehouse. */
    private static void put(Store store, JsonObject user, String flag, JsonObject line) {
        for (JsonObject old : lines(store, user, flag)) {
            if (number(old, "goods_sales_info_id") == number(line, "goods_sales_info_id")
                    && number(old, "stockId") == number(line, "stockId")) {
                old.addProperty("goods_qit", number(old, "goods_qit") + number(line, "goods_qit"));
                return;
            }
        }
        line.addProperty("id", store.nextId("stock_cart", "id"));
        line.add("user_id", user.get("user_id").deepCopy());
        line.addProperty("shopcart_flag", flag);
        line.addProperty("checkStatus", "CHECK");
        store.get("stock_cart").add(line);
    }

    /** CHECK: new quantities ({id, qit}); DELETE: the lines given; ALLDELETE: the whole cart. */
    private static JsonObject updateCart(Store store, JsonObject user, JsonObject in) {
        String flag = text(in, "shopcart_flag");
        String type = text(in, "update_shopcart_type");
        JsonElement list = in.get("shopcart_item_list");
        List<JsonObject> cart = lines(store, user, flag);
        if ("ALLDELETE".equals(type)) {
            store.get("stock_cart").removeAll(cart);
        } else if (list != null && list.isJsonArray()) {
            for (JsonElement item : list.getAsJsonArray()) {
                JsonObject line = byId(cart, number(item.getAsJsonObject(), "id"));
                if (line == null) {
                    continue;
                }
                if ("DELETE".equals(type)) {
                    store.get("stock_cart").remove(line);
                } else {
                    line.addProperty("goods_qit", number(item.getAsJsonObject(), "qit"));
                }
            }
        }
        return BackendStandIn.ok(cart(store, user, flag));
    }

    /** One order per entry, made from the cart lines it names, which leave the cart. */
    private static JsonObject submit(Store store, JsonObject user, JsonArray mains, String flag) {
        boolean borrow = "BORROW".equals(flag);
        String collection = borrow ? "stock_in" : "stock_out";
        int made = 0;
        for (JsonElement element : mains == null ? new JsonArray() : mains) {
            JsonObject main = element.getAsJsonObject();
            List<JsonObject> cart = lines(store, user, flag);
            JsonArray items = new JsonArray();
            for (JsonElement id : main.getAsJsonArray("ids")) {
                JsonObject line = byId(cart, id.getAsLong());
                if (line != null) {
                    items.add(item(store, collection, line, items.size()));
                    store.get("stock_cart").remove(line);
                }
            }
            if (items.size() == 0) {
                continue;
            }
            long stockId = number(main, "stockId");
            long id = store.nextId(collection, "id");
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.add("gys_id", user.get("gys_id").deepCopy());
            order.add("user_id", user.get("user_id").deepCopy());
            order.addProperty("applyUsername", text(user, "buyer_name"));
            order.addProperty("entryNo", (borrow ? "RK" : "CK") + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format(Locale.ROOT, "%04d", id));
            order.addProperty("entryType", borrow ? "TOLOAN" : "BACKSTORAGE");
            order.addProperty("entryStatus", "UNAUDIT");
            order.addProperty("entryDate", System.currentTimeMillis());
            order.addProperty("entryStockId", number(main, borrow ? "inStockId" : "outStockId"));
            order.addProperty("entryStockName", moveWarehouseName(store, user));
            order.addProperty("warehouseId", stockId);
            order.addProperty("warehouseName", text(byId(store.get("stock_warehouses"), stockId), "warehouse_name"));
            order.addProperty("entryDesc", text(main, borrow ? "inDesc" : "outDesc"));
            order.add("entryItems", items);
            order.add("entryItemsRecords", new JsonArray());
            store.get(collection).add(order);
            made++;
        }
        return made == 0 ? BackendStandIn.fail("请先选择商品!") : BackendStandIn.ok(cart(store, user, flag));
    }

    /** An order line from a cart line; ids count on from the largest line id of the collection. */
    private static JsonObject item(Store store, String collection, JsonObject line, int offset) {
        long id = 0;
        for (JsonObject order : store.get(collection)) {
            for (JsonElement item : order.getAsJsonArray("entryItems")) {
                id = Math.max(id, number(item.getAsJsonObject(), "id"));
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", id + 1 + offset);
        item.addProperty("goodsId", number(line, "goods_id"));
        item.addProperty("goodsName", text(line, "goods_name"));
        item.addProperty("goodsImageUrl", text(line, "photo_url"));
        item.addProperty("goodsSalesInfoId", number(line, "goods_sales_info_id"));
        item.addProperty("specific_name", text(line, "specific_name"));
        quantity(item, number(line, "goods_qit"));
        return item;
    }

    private static void quantity(JsonObject item, long qit) {
        item.addProperty("goodsMinQit", qit);
        item.addProperty("goodsDStockQit", qit);
        item.addProperty("goodsDStockQitType", qit + text(item, "specific_name"));
        item.addProperty("goodsYStockQit", qit);
        item.addProperty("goodsYStockQitType", qit + text(item, "specific_name"));
    }

    private static String moveWarehouseName(Store store, JsonObject user) {
        for (JsonObject warehouse : store.get("move_warehouses")) {
            if (same(warehouse, "user_id", user)) {
                return text(warehouse, "name");
            }
        }
        return "移动仓位";
    }

    // ---- orders -----------------------------------------------------------------------------

    /** An order of the user's organisation. */
    private static JsonObject order(Store store, JsonObject user, String collection, long id) {
        JsonObject order = byId(store.get(collection), id);
        return order != null && same(order, "gys_id", user) ? order : null;
    }

    /**
     * auditFlag 1 void (from UNAUDIT or WAITSEND), 2 borrow again (the lines back into the
     * borrow cart), 3 confirm one warehouse record (ckId / rkId; the last one finishes the
     * order), 4 delete (a voided order).
     */
    private static JsonObject audit(Store store, JsonObject user, JsonObject in, String collection) {
        boolean stockIn = "stock_in".equals(collection);
        JsonObject order = order(store, user, collection, number(in, "id"));
        if (order == null) {
            return BackendStandIn.fail("订单不存在");
        }
        String status = text(order, "entryStatus");
        String prefix = stockIn ? "in" : "out";
        switch ((int) number(in, "auditFlag")) {
            case 1:
                if (!"UNAUDIT".equals(status) && !"WAITSEND".equals(status)) {
                    return BackendStandIn.fail("该订单不能作废");
                }
                order.addProperty("entryStatus", "ISCANCEL");
                order.addProperty("entryCancelReason", text(in, prefix + "CancelReason"));
                order.addProperty("entryCancelDetail", text(in, prefix + "CancelDetail"));
                return BackendStandIn.ok(null);
            case 2:
                if (!stockIn) {
                    return BackendStandIn.fail("出库单不能再次借货");
                }
                for (JsonElement element : order.getAsJsonArray("entryItems")) {
                    JsonObject item = element.getAsJsonObject();
                    JsonObject line = warehouseLine(store, number(order, "warehouseId"), number(item, "goodsId"), number(item, "goodsSalesInfoId"));
                    if (line != null) {
                        line.addProperty("goods_qit", number(item, "goodsMinQit"));
                        put(store, user, "BORROW", line);
                    }
                }
                return BackendStandIn.ok(null);
            case 3: {
                String pending = stockIn ? "AUDIT" : "N";
                JsonObject record = byId(list(order, "entryItemsRecords"), number(in, stockIn ? "ckId" : "rkId"));
                if (record == null || !pending.equals(text(record, "entryStatus"))) {
                    return BackendStandIn.fail("没有待确认的记录");
                }
                record.addProperty("entryStatus", stockIn ? "CONFIRM" : "Y");
                boolean left = false;
                for (JsonObject r : list(order, "entryItemsRecords")) {
                    left |= pending.equals(text(r, "entryStatus"));
                }
                if (!left) {
                    order.addProperty("entryStatus", "ISFINISH");
                }
                return BackendStandIn.ok(null);
            }
            case 4:
                if (!"ISCANCEL".equals(status)) {
                    return BackendStandIn.fail("只能删除已作废的订单");
                }
                store.get(collection).remove(order);
                return BackendStandIn.ok(null);
            default:
                return BackendStandIn.fail("未知的操作");
        }
    }

    /**
     * The auditor's pass. inOutType 1: an order waiting for audit (UNAUDIT) is audited and gets
     * its main warehouse record, waiting for the load (stock-in) or outbound (stock-out) check.
     * inOutType 2: an order waiting for the stock audit (WAITSEND) is finished.
     */
    private static JsonObject receipt(Store store, JsonObject user, JsonObject in) {
        boolean stockIn = number(in, "flag") == 1;
        String collection = stockIn ? "stock_in" : "stock_out";
        JsonObject order = order(store, user, collection, number(in, "id"));
        if (order == null) {
            return BackendStandIn.fail("订单不存在");
        }
        long type = number(in, "inOutType");
        String status = text(order, "entryStatus");
        if (type == 2 && "WAITSEND".equals(status)) {
            order.addProperty("entryStatus", "ISFINISH");
            return BackendStandIn.ok(null);
        }
        if (type != 1 || !"UNAUDIT".equals(status)) {
            return BackendStandIn.fail("订单状态已改变，请刷新");
        }
        long recordId = 0;
        for (JsonObject o : store.get(collection)) {
            for (JsonObject r : list(o, "entryItemsRecords")) {
                recordId = Math.max(recordId, number(r, "id"));
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", recordId + 1);
        record.addProperty("warehouseId", number(order, "warehouseId"));
        record.addProperty("warehouseName", text(order, "warehouseName"));
        record.addProperty("entryNo", (stockIn ? "CK" : "RK") + text(order, "entryNo").substring(2));
        record.addProperty("warehouseEntryDate", System.currentTimeMillis());
        record.addProperty("entryStatus", stockIn ? "AUDIT" : "N");
        record.add("gysMoveWarehouseEntryItems", order.get("entryItems").deepCopy());
        order.getAsJsonArray("entryItemsRecords").add(record);
        order.addProperty("entryStatus", "AUDITED");
        return BackendStandIn.ok(null);
    }

    /** The auditor's change of a line's quantity while the order waits for audit. */
    private static JsonObject count(Store store, JsonObject user, JsonObject in) {
        for (JsonObject order : store.get(number(in, "flag") == 2 ? "stock_out" : "stock_in")) {
            JsonObject item = byId(list(order, "entryItems"), number(in, "id"));
            if (item != null && same(order, "gys_id", user) && "UNAUDIT".equals(text(order, "entryStatus"))) {
                quantity(item, number(in, "inOutGoodsQit"));
                return BackendStandIn.ok(null);
            }
        }
        return BackendStandIn.fail("记录不存在");
    }

    // ---- reading records --------------------------------------------------------------------

    private static List<JsonObject> list(JsonObject record, String field) {
        List<JsonObject> found = new ArrayList<>();
        JsonElement value = record.get(field);
        if (value != null && value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject byId(List<JsonObject> records, long id) {
        for (JsonObject record : records) {
            if (number(record, "id") == id) {
                return record;
            }
        }
        return null;
    }

    /** Whether the record's field equals the session user's field of that name. */
    private static boolean same(JsonObject record, String field, JsonObject user) {
        return user != null && user.has(field) && number(record, field) == number(user, field);
    }

    private static long number(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        if (value == null || !value.isJsonPrimitive()) {
            return 0;
        }
        try {
            return new BigDecimal(value.getAsString().trim()).longValue();
        } catch (NumberFormatException notNumber) {
            return 0;
        }
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }
}
