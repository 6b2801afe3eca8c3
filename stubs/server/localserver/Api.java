/*
 * Part of the local stand-in for the shop's REST backend (see LocalServer): what each endpoint of
 * ApiDetails and each cloud function does with the DataStore. Every method takes the request's
 * parameters and returns the JSON object to send, with the names the app's Jackson models read.
 */
package localserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.DataStore.Account;
import localserver.DataStore.Comment;
import localserver.DataStore.Customer;
import localserver.DataStore.Item;
import localserver.DataStore.Order;
import localserver.DataStore.Store;

final class Api {

    private final DataStore store;
    private final LocalServer server;
    private final ObjectMapper mapper = new ObjectMapper();

    Api(DataStore store, LocalServer server) {
        this.store = store;
        this.server = server;
    }

    // ---------------------------------------------------------------------------------------------
    // Responses

    static Map<String, Object> ok(String message) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("success", true);
        json.put("message", message);
        return json;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("success", false);
        json.put("message", message);
        return json;
    }

    private String avatarUrl(Account account) {
        return account.avatarFile.isEmpty() ? "" : server.baseUrl() + "/media/avatar/" + account.avatarFile;
    }

    // ---------------------------------------------------------------------------------------------
    // Who is asking

    /**
     * The user behind a request, from the role parameters the app sends: a delivery boy by
     * userId (or deliveryboyId) when isDeliveryboy is set, a seller by userId (or sellerId) when
     * isSeller is set, otherwise the admin or seller whose email is adminCustomerEmail.
     */
    private Account caller(Params p) {
        if (p.flag("isDeliveryboy")) {
            Account boy = store.deliveryBoy(p.text("userId"));
            return boy != null ? boy : store.deliveryBoy(p.text("deliveryboyId"));
        }
        if (p.flag("isSeller")) {
            Account seller = store.account(p.text("userId"));
            if (seller == null || !seller.isSeller()) {
                seller = store.account(p.text("sellerId"));
            }
            return seller != null && seller.isSeller() ? seller : null;
        }
        return backOffice(p);
    }

    /** The admin or seller whose email is adminCustomerEmail, or null. */
    private Account backOffice(Params p) {
        Account account = store.accountByEmail(p.text("adminCustomerEmail"));
        return account != null && (account.isAdmin() || account.isSeller()) ? account : null;
    }

    /** The seller named by a sellerId other than "0", else the admin or seller of the email. */
    private Account sellerOrBackOffice(Params p) {
        String sellerId = p.text("sellerId");
        if (!sellerId.isEmpty() && !sellerId.equals("0")) {
            Account seller = store.account(sellerId);
            return seller != null && seller.isSeller() ? seller : null;
        }
        return backOffice(p);
    }

    /** Whether the user may see or handle the order. */
    private static boolean canSee(Account user, Order order) {
        if (user.isAdmin()) {
            return true;
        }
        if (user.isSeller()) {
            return order.sellerId.equals(user.id);
        }
        return order.deliveryboyId.equals(user.id);
    }

    /** Whether the back-office user manages the delivery boy. */
    private static boolean manages(Account user, Account boy) {
        return user.isAdmin() || (user.isSeller() && boy.ownerId.equals(user.id));
    }

    // ---------------------------------------------------------------------------------------------
    // Login and passwords

    Map<String, Object> login(Params p) {
        Account account = store.accountByEmail(p.text("username"));
        if (account == null || !account.password.equals(p.text("password"))) {
            return fail("Invalid login or password.");
        }
        if (account.status != 1) {
            return fail("Your account is disabled. Please contact the store.");
        }
        String token = p.text("token");
        if (!token.isEmpty()) {
            account.deviceToken = token;
            store.deviceTokens.put(token, p.text("os"));
        }
        Map<String, Object> json = ok("You have logged in successfully.");
        json.put("isSeller", account.isSeller());
        json.put("isDeliveryBoy", account.isDeliveryBoy());
        json.put("isAdmin", account.isAdmin());
        json.put("id", account.id);
        json.put("name", account.name);
        json.put("mobile", account.mobile);
        json.put("email", account.email);
        json.put("vehicleType", account.vehicleType);
        json.put("vehicleNumber", account.vehicleNumber);
        json.put("avatar", avatarUrl(account));
        json.put("ownerId", account.ownerId);
        json.put("onlineStatus", account.online);
        return json;
    }

    Map<String, Object> forgotPassword(Params p) {
        Account account = store.accountByEmail(p.text("email"));
        if (account == null) {
            return fail("No account was found with this email address.");
        }
        store.resetTokens.put(account.email.toLowerCase(), store.newResetToken());
        return ok("A token to reset your password has been sent to " + account.email + ".");
    }

    Map<String, Object> resetPassword(Params p) {
        Account account = store.accountByEmail(p.text("email"));
        String expected = account == null ? null : store.resetToken(account.email);
        if (expected == null || !expected.equals(p.text("token"))) {
            return fail("The token is invalid or has expired.");
        }
        String password = p.text("password");
        if (password.isEmpty()) {
            return fail("Please enter a new password.");
        }
        if (!password.equals(p.text("confpassword"))) {
            return fail("Password and confirm password do not match.");
        }
        account.password = password;
        store.resetTokens.remove(account.email.toLowerCase());
        return ok("Your password has been reset. Please log in.");
    }

    // ---------------------------------------------------------------------------------------------
    // Device tokens

    Map<String, Object> saveToken(Params p) {
        String token = p.text("token");
        if (token.isEmpty()) {
            return fail("The device token is missing.");
        }
        store.deviceTokens.put(token, p.text("os"));
        return ok("Token saved.");
    }

    Map<String, Object> logout(Params p) {
        String token = p.text("token");
        if (!token.isEmpty()) {
            store.deviceTokens.remove(token);
            for (Account account : store.accounts.values()) {
                if (account.deviceToken.equals(token)) {
                    account.deviceToken = "";
                }
            }
        }
        return ok("You have logged out successfully.");
    }

    Map<String, Object> updateTokenOnCloud(Params p) {
        String userId = p.text("userId");
        String token = p.text("token");
        if (userId.isEmpty() || token.isEmpty()) {
            return fail("userId and token are required.");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        for (String key : new String[]{"storeId", "userId", "name", "avatar", "token", "accountType", "os"}) {
            entry.put(key, p.text(key));
        }
        store.cloudTokens.put(p.text("accountType") + ":" + userId, entry);
        return ok("Token updated.");
    }

    Map<String, Object> deleteTokenFromCloud(Params p) {
        String key = p.text("accountType") + ":" + p.text("userId");
        Map<String, String> entry = store.cloudTokens.get(key);
        if (entry != null && (p.text("token").isEmpty() || entry.get("token").equals(p.text("token")))) {
            store.cloudTokens.remove(key);
        }
        return ok("Token deleted.");
    }

    /**
     * Customers who chatted with the admin or a seller. The app may send the user id as storeId and
     * the store id as sellerId, so a seller is looked for under either name.
     */
    Map<String, Object> customerChatList(Params p) {
        String scope = "0";
        Account bySellerId = store.account(p.text("sellerId"));
        Account byStoreId = store.account(p.text("storeId"));
        if (bySellerId != null && bySellerId.isSeller()) {
            scope = bySellerId.id;
        } else if (byStoreId != null && byStoreId.isSeller()) {
            scope = byStoreId.id;
        }
        List<Map<String, Object>> customers = new ArrayList<>();
        for (Customer customer : store.customers.values()) {
            if (customer.chatsWith.contains(scope)) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", customer.id);
                json.put("name", customer.name);
                json.put("avatar", customer.avatar);
                customers.add(json);
            }
        }
        Map<String, Object> json = ok("");
        json.put("customers", customers);
        return json;
    }

    // ---------------------------------------------------------------------------------------------
    // Orders

    private Map<String, Object> orderRow(Order order) {
        Customer customer = store.customer(order.customerId);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", order.id);
        json.put("status", DataStore.statusLabel(order.status));
        json.put("state", DataStore.state(order.status));
        json.put("orderId", String.valueOf(order.id));
        json.put("incrementId", order.incrementId);
        json.put("shipTo", customer == null ? "" : customer.name);
        json.put("date", order.createdAt);
        json.put("orderTotal", DataStore.money(order.grandTotal()));
        json.put("assignStatus", order.isAssigned() ? "1" : "0");
        json.put("deliveryboyId", order.deliveryboyId);
        return json;
    }

    private static List<Map<String, Object>> orderStatusList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] status : DataStore.ORDER_STATUSES) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("status", status[0]);
            json.put("label", status[1]);
            list.add(json);
        }
        return list;
    }

    Map<String, Object> orderList(Params p) {
        Account user = caller(p);
        if (user == null) {
            return fail("You are not allowed to see these orders.");
        }
        String deliveryboyId = p.text("deliveryboyId");
        String incrementId = p.text("incrementId");
        String dateFrom = p.text("dateFrom");
        String dateTo = p.text("dateTo");
        String status = p.text("status");
        String assignStatus = p.text("assignStatus");
        String acceptStatus = p.text("acceptStatus");
        String delivered = p.text("isDelivered");
        List<Order> matches = new ArrayList<>();
        for (Order order : store.orderList()) {
            if (!canSee(user, order)) {
                continue;
            }
            // A delivery boy's list holds the orders he accepted; new ones reach him as pop-ups.
            if (user.isDeliveryBoy() && !order.acceptStatus.equals("1")) {
                continue;
            }
            if (!deliveryboyId.isEmpty() && !order.deliveryboyId.equals(deliveryboyId)) {
                continue;
            }
            if (!incrementId.isEmpty() && !order.incrementId.contains(incrementId)) {
                continue;
            }
            if (!dateFrom.isEmpty() && order.createdAt.compareTo(dateFrom) < 0) {
                continue;
            }
            if (!dateTo.isEmpty() && order.createdAt.compareTo(dateTo) > 0) {
                continue;
            }
            // The delivered/undelivered tabs send isDelivered with a status to match it; the flag
            // decides, as "undelivered" covers every order not yet handed over.
            if (!delivered.isEmpty()) {
                if (delivered.equals("1") == order.deliveredAt.isEmpty()) {
                    continue;
                }
            } else if (!status.isEmpty() && !order.status.equals(status)) {
                continue;
            }
            if (!assignStatus.isEmpty() && order.isAssigned() != assignStatus.equals("1")) {
                continue;
            }
            if (!acceptStatus.isEmpty() && (!order.isAssigned() || !order.acceptStatus.equals(acceptStatus))) {
                continue;
            }
            matches.add(order);
        }
        matches.sort(orderComparator(p.text("sortData")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order order : page(matches, p.integer("pageNumber", 1), store.orderPageSize)) {
            rows.add(orderRow(order));
        }
        Map<String, Object> json = ok("");
        json.put("totalCount", matches.size());
        json.put("orderList", rows);
        json.put("orderStatus", orderStatusList());
        return json;
    }

    /** sortData is a JSON array [field, direction]: created_at or increment_id, "1" newest/highest first. */
    private Comparator<Order> orderComparator(String sortData) {
        String field = "created_at";
        String direction = "1";
        try {
            JsonNode node = mapper.readTree(sortData);
            if (node != null && node.isArray() && node.size() >= 2) {
                field = node.get(0).asText();
                direction = node.get(1).asText();
            }
        } catch (Exception e) {
            // not a JSON array: keep the default order
        }
        Comparator<Order> comparator = field.equals("increment_id")
                ? Comparator.comparing((Order o) -> o.incrementId)
                : Comparator.comparing((Order o) -> o.createdAt).thenComparing(o -> o.incrementId);
        return direction.equals("1") ? comparator.reversed() : comparator;
    }

    private static <T> List<T> page(List<T> all, int pageNumber, int pageSize) {
        int from = (Math.max(1, pageNumber) - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static Map<String, Object> commentJson(Order order, Comment comment) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("incrementId", order.incrementId);
        json.put("comment", comment.comment);
        json.put("commentedBy", comment.commentedBy);
        json.put("createdAt", comment.createdAt);
        return json;
    }

    private static Map<String, Object> total(String code, String label, double value) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", code);
        json.put("label", label);
        json.put("value", DataStore.amount(value));
        json.put("formattedValue", DataStore.money(value));
        return json;
    }

    Map<String, Object> orderDetails(Params p) {
        Account user = caller(p);
        Order order = store.order(p.text("incrementId"));
        if (user == null || order == null || !canSee(user, order)) {
            return fail("The order was not found.");
        }
        Customer customer = store.customer(order.customerId);
        Account boy = store.deliveryBoy(order.deliveryboyId);
        Map<String, Object> json = ok("");
        json.put("id", order.id);
        json.put("status", DataStore.statusLabel(order.status));
        json.put("state", DataStore.state(order.status));
        json.put("date", order.createdAt);
        json.put("customerName", customer.name);
        json.put("deliveryboyName", boy == null ? "" : boy.name);
        json.put("deliveryboyId", order.deliveryboyId);
        json.put("customerEmail", customer.email);
        json.put("formattedAddress", customer.name + "<br/>" + customer.address);
        json.put("orderTotal", DataStore.money(order.grandTotal()));
        json.put("hasCOD", order.cashOnDelivery);
        json.put("customerTelephone", customer.phone);
        json.put("picked", order.picked);
        boolean seller = !order.sellerId.equals("0");
        json.put("pickUpLatitude", seller ? store.sellerPickupLatitude : store.adminPickupLatitude);
        json.put("pickUpLongitude", seller ? store.sellerPickupLongitude : store.adminPickupLongitude);
        List<Map<String, Object>> totals = new ArrayList<>();
        totals.add(total("subtotal", "Subtotal", order.subtotal()));
        totals.add(total("shipping", "Shipping & Handling", order.shipping));
        totals.add(total("grand_total", "Grand Total", order.grandTotal()));
        json.put("totals", totals);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Item item : order.items) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", item.name);
            row.put("sku", item.sku);
            row.put("subTotal", DataStore.money(item.price * item.qty));
            row.put("thumbNail", "");
            row.put("price", DataStore.money(item.price));
            Map<String, Object> qty = new LinkedHashMap<>();
            qty.put("Ordered", String.valueOf(item.qty));
            qty.put("Shipped", order.deliveredAt.isEmpty() ? "0" : String.valueOf(item.qty));
            qty.put("Refunded", order.status.equals("closed") ? String.valueOf(item.qty) : "0");
            qty.put("Canceled", order.status.equals("canceled") ? String.valueOf(item.qty) : "0");
            row.put("qty", qty);
            List<Map<String, Object>> options = new ArrayList<>();
            for (Map.Entry<String, String> option : item.options.entrySet()) {
                Map<String, Object> pair = new LinkedHashMap<>();
                pair.put("label", option.getKey());
                pair.put("value", option.getValue());
                options.add(pair);
            }
            row.put("option", options);
            items.add(row);
        }
        json.put("itemList", items);
        json.put("totalCommentCount", order.comments.size());
        List<Map<String, Object>> comments = new ArrayList<>();
        int first = Math.max(0, order.comments.size() - store.detailsCommentCount);
        for (Comment comment : order.comments.subList(first, order.comments.size())) {
            comments.add(commentJson(order, comment));
        }
        json.put("commentList", comments);
        return json;
    }

    Map<String, Object> orderComments(Params p) {
        Order order = store.order(p.text("incrementId"));
        if (order == null) {
            order = store.orderById(p.integer("deliveryboyOrderId", -1));
        }
        if (order == null) {
            return fail("The order was not found.");
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Comment comment : page(order.comments, p.integer("pageNumber", 1), store.commentPageSize)) {
            comments.add(commentJson(order, comment));
        }
        Map<String, Object> json = ok("");
        json.put("totalCount", order.comments.size());
        json.put("commentList", comments);
        return json;
    }

    Map<String, Object> addComment(Params p) {
        Order order = store.order(p.text("incrementId"));
        if (order == null) {
            order = store.orderById(p.integer("deliveryboyOrderId", -1));
        }
        if (order == null) {
            return fail("The order was not found.");
        }
        Account sender;
        if (p.flag("isDeliveryboy")) {
            sender = store.deliveryBoy(p.text("senderId"));
        } else if (p.flag("isSeller")) {
            sender = store.account(p.text("senderId"));
            sender = sender != null && sender.isSeller() ? sender : null;
        } else {
            sender = store.accountByEmail(p.text("adminCustomerEmail"));
            sender = sender != null && sender.isAdmin() ? sender : null;
        }
        if (sender == null || !canSee(sender, order)) {
            return fail("You are not allowed to comment on this order.");
        }
        String text = p.text("comment");
        if (text.isEmpty()) {
            return fail("Please enter a comment.");
        }
        String by = sender.isAdmin() ? "Admin" : sender.isSeller() ? "Seller" : sender.name;
        Comment comment = new Comment(text, by, DataStore.now());
        order.comments.add(comment);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("comment", comment.comment);
        body.put("commentedBy", comment.commentedBy);
        body.put("createdAt", comment.createdAt);
        Map<String, Object> json = ok("Your comment has been added.");
        json.put("comment", body);
        return json;
    }

    /** The order the delivery boy of the request holds, or the reason why not. */
    private Object boysOrder(Params p) {
        Account boy = store.deliveryBoy(p.text("deliveryboyId"));
        if (boy == null) {
            return "The delivery boy was not found.";
        }
        Order order = store.order(p.text("incrementId"));
        if (order == null || !order.deliveryboyId.equals(boy.id)) {
            return "This order is not assigned to you.";
        }
        if (!order.isOpen()) {
            return "This order is already " + DataStore.statusLabel(order.status).toLowerCase() + ".";
        }
        return order;
    }

    Map<String, Object> acceptOrder(Params p) {
        Object found = boysOrder(p);
        if (found instanceof String) {
            return fail((String) found);
        }
        Order order = (Order) found;
        if (p.integer("assignStatus", -1) == 1) {
            if (order.acceptStatus.equals("1")) {
                return fail("You have already accepted this order.");
            }
            order.acceptStatus = "1";
            return ok("You have accepted order #" + order.incrementId + ".");
        }
        if (order.picked) {
            return fail("A picked up order can not be rejected.");
        }
        String reason = p.text("comment");
        if (reason.isEmpty()) {
            return fail("Please give a reason for rejecting the order.");
        }
        Account boy = store.deliveryBoy(order.deliveryboyId);
        order.comments.add(new Comment(reason, boy.name, DataStore.now()));
        order.deliveryboyId = "0";
        order.acceptStatus = "0";
        order.picked = false;
        return ok("You have rejected order #" + order.incrementId + ".");
    }

    Map<String, Object> pickedUp(Params p) {
        Object found = boysOrder(p);
        if (found instanceof String) {
            return fail((String) found);
        }
        Order order = (Order) found;
        if (!order.acceptStatus.equals("1")) {
            return fail("Please accept the order first.");
        }
        if (order.picked) {
            return fail("This order has already been picked up.");
        }
        order.picked = true;
        return ok("Order #" + order.incrementId + " has been picked up.");
    }

    Map<String, Object> deliver(Params p) {
        Object found = boysOrder(p);
        if (found instanceof String) {
            return fail((String) found);
        }
        Order order = (Order) found;
        if (!order.acceptStatus.equals("1") || !order.picked) {
            return fail("Please pick up the order first.");
        }
        if (!order.otp.equals(p.text("otp"))) {
            return fail("The OTP is not valid.");
        }
        order.status = "complete";
        order.deliveredAt = DataStore.now();
        return ok("Order #" + order.incrementId + " has been delivered.");
    }

    Map<String, Object> assignOrder(Params p) {
        Account user = sellerOrBackOffice(p);
        Order order = store.order(p.text("incrementId"));
        if (user == null || order == null || !canSee(user, order)) {
            return fail("The order was not found.");
        }
        Account boy = store.deliveryBoy(p.text("deliveryboyId"));
        if (boy == null || !manages(user, boy)) {
            return fail("The delivery boy was not found.");
        }
        if (boy.status != 1) {
            return fail(boy.name + " is disabled.");
        }
        if (!order.isOpen()) {
            return fail("This order is already " + DataStore.statusLabel(order.status).toLowerCase() + ".");
        }
        if (order.deliveryboyId.equals(boy.id)) {
            return fail("The order is already assigned to " + boy.name + ".");
        }
        order.deliveryboyId = boy.id;
        order.acceptStatus = "0";
        order.picked = false;
        return ok("Order #" + order.incrementId + " has been assigned to " + boy.name + ".");
    }

    Map<String, Object> assignedOrderList(Params p) {
        Account boy = store.deliveryBoy(p.text("deliveryboyId"));
        if (boy == null) {
            return fail("The delivery boy was not found.");
        }
        List<String> ids = new ArrayList<>();
        for (Order order : store.orderList()) {
            if (order.deliveryboyId.equals(boy.id) && order.acceptStatus.equals("0") && order.isOpen()) {
                ids.add(order.incrementId);
            }
        }
        Map<String, Object> json = ok("");
        json.put("orderList", ids);
        return json;
    }

    // ---------------------------------------------------------------------------------------------
    // Dashboard

    Map<String, Object> dashboard(Params p) {
        Account user = caller(p);
        if (user == null) {
            return fail("You are not allowed to see the dashboard.");
        }
        String[] starts = DataStore.periodStarts(LocalDate.now());
        List<List<Map<String, Object>>> periods = new ArrayList<>();
        for (int i = 0; i < starts.length; i++) {
            periods.add(new ArrayList<>());
        }
        for (Order order : store.orderList()) {
            if (!canSee(user, order) || order.status.equals("canceled")
                    || (user.isDeliveryBoy() && !order.acceptStatus.equals("1"))) {
                continue;
            }
            for (int i = 0; i < starts.length; i++) {
                if (order.createdAt.compareTo(starts[i]) >= 0) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", order.incrementId);
                    row.put("dateTime", order.createdAt);
                    row.put("grandTotal", DataStore.amount(order.grandTotal()));
                    periods.get(i).add(row);
                }
            }
        }
        List<Map<String, Object>> boys = new ArrayList<>();
        if (!user.isDeliveryBoy()) {
            for (Account boy : store.accounts.values()) {
                if (!boy.isDeliveryBoy() || !manages(user, boy)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("status", boy.status == 1 && boy.online ? "1" : "0");
                row.put("name", boy.name);
                row.put("mobile", boy.mobile);
                row.put("latitude", boy.latitude);
                row.put("longitude", boy.longitude);
                row.put("orderCount", String.valueOf(openOrders(boy)));
                boys.add(row);
            }
        }
        Map<String, Object> json = ok("");
        // a shop without store views still has its default store id
        Store view = store.resolveStore(p.text("storeId"));
        json.put("storeId", view != null ? view.id : store.defaultStoreId);
        json.put("deliveryboyList", boys);
        json.put("dailyOrderList", periods.get(0));
        json.put("weeklyOrderList", periods.get(1));
        json.put("monthlyOrderList", periods.get(2));
        json.put("yearlyOrderList", periods.get(3));
        // a shop without store views sends no store data
        if (!store.storeGroups.isEmpty()) {
            json.put("storeData", storeData(store.storeGroups));
        }
        return json;
    }

    Map<String, Object> adminDashboard(Params p) {
        Account admin = backOffice(p);
        if (admin == null) {
            return fail("You are not allowed to see the dashboard.");
        }
        return dashboard(p);
    }

    private static List<Map<String, Object>> storeData(List<Store> stores) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store s : stores) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", s.id);
            json.put("name", s.name);
            json.put("code", s.code);
            json.put("stores", storeData(s.stores));
            list.add(json);
        }
        return list;
    }

    private int openOrders(Account boy) {
        int count = 0;
        for (Order order : store.orders.values()) {
            if (order.deliveryboyId.equals(boy.id) && order.isOpen()) {
                count++;
            }
        }
        return count;
    }

    private int allOrders(Account boy) {
        int count = 0;
        for (Order order : store.orders.values()) {
            if (order.deliveryboyId.equals(boy.id)) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------------------------------------
    // Delivery boys

    Map<String, Object> deliveryBoyList(Params p) {
        Account user = null;
        if (p.flag("isSeller")) {
            user = caller(p);
        }
        if (user == null) {
            user = backOffice(p);
        }
        if (user == null) {
            Account byId = store.account(p.text("userId"));
            user = byId != null && byId.isAdmin() ? byId : null;
        }
        if (user == null) {
            return fail("You are not allowed to see the delivery boys.");
        }
        boolean assignment = p.text("purpose").equals("assignment");
        List<Account> boys = new ArrayList<>();
        for (Account boy : store.accounts.values()) {
            if (boy.isDeliveryBoy() && manages(user, boy) && (!assignment || boy.status == 1)) {
                boys.add(boy);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Account boy : page(boys, p.integer("pageNumber", 1), store.deliveryBoyPageSize)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", boy.id);
            row.put("name", boy.name);
            row.put("avatar", avatarUrl(boy));
            row.put("rating", boy.rating);
            row.put("orderCount", String.valueOf(allOrders(boy)));
            row.put("status", boy.status);
            row.put("availabilityStatus", boy.online);
            rows.add(row);
        }
        Map<String, Object> json = ok("");
        json.put("totalCount", boys.size());
        json.put("deliveryboyList", rows);
        return json;
    }

    Map<String, Object> deliveryBoyDetails(Params p) {
        Account boy = store.deliveryBoy(p.text("deliveryboyId"));
        if (boy == null) {
            return fail("The delivery boy was not found.");
        }
        if (!p.flag("isDeliveryboy")) {
            Account user = sellerOrBackOffice(p);
            if (user == null) {
                user = backOffice(p);
            }
            if (user == null || !manages(user, boy)) {
                return fail("The delivery boy was not found.");
            }
        }
        Map<String, Object> json = ok("");
        json.put("address", boy.address);
        json.put("avatar", avatarUrl(boy));
        json.put("averageRating", boy.rating);
        json.put("email", boy.email);
        json.put("latitude", boy.latitude);
        json.put("longitude", boy.longitude);
        json.put("mobile", boy.mobile);
        json.put("name", boy.name);
        json.put("onlineStatus", boy.online);
        json.put("vehicleType", boy.vehicleType);
        json.put("status", boy.status);
        json.put("vehicleNumber", boy.vehicleNumber);
        return json;
    }

    Map<String, Object> saveDeliveryBoy(Params p) {
        Account user = sellerOrBackOffice(p);
        if (user == null) {
            return fail("You are not allowed to manage delivery boys.");
        }
        String id = p.text("deliveryboyId");
        boolean create = id.isEmpty() || id.equals("0");
        Account boy = create ? null : store.deliveryBoy(id);
        if (!create && (boy == null || !manages(user, boy))) {
            return fail("The delivery boy was not found.");
        }
        String name = p.text("name");
        String email = p.text("email");
        String mobile = p.text("mobileNumber");
        String vehicleType = p.text("vehicleType");
        String vehicleNumber = p.text("vehicleNumber");
        String password = p.text("password");
        if (name.isEmpty() || email.isEmpty() || mobile.isEmpty()) {
            return fail("Name, email and mobile number are required.");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Please enter a valid email address.");
        }
        Account sameEmail = store.accountByEmail(email);
        if (sameEmail != null && sameEmail != boy) {
            return fail("An account with this email already exists.");
        }
        if (vehicleType.equals("bike") && vehicleNumber.isEmpty()) {
            return fail("Please enter the vehicle number.");
        }
        if (create && password.isEmpty()) {
            return fail("Please enter a password.");
        }
        if (!password.isEmpty() && !password.equals(p.text("confpassword"))) {
            return fail("Password and confirm password do not match.");
        }
        if (create) {
            boy = new Account(store.newAccountId(), DataStore.ROLE_DELIVERY_BOY, name, email, password);
            boy.ownerId = user.isSeller() ? user.id : "0";
            store.accounts.put(boy.id, boy);
        }
        boy.name = name;
        boy.email = email;
        boy.mobile = mobile;
        boy.vehicleType = vehicleType;
        boy.vehicleNumber = vehicleNumber;
        boy.address = p.text("fullAddress");
        boy.status = p.integer("status", boy.status) == 0 ? 0 : 1;
        if (!password.isEmpty()) {
            boy.password = password;
        }
        Params.Upload image = p.files.get("image");
        if (image != null && image.bytes.length > 0) {
            boy.avatarFile = store.saveMedia(boy.id, image);
        }
        Map<String, Object> json = ok(create ? "The delivery boy has been created." : "The delivery boy has been saved.");
        json.put("id", boy.id);
        return json;
    }

    Map<String, Object> deleteDeliveryBoy(Params p) {
        Account user = sellerOrBackOffice(p);
        if (user == null) {
            Account byId = store.account(p.text("userId"));
            user = byId != null && byId.isAdmin() ? byId : null;
        }
        if (user == null) {
            return fail("You are not allowed to manage delivery boys.");
        }
        Account boy = store.deliveryBoy(p.text("deliveryboyId"));
        if (boy == null || !manages(user, boy)) {
            return fail("The delivery boy was not found.");
        }
        for (Order order : store.orders.values()) {
            if (order.deliveryboyId.equals(boy.id) && order.isOpen()) {
                order.deliveryboyId = "0";
                order.acceptStatus = "0";
                order.picked = false;
            }
        }
        store.accounts.remove(boy.id);
        store.cloudTokens.remove("delivery:" + boy.id);
        return ok(boy.name + " has been deleted.");
    }

    Map<String, Object> changeDeliveryBoyStatus(Params p) {
        Account boy = store.deliveryBoy(p.text("deliveryboyId"));
        if (boy == null) {
            return fail("The delivery boy was not found.");
        }
        boy.online = p.integer("onlineStatus", 0) == 1;
        return ok(boy.online ? "You are online now." : "You are offline now.");
    }

    Map<String, Object> setLocation(Params p) {
        Account boy = store.deliveryBoy(p.text("deliveryboyId"));
        if (boy == null) {
            return fail("The delivery boy was not found.");
        }
        try {
            Double.parseDouble(p.text("latitude"));
            Double.parseDouble(p.text("longitude"));
        } catch (NumberFormatException e) {
            return fail("The location is not valid.");
        }
        boy.latitude = p.text("latitude");
        boy.longitude = p.text("longitude");
        return ok("Location updated.");
    }
}
