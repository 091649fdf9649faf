/*
 * Part of the stand-in for the app's back end (the supplier's server, which cannot be had): a cash
 * or transfer payment the salesman records on an order (addOrderPayment), which one generic op
 * cannot answer. The payment is kept in order_payments and its order's paid and unpaid amounts and
 * pay status (PayStatusEnum of order_enums) follow. Routes name it as "handler": "OrderPayments".
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Map;

class OrderPayments implements RouteHandler {

    @Override
    public JsonObject answer(String path, JsonObject in, JsonObject user, Store store) {
        JsonObject order = null;
        for (JsonObject candidate : store.get("orders")) {
            if (candidate.get("id").getAsString().equals(in.get("orderId").getAsString())
                    && candidate.get("gys_id").getAsString().equals(user.get("gys_id").getAsString())) {
                order = candidate;
            }
        }
        if (order == null) {
            return BackendStandIn.fail("订单不存在");
        }
        JsonObject payment = new JsonObject();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            payment.add(e.getKey(), e.getValue().deepCopy());
        }
        payment.addProperty("id", store.nextId("order_payments", "id"));
        payment.add("gys_id", user.get("gys_id"));
        payment.addProperty("serialNumber", in.get("serialNumber").getAsString());
        payment.add("createTime", Store.date(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss"));
        store.get("order_payments").add(payment);

        BigDecimal paid = order.get("payed_amount").getAsBigDecimal().add(in.get("transactionAmount").getAsBigDecimal());
        BigDecimal unpaid = order.get("pay_amount").getAsBigDecimal().subtract(paid);
        boolean all = unpaid.signum() <= 0;
        order.addProperty("payed_amount", paid);
        order.addProperty("un_pay_amount", all ? BigDecimal.ZERO : unpaid);
        order.addProperty("pay_status", all ? "Payed" : "Parts_pay");
        order.addProperty("pay_status_desc", all ? "已付款" : "部分付款");
        return BackendStandIn.ok(payment);
    }
}
