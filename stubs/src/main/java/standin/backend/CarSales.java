/*
 * Part of the stand-in for the app's back end (the supplier's server, which cannot be had): the
 * car-sales (车销) calls that are more than one generic op. The cart a salesperson fills for a
 * customer (goods lines and single-goods / combined promotion lines, with their sums), the
 * promotions priced for a quantity, the order confirmed and then made from the cart's checked
 * lines, and the address book's new and changed entries. Routes name it as "handler": "CarSales" and read the customer from the buyer_id header.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Collections: chexiao_goods (the goods on sale from the vehicle, with their specifications and
 * stock), chexiao_dp_promotions / chexiao_zh_promotions (single-goods and combined promotions;
 * setDiscount is the discount of one set), chexiao_cart (lines per user and customer: kind GOODS,
 * DPCX or ZHCX), chexiao_confirms (confirmed orders waiting to be made), pay_methods, customers,
 * addressbook (whose entries get their region names from regions); a made order goes to orders and
 * its goods to go out to order_ck_wait.
 */
class CarSales implements RouteHandler {

    @Override
    public JsonObject answer(String path, JsonObject in, JsonObject user, Store store) {
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "getShopCartAmount.do": {
                JsonObject amount = new JsonObject();
                amount.add("shopcart_amount", cart(store, user, in).get("pay_amount"));
                return BackendStandIn.ok(amount);
            }
            case "queryShopCartList.do":
                return BackendStandIn.ok(cart(store, user, in));
            case "addShopCart.do":
                return addGoods(store, user, in);
            case "updateShopCart.do":
                return updateCart(store, user, in);
            case "addPromotionShopCart.do":
                return addPromotion(store, user, in);
            case "updatePromotionShopCart.do":
                return updatePromotion(store, user, in);
            case "dpPromotionDetailUpdate.do":
            case "zhPromotionDetailUpdate.do": {
                boolean dp = path.contains("dpPromotion");
                JsonObject promotion = promotion(store, user, dp ? "DPCX" : "ZHCX", number(in, "promotionId"));
                if (promotion == null) {
                    return BackendStandIn.fail("促销活动不存在");
                }
                long qit = Math.max(1, number(in, "promotionQit"));
                return BackendStandIn.ok(priced(promotion, dp, qit, in.get("promotionGoodsVOList")));
            }
            case "searchDPPromotion.do":
                return BackendStandIn.ok(byRule(store, user, "chexiao_dp_promotions", "promotionRule"));
            case "searchZHPromotion.do":
                return BackendStandIn.ok(byRule(store, user, "chexiao_zh_promotions", "zhPromotionRule"));
            case "confirmOrder.do":
                return confirm(store, user, in);
            case "createOrder.do":
                return create(store, user, in);
            case "addNewItem.do":
            case "editItem.do":
                return keepAddress(store, user, in, path.endsWith("addNewItem.do"));
            default:
                return BackendStandIn.fail("请求的接口不存在：" + path);
        }
    }

    // ---- the cart ---------------------------------------------------------------------------

    private static List<JsonObject> lines(Store store, JsonObject user, JsonObject in) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject line : store.get("chexiao_cart")) {
            if (same(line, "user_id", user, "user_id") && text(line, "buyer_id").equals(text(in, "buyer_id"))) {
                found.add(line);
            }
        }
        return found;
    }

    /** The cart as the app's SoppingCart reads it; sums over the checked lines still on sale. */
    private static JsonObject cart(Store store, JsonObject user, JsonObject in) {
        JsonArray goods = new JsonArray();
        JsonArray invalidGoods = new JsonArray();
        JsonArray dp = new JsonArray();
        JsonArray invalidDp = new JsonArray();
        JsonArray zh = new JsonArray();
        JsonArray invalidZh = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;
        boolean allChecked = true;
        int valid = 0;
        for (JsonObject line : lines(store, user, in)) {
            JsonObject shown = shown(store, user, line);
            boolean onSale = shown != null && !shown.has("invalid");
            if (shown == null) {
                continue;
            }
            String kind = text(line, "kind");
            boolean checked = "CHECK".equals(text(line, "checkStatus"));
            if (onSale) {
                valid++;
                allChecked &= checked;
                if (checked) {
                    sum = sum.add(decimal(shown, "sum"));
                    discount = discount.add(decimal(shown, "discount"));
                }
            }
            shown.remove("sum");
            shown.remove("discount");
            shown.remove("invalid");
            if ("GOODS".equals(kind)) {
                (onSale ? goods : invalidGoods).add(shown);
            } else if ("DPCX".equals(kind)) {
                (onSale ? dp : invalidDp).add(shown);
            } else {
                (onSale ? zh : invalidZh).add(shown);
            }
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("gys_name", text(user, "gys_name"));
        cart.addProperty("is_all_check", allChecked && valid > 0 ? "Y" : "N");
        cart.addProperty("is_allowed_settlement", sum.signum() > 0 ? "Y" : "N");
        cart.addProperty("sum_goods_amount", sum);
        cart.addProperty("discount_amount", discount);
        cart.addProperty("pay_amount", sum.subtract(discount));
        cart.addProperty("shopcart_amount", sum.subtract(discount));
        cart.add("shopcart_goods_list", goods);
        cart.add("invalid_shopcart_goods_list", invalidGoods);
        cart.add("dp_shopcart_list", dp);
        cart.add("invalid_dp_shopcart_list", invalidDp);
        cart.add("zh_shopcart_list", zh);
        cart.add("invalid_zh_shopcart_list", invalidZh);
        cart.add("gift_list", new JsonArray());
        return cart;
    }

    /**
     * A line as the cart shows it, with its "sum" and "discount" for the sums; "invalid" when its
     * goods are sold out or its promotion is over; null when its goods or promotion are gone.
     */
    private static JsonObject shown(Store store, JsonObject user, JsonObject line) {
        String kind = text(line, "kind");
        if ("GOODS".equals(kind)) {
            JsonObject[] found = spec(store, user, number(line, "goods_sales_info_id"));
            if (found == null) {
                return null;
            }
            JsonObject goods = found[0];
            JsonObject spec = found[1];
            long qit = number(line, "goods_qit");
            JsonObject shown = new JsonObject();
            shown.addProperty("id", number(line, "id"));
            shown.add("goods_id", goods.get("goods_id"));
            shown.addProperty("goods_sales_info_id", number(line, "goods_sales_info_id"));
            shown.add("goods_name", goods.get("goods_name"));
            shown.add("photo_url", goods.get("photo_url"));
            shown.add("sales_price", spec.get("sales_price"));
            shown.add("specific_name", spec.get("specific_name"));
            shown.add("min_purchased", spec.get("min_purchased"));
            shown.add("showStockCount", spec.get("showStockCount"));
            shown.addProperty("goods_qit", qit);
            shown.addProperty("checkStatus", text(line, "checkStatus"));
            shown.addProperty("sum", decimal(spec, "sales_price").multiply(BigDecimal.valueOf(qit)));
            shown.addProperty("discount", 0);
            if (number(spec, "showStockCount") <= 0) {
                shown.addProperty("invalid", true);
                shown.addProperty("msg", "商品已售罄");
                shown.addProperty("checkStatus", "UNCHECK");
            }
            return shown;
        }
        boolean dp = "DPCX".equals(kind);
        JsonObject promotion = promotion(store, user, kind, number(line, "promotionId"));
        if (promotion == null) {
            return null;
        }
        JsonObject shown = priced(promotion, dp, number(line, "promotionQit"), line.get("items"));
        shown.addProperty("id", number(line, "id"));
        shown.addProperty("check_status", text(line, "checkStatus"));
        shown.addProperty("sum", decimal(shown, "promotionSumPrice"));
        shown.addProperty("discount", decimal(shown, "promotiondisCountPrice"));
        if (!"UNDERWAY".equals(text(promotion, "promotionStatus"))) {
            shown.addProperty("invalid", true);
            shown.addProperty("msg", "促销活动已结束");
            shown.addProperty("check_status", "UNCHECK");
        }
        return shown;
    }

    /** goods_sales_info_id and goods_qit: a goods line, or more of the line of that specification. */
    private static JsonObject addGoods(Store store, JsonObject user, JsonObject in) {
        JsonObject[] found = spec(store, user, number(in, "goods_sales_info_id"));
        if (found == null) {
            return BackendStandIn.fail("商品不存在");
        }
        JsonObject spec = found[1];
        long qit = number(in, "goods_qit");
        if (qit < 1) {
            return BackendStandIn.fail("最低购买1" + text(spec, "specific_name"));
        }
        JsonObject line = null;
        for (JsonObject old : lines(store, user, in)) {
            if ("GOODS".equals(text(old, "kind")) && number(old, "goods_sales_info_id") == number(in, "goods_sales_info_id")) {
                line = old;
            }
        }
        long total = qit + (line == null ? 0 : number(line, "goods_qit"));
        if (total > number(spec, "showStockCount")) {
            return BackendStandIn.fail("你的库存只有" + number(spec, "showStockCount") + text(spec, "specific_name"));
        }
        if (line == null) {
            line = newLine(store, user, in, "GOODS");
            line.addProperty("goods_sales_info_id", number(in, "goods_sales_info_id"));
        }
        line.addProperty("goods_qit", total);
        return BackendStandIn.ok(null);
    }

    /**
     * update_shopcart_type ALLCHECK / ALLUNCHECK (every line), CHECK / UNCHECK (the lines given,
     * goods lines with their quantity), DELETE (the lines given), ALLDELETE (the whole cart).
     * Goods lines come as shopcart_item_list [{id, qit}], promotion lines as zh_shopcart_id_list.
     */
    private static JsonObject updateCart(Store store, JsonObject user, JsonObject in) {
        String type = text(in, "update_shopcart_type");
        List<JsonObject> cart = lines(store, user, in);
        List<JsonObject> given = new ArrayList<>();
        List<Long> quantities = new ArrayList<>();
        for (JsonElement item : array(in, "shopcart_item_list")) {
            JsonObject line = byId(cart, number(item.getAsJsonObject(), "id"));
            if (line != null) {
                given.add(line);
                quantities.add(number(item.getAsJsonObject(), "qit"));
            }
        }
        for (JsonElement id : array(in, "zh_shopcart_id_list")) {
            JsonObject line = byId(cart, id.getAsLong());
            if (line != null) {
                given.add(line);
                quantities.add(0L);
            }
        }
        if ("ALLDELETE".equals(type)) {
            store.get("chexiao_cart").removeAll(cart);
        } else if ("DELETE".equals(type)) {
            store.get("chexiao_cart").removeAll(given);
        } else if ("ALLCHECK".equals(type) || "ALLUNCHECK".equals(type)) {
            for (JsonObject line : cart) {
                line.addProperty("checkStatus", type.substring(3));
            }
        } else if ("CHECK".equals(type) || "UNCHECK".equals(type)) {
            for (int i = 0; i < given.size(); i++) {
                JsonObject line = given.get(i);
                if (quantities.get(i) >= 1) {
                    JsonObject[] found = spec(store, user, number(line, "goods_sales_info_id"));
                    if (found != null && quantities.get(i) > number(found[1], "showStockCount")) {
                        return BackendStandIn.fail("库存只有" + number(found[1], "showStockCount") + text(found[1], "specific_name"));
                    }
                    line.addProperty("goods_qit", quantities.get(i));
                }
                line.addProperty("checkStatus", type);
            }
        } else {
            return BackendStandIn.fail("不支持的操作：" + type);
        }
        return BackendStandIn.ok(cart(store, user, in));
    }

    /**
     * promotionId, promotionType DPCX (the sets in gysBuyerPromotionShopcartItems[0].itemQit) or
     * ZHCX (qit sets, or for a free combination the goods chosen in gysBuyerPromotionShopcartItems),
     * conditionAndGiftList: a promotion line, or more sets on the line of that promotion.
     */
    private static JsonObject addPromotion(Store store, JsonObject user, JsonObject in) {
        String kind = text(in, "promotionType");
        JsonObject promotion = promotion(store, user, kind, number(in, "promotionId"));
        if (promotion == null) {
            return BackendStandIn.fail("促销活动不存在");
        }
        if (!"UNDERWAY".equals(text(promotion, "promotionStatus"))) {
            return BackendStandIn.fail("促销活动已结束");
        }
        long qit = sets(kind, in);
        if (qit < 1) {
            return BackendStandIn.fail("购买的数量不能是0件！");
        }
        JsonObject line = null;
        for (JsonObject old : lines(store, user, in)) {
            if (kind.equals(text(old, "kind")) && number(old, "promotionId") == number(in, "promotionId")) {
                line = old;
            }
        }
        if (line == null) {
            line = newLine(store, user, in, kind);
            line.addProperty("promotionId", number(in, "promotionId"));
        } else {
            qit += number(line, "promotionQit");
        }
        long max = number(promotion, "maxQit");
        if (max > 0 && qit > max) {
            return BackendStandIn.fail("最多限购" + max + ("DPCX".equals(kind) ? "件" : "套组合"));
        }
        line.addProperty("promotionQit", qit);
        keepChoice(line, in);
        return BackendStandIn.ok(null);
    }

    /** id (the cart line), qit and the gifts chosen: the line's sets and gifts as given. */
    private static JsonObject updatePromotion(Store store, JsonObject user, JsonObject in) {
        JsonObject line = byId(lines(store, user, in), number(in, "id"));
        if (line == null) {
            return BackendStandIn.fail("进货单中没有该促销");
        }
        long qit = sets(text(line, "kind"), in);
        if (qit >= 1) {
            line.addProperty("promotionQit", qit);
        }
        keepChoice(line, in);
        return BackendStandIn.ok(null);
    }

    private static long sets(String kind, JsonObject in) {
        JsonArray items = array(in, "gysBuyerPromotionShopcartItems");
        if ("DPCX".equals(kind) && items.size() > 0) {
            return number(items.get(0).getAsJsonObject(), "itemQit");
        }
        return in.has("qit") ? number(in, "qit") : 1;
    }

    /** The goods of a free combination and the gifts chosen, as the app sends them. */
    private static void keepChoice(JsonObject line, JsonObject in) {
        JsonArray items = new JsonArray();
        for (JsonElement item : array(in, "gysBuyerPromotionShopcartItems")) {
            JsonObject chosen = item.getAsJsonObject();
            if (chosen.has("goodsSalesInfoId")) {
                JsonObject vo = new JsonObject();
                vo.addProperty("promotionGoodsSpecificationId", number(chosen, "goodsSalesInfoId"));
                vo.addProperty("promotionGoodsQit", number(chosen, "itemQit"));
                items.add(vo);
            }
        }
        if (items.size() > 0) {
            line.add("items", items);
        }
        if (in.has("conditionAndGiftList")) {
            line.add("gifts", in.get("conditionAndGiftList").deepCopy());
        }
    }

    private static JsonObject newLine(Store store, JsonObject user, JsonObject in, String kind) {
        JsonObject line = new JsonObject();
        line.addProperty("id", store.nextId("chexiao_cart", "id"));
        line.add("user_id", user.get("user_id").deepCopy());
        line.addProperty("buyer_id", text(in, "buyer_id"));
        line.addProperty("kind", kind);
        line.addProperty("checkStatus", "CHECK");
        store.get("chexiao_cart").add(line);
        return line;
    }

    // ---- goods and promotions ---------------------------------------------------------------

    /** The goods and the specification of goods_sales_info_id, or null. */
    private static JsonObject[] spec(Store store, JsonObject user, long salesId) {
        for (JsonObject goods : store.get("chexiao_goods")) {
            if (!same(goods, "gys_id", user, "gys_id")) {
                continue;
            }
            for (JsonElement spec : array(goods, "sales_info_detail")) {
                if (number(spec.getAsJsonObject(), "goods_sales_info_id") == salesId) {
                    return new JsonObject[]{goods, spec.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private static JsonObject promotion(Store store, JsonObject user, String kind, long id) {
        String collection = "DPCX".equals(kind) ? "chexiao_dp_promotions" : "chexiao_zh_promotions";
        for (JsonObject promotion : store.get(collection)) {
            if (number(promotion, "id") == id && same(promotion, "gys_id", user, "gys_id")) {
                return promotion;
            }
        }
        return null;
    }

    /**
     * A promotion priced for qit sets: a single-goods set is promotionEachNumber of the goods at
     * sellPrice; a combination's goods are min_qit each per set, or the quantities chosen (a list
     * of promotionGoodsSpecificationId and promotionGoodsQit); every set takes setDiscount off.
     * Gifts come qit times.
     */
    private static JsonObject priced(JsonObject promotion, boolean dp, long qit, JsonElement chosen) {
        JsonObject priced = promotion.deepCopy();
        priced.addProperty("promotionId", number(promotion, "id"));
        priced.addProperty("promotionQit", qit);
        BigDecimal sum = BigDecimal.ZERO;
        if (dp) {
            long each = Math.max(1, number(promotion, "promotionEachNumber"));
            sum = decimal(promotion, "sellPrice").multiply(BigDecimal.valueOf(each * qit));
        } else {
            for (JsonElement element : array(priced, "zhPromotionGoodsList")) {
                JsonObject goods = element.getAsJsonObject();
                long goodsQit = number(goods, "min_qit") * qit;
                if (chosen != null && chosen.isJsonArray()) {
                    for (JsonElement vo : chosen.getAsJsonArray()) {
                        if (number(vo.getAsJsonObject(), "promotionGoodsSpecificationId") == number(goods, "goods_sales_info_id")) {
                            goodsQit = number(vo.getAsJsonObject(), "promotionGoodsQit");
                        }
                    }
                }
                goods.addProperty("goods_qit", goodsQit);
                sum = sum.add(decimal(goods, "sales_price").multiply(BigDecimal.valueOf(goodsQit)));
            }
        }
        BigDecimal discount = decimal(promotion, "setDiscount").multiply(BigDecimal.valueOf(qit)).min(sum);
        priced.addProperty("promotionSumPrice", sum);
        priced.addProperty("promotiondisCountPrice", discount);
        priced.addProperty("promotionPayPrice", sum.subtract(discount));
        for (JsonElement group : array(priced, "giftGoodsList")) {
            for (JsonElement gift : array(group.getAsJsonObject(), "dpGiftGoodsList")) {
                JsonObject g = gift.getAsJsonObject();
                g.addProperty("gift_qit", number(g, "gift_qit") * qit);
            }
        }
        priced.remove("setDiscount");
        priced.remove("gys_id");
        return priced;
    }

    /** The organisation's promotions under their rule: {MJ: [...], MZ: [...], MMJ: [...], MMZ: [...]}. */
    private static JsonObject byRule(Store store, JsonObject user, String collection, String ruleField) {
        JsonObject grouped = new JsonObject();
        for (String rule : new String[]{"MJ", "MZ", "MMJ", "MMZ"}) {
            grouped.add(rule, new JsonArray());
        }
        for (JsonObject promotion : store.get(collection)) {
            if (!same(promotion, "gys_id", user, "gys_id") || !grouped.has(text(promotion, ruleField))) {
                continue;
            }
            JsonObject shown = promotion.deepCopy();
            shown.addProperty("promotionId", number(promotion, "id"));
            shown.remove("setDiscount");
            if (shown.has("zhPromotionGoodsList")) {
                shown.add("goodsSalesInfoDetailVOForPromotionList", shown.get("zhPromotionGoodsList"));
            }
            grouped.getAsJsonArray(text(promotion, ruleField)).add(shown);
        }
        return grouped;
    }

    // ---- confirming and making the order ----------------------------------------------------

    /** The checked lines still on sale, each as the cart shows it. */
    private static List<JsonObject> checked(Store store, JsonObject user, JsonObject in) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject line : lines(store, user, in)) {
            JsonObject shown = shown(store, user, line);
            if (shown != null && !shown.has("invalid") && "CHECK".equals(text(line, "checkStatus"))) {
                shown.addProperty("kind", text(line, "kind"));
                found.add(shown);
            }
        }
        return found;
    }

    /** The order as the app's ConfirmOrderBean reads it; kept as chexiao_confirms until it is made. */
    private static JsonObject confirm(Store store, JsonObject user, JsonObject in) {
        List<JsonObject> lines = checked(store, user, in);
        if (lines.isEmpty()) {
            return BackendStandIn.fail("请选择要结算的商品");
        }
        long id = store.nextId("chexiao_confirms", "id");
        JsonObject kept = new JsonObject();
        kept.addProperty("id", id);
        kept.add("user_id", user.get("user_id").deepCopy());
        kept.addProperty("order_seq", "S" + id);
        kept.addProperty("order_no", "CX" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                + String.format(Locale.ROOT, "%04d", id));
        store.get("chexiao_confirms").add(kept);

        JsonObject order = new JsonObject();
        order.add("order_seq", kept.get("order_seq"));
        order.add("order_no", kept.get("order_no"));
        order.add("gys_no", user.get("gys_no"));
        order.add("gys_name", user.get("gys_name"));
        JsonArray goods = new JsonArray();
        JsonArray rules = new JsonArray();
        for (JsonObject line : lines) {
            if ("GOODS".equals(text(line, "kind"))) {
                goods.add(orderGoods(line, "goods_qit", "sales_price", null));
                continue;
            }
            JsonObject rule = rule(line);
            JsonArray items = new JsonArray();
            for (JsonObject item : promotionGoods(line)) {
                items.add(orderGoods(item, "goods_qit", "sales_price", text(item, "item_type")));
            }
            rule.add("appConfirmOrderGoodsVO", items);
            rules.add(rule);
        }
        Totals totals = new Totals(lines);
        order.addProperty("total_goods_count", totals.kinds);
        order.addProperty("total_goods_qit", totals.qit);
        order.addProperty("sum_goods_amount", totals.sum);
        order.addProperty("discount_amount", totals.discount);
        order.addProperty("pay_amount", totals.sum.subtract(totals.discount));
        JsonObject customer = customer(store, user, in);
        order.add("yfkAmount", customer == null ? new JsonPrimitive(0) : customer.get("yfkAmount"));
        JsonArray methods = new JsonArray();
        for (JsonObject method : store.get("pay_methods")) {
            if (same(method, "gys_id", user, "gys_id")) {
                JsonObject shown = method.deepCopy();
                shown.remove("gys_id");
                methods.add(shown);
            }
        }
        order.add("pay_method_list", methods);
        order.add("confirm_goods_list", goods);
        order.add("appPromotionRuleVO", rules);
        return BackendStandIn.ok(order);
    }

    /**
     * The order confirmed as order_seq, made from the cart's checked lines (which leave the cart),
     * with the goods the vehicle is to send out; answers {order_id, out_id}.
     */
    private static JsonObject create(Store store, JsonObject user, JsonObject in) {
        JsonObject kept = null;
        for (JsonObject confirm : store.get("chexiao_confirms")) {
            if (text(confirm, "order_seq").equals(text(in, "order_seq")) && same(confirm, "user_id", user, "user_id")) {
                kept = confirm;
            }
        }
        if (kept == null || kept.has("order_id")) {
            return BackendStandIn.fail("订单已失效，请重新确认订单");
        }
        List<JsonObject> lines = checked(store, user, in);
        if (lines.isEmpty()) {
            return BackendStandIn.fail("请选择要结算的商品");
        }
        JsonObject address = null;
        for (JsonObject a : store.get("addressbook")) {
            if (number(a, "id") == number(in, "recipient_address_id") && same(a, "gys_id", user, "gys_id")) {
                address = a;
            }
        }
        if (address == null) {
            return BackendStandIn.fail("请先设置收货地址！");
        }
        JsonObject method = null;
        for (JsonObject m : store.get("pay_methods")) {
            if (text(m, "paymethod_type").equals(text(in, "pay_method")) && same(m, "gys_id", user, "gys_id")) {
                method = m;
            }
        }
        if (method == null) {
            return BackendStandIn.fail("请选择付款方式");
        }

        long orderId = store.nextId("orders", "id");
        long outId = Math.max(500, store.nextId("orders", "outMainId"));
        long itemId = 9000;
        for (JsonObject wait : store.get("order_ck_wait")) {
            for (JsonElement item : array(wait, "gysGoodsStockVOList")) {
                itemId = Math.max(itemId, number(item.getAsJsonObject(), "item_id"));
            }
        }
        JsonArray goodsList = new JsonArray();
        JsonArray rules = new JsonArray();
        JsonArray plainOut = new JsonArray();
        for (JsonObject line : lines) {
            if ("GOODS".equals(text(line, "kind"))) {
                goodsList.add(orderItem(line, null));
                plainOut.add(outItem(line, ++itemId, "SALE"));
                continue;
            }
            JsonObject rule = rule(line);
            JsonArray items = new JsonArray();
            JsonArray out = new JsonArray();
            for (JsonObject item : promotionGoods(line)) {
                items.add(orderItem(item, text(item, "item_type")));
                out.add(outItem(item, ++itemId, text(item, "item_type")));
            }
            rule.add("appOrderItemVO", items);
            rules.add(rule);
            JsonObject wait = waitEntry(store, outId, number(line, "id"), out);
            wait.addProperty("promotionOrderTypeDesc", text(rule, "promotionOrderTypeDesc"));
            wait.addProperty("promotionName", text(line, "promotionName"));
            wait.addProperty("qit", number(line, "promotionQit"));
        }
        if (plainOut.size() > 0) {
            waitEntry(store, outId, 0, plainOut).addProperty("qit", plainOut.size());
        }

        Totals totals = new Totals(lines);
        BigDecimal pay = totals.sum.subtract(totals.discount);
        BigDecimal adjusted = pay.add(in.has("update_price") ? decimal(in, "update_price") : BigDecimal.ZERO);
        JsonObject customer = customer(store, user, in);
        JsonObject order = new JsonObject();
        order.addProperty("id", orderId);
        order.add("gys_id", user.get("gys_id"));
        order.add("gys_no", user.get("gys_no"));
        order.add("order_no", kept.get("order_no"));
        order.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        order.addProperty("buyer_id", number(in, "buyer_id"));
        order.addProperty("buyer_name", customer == null ? "" : text(customer, "buyerName"));
        order.addProperty("order_type", "CHEXIAO");
        order.addProperty("order_status", "Awaiting_order_review");
        order.addProperty("order_status_desc", "待审核");
        order.addProperty("pay_status", "Un_pay");
        order.addProperty("pay_status_desc", "未付款");
        order.add("pay_method", method.get("paymethod_type"));
        order.add("pay_method_desc", method.get("paymethod_desc"));
        order.addProperty("delivery_status_desc", "待出库");
        order.addProperty("shipping_status_desc", "待发货");
        order.addProperty("outMainId", outId);
        order.add("contactPerson", address.get("contactPerson"));
        order.add("contactPhone", address.get("contactPhone"));
        order.addProperty("address_detail", text(address, "ssx") + text(address, "address"));
        order.addProperty("hope_recipient_time", text(in, "hope_recipient_time"));
        order.addProperty("order_message", text(in, "order_message"));
        order.addProperty("goods_count", totals.kinds);
        order.addProperty("goods_qit", totals.qit);
        order.addProperty("order_amount", totals.sum);
        order.addProperty("original_pay_amount", pay);
        order.addProperty("pay_amount", adjusted);
        order.addProperty("payed_amount", 0);
        order.addProperty("un_pay_amount", adjusted);
        order.addProperty("autiding_amount", 0);
        order.addProperty("serialNo", 880000 + orderId);
        order.add("goods_list", goodsList);
        order.add("appPromotionRuleVO", rules);
        store.get("orders").add(order);
        for (JsonObject line : lines) {
            store.get("chexiao_cart").remove(byId(store.get("chexiao_cart"), number(line, "id")));
        }
        kept.addProperty("order_id", orderId);

        JsonObject made = new JsonObject();
        made.addProperty("order_id", orderId);
        made.addProperty("out_id", outId);
        return BackendStandIn.ok(made);
    }

    /**
     * The sums of checked cart lines, as the confirm-order preview and the order show them: plain
     * goods at price times quantity, a promotion at its own sum and discount, counting its SALE goods.
     */
    private static final class Totals {
        long kinds;
        long qit;
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;

        Totals(List<JsonObject> lines) {
            for (JsonObject line : lines) {
                if ("GOODS".equals(text(line, "kind"))) {
                    sum = sum.add(decimal(line, "sales_price").multiply(BigDecimal.valueOf(number(line, "goods_qit"))));
                    kinds++;
                    qit += number(line, "goods_qit");
                    continue;
                }
                for (JsonObject item : promotionGoods(line)) {
                    if ("SALE".equals(text(item, "item_type"))) {
                        kinds++;
                        qit += number(item, "goods_qit");
                    }
                }
                sum = sum.add(decimal(line, "promotionSumPrice"));
                discount = discount.add(decimal(line, "promotiondisCountPrice"));
            }
        }
    }

    private static JsonObject rule(JsonObject line) {
        JsonObject rule = new JsonObject();
        rule.addProperty("promotionOrderType", text(line, "kind"));
        rule.addProperty("promotionOrderTypeDesc", text(line, "promotionName"));
        rule.add("payMoney", line.get("promotionPayPrice"));
        rule.addProperty("qit", number(line, "promotionQit"));
        return rule;
    }

    /** A promotion line's goods (item_type SALE) and its gifts (GIFT), each with goods_qit. */
    private static List<JsonObject> promotionGoods(JsonObject line) {
        List<JsonObject> goods = new ArrayList<>();
        if ("DPCX".equals(text(line, "kind"))) {
            JsonObject sale = new JsonObject();
            sale.add("goods_id", line.get("goodsId"));
            sale.add("goods_sales_info_id", line.get("specificationId"));
            sale.add("goods_name", line.get("goodsName"));
            sale.add("photo_url", line.get("goodsImg"));
            sale.add("specific_name", line.get("specificName"));
            sale.add("sales_price", line.get("sellPrice"));
            sale.addProperty("goods_qit", Math.max(1, number(line, "promotionEachNumber")) * number(line, "promotionQit"));
            sale.addProperty("item_type", "SALE");
            goods.add(sale);
        } else {
            for (JsonElement element : array(line, "zhPromotionGoodsList")) {
                JsonObject sale = element.getAsJsonObject().deepCopy();
                sale.addProperty("item_type", "SALE");
                goods.add(sale);
            }
        }
        for (JsonElement group : array(line, "giftGoodsList")) {
            JsonArray gifts = array(group.getAsJsonObject(), "dpGiftGoodsList");
            long wanted = number(group.getAsJsonObject(), "giftGoodsNum");
            for (int i = 0; i < gifts.size() && i < wanted; i++) {
                JsonObject gift = gifts.get(i).getAsJsonObject().deepCopy();
                gift.addProperty("goods_qit", number(gift, "gift_qit"));
                gift.addProperty("sales_price", 0);
                gift.addProperty("item_type", "GIFT");
                goods.add(gift);
            }
        }
        return goods;
    }

    /** Goods as the confirmation lists them (ZhPromotionGoodsBean's names). */
    private static JsonObject orderGoods(JsonObject from, String qit, String price, String type) {
        JsonObject goods = new JsonObject();
        for (String field : new String[]{"goods_id", "goods_sales_info_id", "goods_name", "photo_url", "specific_name"}) {
            goods.add(field, from.get(field));
        }
        goods.add("goods_qit", from.get(qit));
        goods.add("sales_price", from.get(price));
        if (type != null) {
            goods.addProperty("item_type", type);
        }
        return goods;
    }

    /** Goods as the order lists them (the order detail's names). */
    private static JsonObject orderItem(JsonObject from, String type) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"goods_id", "goods_sales_info_id", "goods_name", "photo_url", "specific_name"}) {
            item.add(field, from.get(field));
        }
        item.add("unit_name", from.get("specific_name"));
        item.add("item_sales_price", from.get("sales_price"));
        item.add("item_qit", from.get("goods_qit"));
        item.addProperty("sum_sales_price", decimal(from, "sales_price").multiply(BigDecimal.valueOf(number(from, "goods_qit"))));
        if (type != null) {
            item.addProperty("item_type", type);
        }
        return item;
    }

    /** Goods as the vehicle's outbound lists them (WaitCheXiaoBean's stock rows). */
    private static JsonObject outItem(JsonObject from, long itemId, String type) {
        JsonObject item = new JsonObject();
        item.addProperty("item_id", itemId);
        item.add("goods_id", from.get("goods_id"));
        item.add("history_goods_id", from.get("goods_id"));
        item.add("history_goods_sales_info_id", from.get("goods_sales_info_id"));
        item.add("goods_name", from.get("goods_name"));
        item.add("photo_url", from.get("photo_url"));
        item.addProperty("item_type", type);
        item.add("specific_name", from.get("specific_name"));
        item.add("buy_qit", from.get("goods_qit"));
        item.addProperty("delivery_qit", 0);
        item.add("wait_delivery_qit", from.get("goods_qit"));
        item.add("item_qit", from.get("goods_qit"));
        return item;
    }

    private static JsonObject waitEntry(Store store, long outId, long promotionOrderId, JsonArray items) {
        JsonObject wait = new JsonObject();
        wait.addProperty("id", store.nextId("order_ck_wait", "id"));
        wait.addProperty("outMainId", outId);
        wait.addProperty("promotionOrderId", promotionOrderId);
        wait.add("gysGoodsStockVOList", items);
        store.get("order_ck_wait").add(wait);
        return wait;
    }

    private static JsonObject customer(Store store, JsonObject user, JsonObject in) {
        for (JsonObject customer : store.get("customers")) {
            if (number(customer, "id") == number(in, "buyer_id") && same(customer, "gys_id", user, "gys_id")) {
                return customer;
            }
        }
        return null;
    }

    // ---- the address book -------------------------------------------------------------------

    /**
     * A new address, or the one of the given id changed; its region names (ssx) from the region
     * ids; a default address makes the others not default.
     */
    private static JsonObject keepAddress(Store store, JsonObject user, JsonObject in, boolean isNew) {
        List<JsonObject> book = store.get("addressbook");
        JsonObject address;
        if (isNew) {
            address = new JsonObject();
            address.addProperty("id", store.nextId("addressbook", "id"));
            address.add("gys_id", user.get("gys_id").deepCopy());
            book.add(address);
        } else {
            address = byId(book, number(in, "id"));
            if (address == null || !same(address, "gys_id", user, "gys_id")) {
                return BackendStandIn.fail("地址不存在");
            }
        }
        for (String field : new String[]{"contactPerson", "contactPhone", "address", "isdefault", "provinceId", "cityId", "countyId"}) {
            if (in.has(field)) {
                address.add(field, in.get(field).deepCopy());
            }
        }
        StringBuilder ssx = new StringBuilder();
        for (String field : new String[]{"provinceId", "cityId", "countyId"}) {
            JsonObject region = byId(store.get("regions"), number(address, field));
            if (region != null) {
                ssx.append(text(region, "name"));
            }
        }
        address.addProperty("ssx", ssx.length() > 0 ? ssx.toString() : text(address, "ssx"));
        if ("Y".equals(text(address, "isdefault"))) {
            for (JsonObject other : book) {
                if (other != address && same(other, "gys_id", user, "gys_id")) {
                    other.addProperty("isdefault", "N");
                }
            }
        }
        return BackendStandIn.ok(address.deepCopy());
    }

    // ---- reading ----------------------------------------------------------------------------

    private static JsonObject byId(List<JsonObject> records, long id) {
        for (JsonObject record : records) {
            if (number(record, "id") == id) {
                return record;
            }
        }
        return null;
    }

    private static boolean same(JsonObject record, String field, JsonObject user, String userField) {
        return user != null && text(record, field).equals(text(user, userField));
    }

    private static JsonArray array(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long number(JsonObject object, String field) {
        return decimal(object, field).longValue();
    }

    private static BigDecimal decimal(JsonObject object, String field) {
        try {
            return new BigDecimal(text(object, field).trim());
        } catch (NumberFormatException notNumber) {
            return BigDecimal.ZERO;
        }
    }
}
