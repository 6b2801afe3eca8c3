/*
 * Part of the local stand-in for the shop's REST backend (see LocalServer): the in-memory data
 * (stores, accounts, customers, orders, tokens) and its seed. Tests read and change it directly;
 * the server locks on this object while it handles a request, so tests should too.
 */
package localserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class DataStore {

    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static final String ROLE_ADMIN = "admin";
    public static final String ROLE_SELLER = "seller";
    public static final String ROLE_DELIVERY_BOY = "deliveryboy";

    /** A store view (leaf) or a group of store views, as the store switch shows them. */
    public static final class Store {
        public final String id;
        public final String name;
        public final String code;
        public final List<Store> stores = new ArrayList<>();

        public Store(String id, String name, String code) {
            this.id = id;
            this.name = name;
            this.code = code;
        }
    }

    /** An admin, a seller or a delivery boy. */
    public static final class Account {
        public final String id;
        public final String role;
        public String name;
        public String email;
        public String password;
        public String mobile = "";
        public String address = "";
        public String vehicleType = "";
        public String vehicleNumber = "";
        /** File name under /media/avatar/, or "" for none. */
        public String avatarFile = "";
        /** The seller who owns a delivery boy ("0" = the admin); a seller's own id for a seller. */
        public String ownerId = "0";
        public boolean online;
        /** 1 = active, 0 = disabled. */
        public int status = 1;
        /** null until the delivery boy reports a location. */
        public String latitude;
        public String longitude;
        public String rating = "0";
        /** Push token sent at login. */
        public String deviceToken = "";

        public Account(String id, String role, String name, String email, String password) {
            this.id = id;
            this.role = role;
            this.name = name;
            this.email = email;
            this.password = password;
        }

        public boolean isAdmin() {
            return ROLE_ADMIN.equals(role);
        }

        public boolean isSeller() {
            return ROLE_SELLER.equals(role);
        }

        public boolean isDeliveryBoy() {
            return ROLE_DELIVERY_BOY.equals(role);
        }
    }

    public static final class Customer {
        public final String id;
        public final String name;
        public final String email;
        public final String phone;
        /** Address lines joined with <br/>. */
        public final String address;
        public String avatar = "";
        /** Sellers ("0" = the admin) this customer has chatted with. */
        public final List<String> chatsWith = new ArrayList<>();

        public Customer(String id, String name, String email, String phone, String address) {
            this.id = id;
            this.name = name;
            this.email = email;
            this.phone = phone;
            this.address = address;
        }
    }

    public static final class Item {
        public final String name;
        public final String sku;
        public final double price;
        public final int qty;
        /** Option label to value, in order. */
        public final Map<String, String> options = new LinkedHashMap<>();

        public Item(String name, String sku, double price, int qty, String... labelValuePairs) {
            this.name = name;
            this.sku = sku;
            this.price = price;
            this.qty = qty;
            for (int i = 0; i + 1 < labelValuePairs.length; i += 2) {
                options.put(labelValuePairs[i], labelValuePairs[i + 1]);
            }
        }
    }

    public static final class Comment {
        public final String comment;
        public final String commentedBy;
        public final String createdAt;

        public Comment(String comment, String commentedBy, String createdAt) {
            this.comment = comment;
            this.commentedBy = commentedBy;
            this.createdAt = createdAt;
        }
    }

    public static final class Order {
        public final int id;
        public final String incrementId;
        /** "0" for the admin's own orders, else the seller's id. */
        public final String sellerId;
        public final String customerId;
        public final String createdAt;
        /** A code of the order status list (pending, processing, complete, canceled, closed). */
        public String status;
        public boolean cashOnDelivery;
        public double shipping = 3.0;
        public final List<Item> items = new ArrayList<>();
        /** "0" while unassigned. */
        public String deliveryboyId = "0";
        /** "1" once the assigned delivery boy accepted, "0" while his answer is awaited. */
        public String acceptStatus = "0";
        public boolean picked;
        public String otp;
        public String deliveredAt = "";
        /** Oldest first. */
        public final List<Comment> comments = new ArrayList<>();

        public Order(int id, String sellerId, String customerId, String createdAt, String status) {
            this.id = id;
            this.incrementId = String.format("%09d", id);
            this.sellerId = sellerId;
            this.customerId = customerId;
            this.createdAt = createdAt;
            this.status = status;
        }

        public boolean isAssigned() {
            return !"0".equals(deliveryboyId);
        }

        /** Complete, closed and canceled orders take no more changes. */
        public boolean isOpen() {
            return !status.equals("complete") && !status.equals("closed") && !status.equals("canceled");
        }

        public double subtotal() {
            double sum = 0;
            for (Item item : items) {
                sum += item.price * item.qty;
            }
            return sum;
        }

        public double grandTotal() {
            return subtotal() + shipping;
        }
    }

    /** Status code, label and state of each order status, in display order. */
    public static final String[][] ORDER_STATUSES = {
            {"pending", "Pending", "new"},
            {"processing", "Processing", "processing"},
            {"complete", "Complete", "complete"},
            {"canceled", "Canceled", "canceled"},
            {"closed", "Closed", "closed"},
    };

    public final List<Store> storeGroups = new ArrayList<>();
    public String defaultStoreId = "1";
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Customer> customers = new LinkedHashMap<>();
    /** By incrementId. */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Password-reset tokens by lower-case email. */
    public final Map<String, String> resetTokens = new LinkedHashMap<>();
    /** Device tokens registered through saveToken, to their os. */
    public final Map<String, String> deviceTokens = new LinkedHashMap<>();
    /** Cloud token registry: accountType + ":" + userId to the token entry sent. */
    public final Map<String, Map<String, String>> cloudTokens = new LinkedHashMap<>();
    /** Uploaded avatars by file name. */
    public final Map<String, Params.Upload> media = new LinkedHashMap<>();

    /** Page sizes of the paged lists. */
    public int orderPageSize = 10;
    public int deliveryBoyPageSize = 10;
    public int commentPageSize = 5;
    /** How many of the newest comments the order details carry. */
    public int detailsCommentCount = 5;
    /** Pickup point of the admin's orders and of the sellers' orders. */
    public String adminPickupLatitude = "51.5136";
    public String adminPickupLongitude = "-0.1365";
    public String sellerPickupLatitude = "51.5226";
    public String sellerPickupLongitude = "-0.1571";

    private final Random random = new Random();
    private int nextAccountId = 20;
    private int uploadCount;

    public static DataStore seeded() {
        DataStore store = new DataStore();
        store.seed(LocalDate.now());
        return store;
    }

    // ---------------------------------------------------------------------------------------------
    // Look-ups used by the endpoints and by tests

    public Store storeView(String id) {
        for (Store group : storeGroups) {
            for (Store view : group.stores) {
                if (view.id.equals(id)) {
                    return view;
                }
            }
        }
        return null;
    }

    /** The store view of the id, or the default one for an empty or unknown id. */
    public Store resolveStore(String id) {
        Store view = id == null ? null : storeView(id.trim());
        return view != null ? view : storeView(defaultStoreId);
    }

    public Account account(String id) {
        return id == null ? null : accounts.get(id.trim());
    }

    public Account accountByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (account.email.equalsIgnoreCase(email.trim())) {
                return account;
            }
        }
        return null;
    }

    public Account deliveryBoy(String id) {
        Account account = account(id);
        return account != null && account.isDeliveryBoy() ? account : null;
    }

    public Order order(String incrementId) {
        return incrementId == null ? null : orders.get(incrementId.trim());
    }

    public Order orderById(int id) {
        for (Order order : orders.values()) {
            if (order.id == id) {
                return order;
            }
        }
        return null;
    }

    public Customer customer(String id) {
        return customers.get(id);
    }

    public String resetToken(String email) {
        return email == null ? null : resetTokens.get(email.trim().toLowerCase());
    }

    public static String statusLabel(String code) {
        for (String[] status : ORDER_STATUSES) {
            if (status[0].equals(code)) {
                return status[1];
            }
        }
        return code;
    }

    public static String state(String code) {
        for (String[] status : ORDER_STATUSES) {
            if (status[0].equals(code)) {
                return status[2];
            }
        }
        return code;
    }

    public static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    public static String money(double value) {
        return String.format(java.util.Locale.US, "$%.2f", value);
    }

    public static String amount(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    String newAccountId() {
        while (accounts.containsKey(String.valueOf(nextAccountId))) {
            nextAccountId++;
        }
        return String.valueOf(nextAccountId++);
    }

    String newResetToken() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** Stores an uploaded avatar and returns its file name. */
    String saveMedia(String accountId, Params.Upload upload) {
        String extension = "jpg";
        int dot = upload.fileName.lastIndexOf('.');
        if (dot >= 0 && dot < upload.fileName.length() - 1) {
            extension = upload.fileName.substring(dot + 1).toLowerCase();
        }
        String name = "deliveryboy_" + accountId + "_" + (++uploadCount) + "." + extension;
        media.put(name, upload);
        return name;
    }

    // ---------------------------------------------------------------------------------------------
    // Seed

    private void seed(LocalDate today) {
        Store group = new Store("1", "Main Website Store", "main_website_store");
        group.stores.add(new Store("1", "English", "en"));
        group.stores.add(new Store("2", "Arabic", "ar"));
        storeGroups.add(group);

        Account admin = add(new Account("1", ROLE_ADMIN, "Alex Admin", "admin@shop.example", "admin123"));
        admin.mobile = "+44 20 7946 0001";

        Account seller = add(new Account("5", ROLE_SELLER, "Sara Seller", "seller@shop.example", "seller123"));
        seller.mobile = "+44 20 7946 0002";
        seller.ownerId = "5";

        Account dan = add(new Account("11", ROLE_DELIVERY_BOY, "Dan Driver", "dan@shop.example", "dan123"));
        dan.mobile = "+44 7700 900011";
        dan.address = "5 Dean Street, London W1D 3RQ";
        dan.vehicleType = "bike";
        dan.vehicleNumber = "LD19 ABC";
        dan.online = true;
        dan.latitude = "51.5155";
        dan.longitude = "-0.1426";
        dan.rating = "4.5";
        dan.avatarFile = "deliveryboy_11_0.png";
        media.put(dan.avatarFile, new Params.Upload(dan.avatarFile, "image/png", Avatars.png(0x3F51B5)));

        Account ben = add(new Account("12", ROLE_DELIVERY_BOY, "Ben Biker", "ben@shop.example", "ben123"));
        ben.mobile = "+44 7700 900012";
        ben.address = "17 Long Acre, London WC2E 9LE";
        ben.vehicleType = "cycle";
        ben.online = false;
        ben.latitude = "51.5033";
        ben.longitude = "-0.1196";
        ben.rating = "0";

        Account sid = add(new Account("13", ROLE_DELIVERY_BOY, "Sid Sprinter", "sid@shop.example", "sid123"));
        sid.mobile = "+44 7700 900013";
        sid.address = "90 Marylebone High Street, London W1U 4QZ";
        sid.vehicleType = "bike";
        sid.vehicleNumber = "LK21 XYZ";
        sid.online = true;
        sid.latitude = "51.5203";
        sid.longitude = "-0.1520";
        sid.rating = "3.8";
        sid.ownerId = "5";

        Customer alice = addCustomer(new Customer("101", "Alice Walker", "alice@example.com", "+44 7700 900101",
                "12 Baker Street<br/>London, NW1 6XE<br/>United Kingdom"));
        alice.chatsWith.add("0");
        Customer bob = addCustomer(new Customer("102", "Bob Martin", "bob@example.com", "+44 7700 900102",
                "45 Oxford Street<br/>London, W1D 1BS<br/>United Kingdom"));
        bob.chatsWith.add("0");
        Customer carol = addCustomer(new Customer("103", "Carol Singh", "carol@example.com", "+44 7700 900103",
                "8 Camden High Street<br/>London, NW1 0JH<br/>United Kingdom"));
        carol.chatsWith.add("5");

        String todayText = today.toString();
        String yesterday = today.minusDays(1).toString();

        Order o1 = addOrder(new Order(1, "0", "101", todayText + " 09:15:00", "pending"), "1111", true,
                pizza(1), bread(2));
        Order o2 = addOrder(new Order(2, "0", "102", todayText + " 10:30:00", "processing"), "2222", false,
                pasta(1));
        assign(o2, "11", true, false);
        o2.comments.add(new Comment("Please deliver before noon.", "Admin", todayText + " 10:35:00"));
        o2.comments.add(new Comment("On my way to the store.", "Dan Driver", todayText + " 10:50:00"));
        Order o3 = addOrder(new Order(3, "0", "103", todayText + " 11:45:00", "processing"), "3333", false,
                pizza(2));
        assign(o3, "11", false, false);
        Order o4 = addOrder(new Order(4, "0", "101", todayText + " 08:05:00", "processing"), "4444", true,
                pizza(1), cola(2));
        assign(o4, "11", true, true);
        String[] notes = {"Order packed.", "Handed to the delivery boy.", "Customer asked for a call on arrival.",
                "Traffic on Baker Street.", "Ten minutes away.", "Ringing the bell.", "Waiting at the door."};
        for (int i = 0; i < notes.length; i++) {
            o4.comments.add(new Comment(notes[i], i < 2 ? "Admin" : "Dan Driver", todayText + String.format(" 08:%02d:00", 10 + i * 5)));
        }
        Order o5 = addOrder(new Order(5, "0", "102", yesterday + " 18:20:00", "complete"), "5555", false,
                pasta(2), cola(1));
        assign(o5, "11", true, true);
        o5.deliveredAt = yesterday + " 19:05:00";
        addOrder(new Order(6, "0", "103", today.minusDays(3) + " 14:00:00", "canceled"), "6666", true,
                bread(1));
        Order o7 = addOrder(new Order(7, "0", "101", today.minusDays(20) + " 12:30:00", "closed"), "7777", false,
                pizza(3));
        assign(o7, "12", true, true);
        o7.deliveredAt = today.minusDays(20) + " 13:15:00";
        Order o8 = addOrder(new Order(8, "5", "103", todayText + " 12:10:00", "processing"), "8888", true,
                pasta(1), bread(1));
        assign(o8, "13", true, false);
        addOrder(new Order(9, "5", "102", todayText + " 07:40:00", "pending"), "9999", false,
                cola(4));
        Order o10 = addOrder(new Order(10, "0", "103", today.minusDays(40) + " 19:45:00", "complete"), "1010", true,
                pizza(1), pasta(1));
        assign(o10, "12", true, true);
        o10.deliveredAt = today.minusDays(40) + " 20:30:00";
        addOrder(new Order(11, "0", "102", today.minusDays(2) + " 16:20:00", "pending"), "1212", false,
                bread(3));
        Order o12 = addOrder(new Order(12, "0", "101", today.minusDays(5) + " 13:00:00", "processing"), "1313", false,
                pizza(1));
        assign(o12, "12", true, false);
    }

    private Account add(Account account) {
        accounts.put(account.id, account);
        return account;
    }

    private Customer addCustomer(Customer customer) {
        customers.put(customer.id, customer);
        return customer;
    }

    private Order addOrder(Order order, String otp, boolean cashOnDelivery, Item... items) {
        order.otp = otp;
        order.cashOnDelivery = cashOnDelivery;
        order.items.addAll(Arrays.asList(items));
        orders.put(order.incrementId, order);
        return order;
    }

    private static void assign(Order order, String deliveryboyId, boolean accepted, boolean picked) {
        order.deliveryboyId = deliveryboyId;
        order.acceptStatus = accepted ? "1" : "0";
        order.picked = picked;
    }

    private static Item pizza(int qty) {
        return new Item("Margherita Pizza", "PZ-001", 12.00, qty, "Size", "Large", "Crust", "Thin");
    }

    private static Item bread(int qty) {
        return new Item("Garlic Bread", "GB-002", 4.50, qty);
    }

    private static Item cola(int qty) {
        return new Item("Cola 500ml", "DR-003", 2.00, qty, "Flavour", "Zero Sugar");
    }

    private static Item pasta(int qty) {
        return new Item("Pasta Alfredo", "PA-004", 10.00, qty, "Size", "Regular");
    }

    // ---------------------------------------------------------------------------------------------
    // Date ranges for the dashboard

    /** Start (inclusive) of today, this week (from Sunday), this month and this year, as text. */
    static String[] periodStarts(LocalDate today) {
        LocalDate sunday = today;
        while (sunday.getDayOfWeek() != DayOfWeek.SUNDAY) {
            sunday = sunday.minusDays(1);
        }
        return new String[]{
                today + " 00:00:00",
                sunday + " 00:00:00",
                today.withDayOfMonth(1) + " 00:00:00",
                today.withDayOfYear(1) + " 00:00:00",
        };
    }

    /** The orders in insertion order, for a stable base before sorting. */
    List<Order> orderList() {
        return Collections.unmodifiableList(new ArrayList<>(orders.values()));
    }
}
