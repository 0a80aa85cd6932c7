/*
 * Part of the stand-in for the maker's sign-in/billing backend, for tests and the example: the
 * billing paths. Orders, coupons, balances and exchange codes live in memory. Every order stays
 * unpaid unless a test's own call marks it paid (markPaid); nothing else marks one.
 */
package standin.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.q1.sdk.common.http.Router;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class PayBackend {
    private static final Map<BackendStandIn, PayBackend> INSTANCES = new ConcurrentHashMap<>();

    /**
     * An order of the stand-in: the SDK's order id, the game's order number and what was asked.
     */
    public static final class Order {
        public final String orderId;
        public final String gameOrderNo;
        public final String userId;
        public final String payNum;
        public final String bankcode;
        public final String deductionType;
        public final String deductionAmount;
        public final String couponId;
        volatile boolean paid;

        Order(String orderId, RecordedRequest request) {
            this.orderId = orderId;
            this.gameOrderNo = request.query("OrderNO");
            this.userId = request.query("UserID");
            this.payNum = request.query("PayNum");
            this.bankcode = request.query("bankcode");
            this.deductionType = request.query("deductionType");
            this.deductionAmount = request.query("deductionAmount");
            this.couponId = request.query("couponID");
        }

        public boolean isPaid() {
            return paid;
        }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Set<String> paidMarks = ConcurrentHashMap.newKeySet();
    private final Set<String> sandboxUsers = ConcurrentHashMap.newKeySet();
    private final Map<String, List<Map<String, Object>>> coupons = new ConcurrentHashMap<>();
    private final Map<String, List<Double>> balances = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> couponCodes = new ConcurrentHashMap<>();
    private volatile String alipayTip;

    private PayBackend(BackendStandIn backend) {
        backend.handle(Router.Cmd.ORDER, this::order);
        backend.handle(Router.Cmd.GET_ORDER_STATUS, request -> Reply.text(isPaid(request.query("orderNo")) ? "1" : "0"));
        backend.handle(Router.Cmd.SAND_BOX_NOTIFY, this::sandboxNotify);
        backend.handle(Router.Cmd.COUPONLIST, this::couponList);
        backend.handle(Router.Cmd.GET_COUPON_BALANCE, this::balance);
        backend.handle(Router.Cmd.MARKETING_CONSULT, this::marketingConsult);
        backend.handle(Router.Cmd.GET_COUPON_CODE, this::couponCode);
        backend.handle(Router.Cmd.CREATE_CODE, this::qrCode);
        backend.handle(Router.Cmd.FREE, this::cashierPage);
        backend.handle(Router.Cmd.DY_GAMEGEN_SIGN, this::douyinSign);
    }

    /**
     * Adds the billing paths to backend (from BackendStandIn's constructor).
     */
    static void install(BackendStandIn backend) {
        INSTANCES.put(backend, new PayBackend(backend));
    }

    /**
     * The billing part of backend.
     */
    public static PayBackend of(BackendStandIn backend) {
        return INSTANCES.get(backend);
    }

    // ------------------------------------------------------------------ what a test sets

    /**
     * Marks paid the order with this SDK order id or game order number, made already or made
     * later.
     */
    public PayBackend markPaid(String orderIdOrGameOrderNo) {
        paidMarks.add(orderIdOrGameOrderNo);
        for (Order order : orders.values()) {
            if (orderIdOrGameOrderNo.equals(order.orderId) || orderIdOrGameOrderNo.equals(order.gameOrderNo)) {
                order.paid = true;
            }
        }
        return this;
    }

    /**
     * A test account: its orders get the sandbox pay url of review builds.
     */
    public PayBackend sandboxAccount(String userId) {
        sandboxUsers.add(userId);
        return this;
    }

    /**
     * Gives the user a coupon: deduction and threshold in fen, valid from now for 30 days.
     */
    public PayBackend giveCoupon(String userId, long couponId, String name, int deductionFen, int limitFen) {
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("couponID", couponId);
        coupon.put("couponName", name);
        coupon.put("exPlain", "￥" + deductionFen / 100.0);
        coupon.put("deductionAmount", deductionFen);
        coupon.put("limitAmount", limitFen);
        coupon.put("beginTime", time(0));
        coupon.put("endTime", time(30));
        coupons.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(coupon);
        return this;
    }

    /**
     * Gives the user a balance entry of this many yuan.
     */
    public PayBackend giveBalance(String userId, double yuan) {
        balances.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(yuan);
        return this;
    }

    /**
     * An exchange code that, redeemed once, gives its redeemer this coupon.
     */
    public PayBackend addCouponCode(String code, long couponId, String name, int deductionFen, int limitFen) {
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("couponID", couponId);
        coupon.put("name", name);
        coupon.put("deductionFen", deductionFen);
        coupon.put("limitFen", limitFen);
        couponCodes.put(code, coupon);
        return this;
    }

    /**
     * Alipay's marketing text answered from now on (null: none).
     */
    public PayBackend setAlipayTip(String tip) {
        alipayTip = tip;
        return this;
    }

    public List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    // ------------------------------------------------------------------ paths

    private boolean isPaid(String orderIdOrGameOrderNo) {
        for (Order order : orders.values()) {
            if (order.paid && (order.orderId.equals(orderIdOrGameOrderNo)
                    || String.valueOf(order.gameOrderNo).equals(orderIdOrGameOrderNo))) {
                return true;
            }
        }
        return false;
    }

    /**
     * code 1 with the order id and its pay url; a missing field, a money that is not a positive
     * number, or a coupon the user does not hold refuses the order.
     */
    private Reply order(RecordedRequest request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        String userId = request.query("UserID");
        String gameOrderNo = request.query("OrderNO");
        double money = parse(request.query("PayNum"));
        if (isEmpty(userId) || isEmpty(gameOrderNo) || isEmpty(request.query("OrderSign"))) {
            return orderRefused(-1, "订单参数缺失");
        }
        if (!(money > 0)) {
            return orderRefused(-2, "订单金额错误");
        }
        if ("1".equals(request.query("deductionType")) && !holdsCoupon(userId, request.query("couponID"))) {
            return orderRefused(-3, "优惠券不可用");
        }
        String orderId = "SO" + ids.incrementAndGet();
        Order order = new Order(orderId, request);
        order.paid = paidMarks.contains(orderId) || paidMarks.contains(gameOrderNo);
        orders.put(orderId, order);
        String base = "http://" + request.header("host");
        String url = sandboxUsers.contains(userId)
                ? base + "/pay/sandbox?orderid=" + orderId + "&orderNo=" + gameOrderNo + "&money=" + request.query("PayNum")
                : base + Router.Cmd.FREE + "?orderid=" + orderId + "&bankcode=" + request.query("bankcode");
        answer.put("code", 1);
        answer.put("message", "OK");
        answer.put("orderid", orderId);
        answer.put("url", url);
        return Reply.json(answer);
    }

    private static Reply orderRefused(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return Reply.json(answer);
    }

    private boolean holdsCoupon(String userId, String couponId) {
        for (Map<String, Object> coupon : coupons.getOrDefault(userId, new ArrayList<>())) {
            if (String.valueOf(coupon.get("couponID")).equals(couponId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * code 1 when the order of the sandbox url is paid, 0 while it is not.
     */
    private Reply sandboxNotify(RecordedRequest request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        Order order = orders.get(String.valueOf(request.query("orderid")));
        if (order == null) {
            answer.put("code", -1);
            answer.put("message", "订单不存在");
        } else if (order.paid) {
            answer.put("code", 1);
            answer.put("message", "OK");
        } else {
            answer.put("code", 0);
            answer.put("message", "订单未支付");
        }
        return Reply.json(answer);
    }

    /**
     * The user's coupons; one can pay this order (canUse 1) when the amount (fen) reaches its
     * threshold.
     */
    private Reply couponList(RecordedRequest request) {
        double amount = parse(request.query("amount"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> coupon : coupons.getOrDefault(String.valueOf(request.query("userId")), new ArrayList<>())) {
            Map<String, Object> item = new LinkedHashMap<>(coupon);
            item.put("canUse", amount >= ((Number) coupon.get("limitAmount")).doubleValue() ? 1 : 0);
            list.add(item);
        }
        return Reply.ok(list);
    }

    /**
     * The user's balance: each entry takes off at most the order's amount (fen in, yuan out).
     */
    private Reply balance(RecordedRequest request) {
        double amountYuan = parse(request.query("amount")) / 100.0;
        double total = 0;
        List<Map<String, Object>> data = new ArrayList<>();
        for (Double yuan : balances.getOrDefault(String.valueOf(request.query("userId")), new ArrayList<>())) {
            total += yuan;
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("useRebates", Math.min(yuan, amountYuan));
            data.add(entry);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("rebate", total);
        result.put("ruleMsg", "余额可抵扣部分订单金额");
        result.put("data", data);
        return Reply.ok(result);
    }

    private Reply marketingConsult(RecordedRequest request) {
        List<Object> channels = new ArrayList<>();
        if (alipayTip != null) {
            Map<String, Object> viewData = new LinkedHashMap<>();
            viewData.put("operation_desc", "支付宝");
            viewData.put("operation_tip", alipayTip);
            Map<String, Object> operation = new LinkedHashMap<>();
            operation.put("view_data", viewData);
            Map<String, Object> channel = new LinkedHashMap<>();
            channel.put("operation_list", List.of(operation));
            channels.add(channel);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("channel_info_list", channels);
        return Reply.ok(result);
    }

    /**
     * code 1 and the code's coupon given to the user, once; 0 for a code unknown or used.
     */
    private Reply couponCode(RecordedRequest request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("succeed", true);
        String userId = request.query("userId");
        Map<String, Object> coupon = isEmpty(userId) ? null : couponCodes.remove(String.valueOf(request.query("codeKey")));
        if (coupon == null) {
            answer.put("code", 0);
            answer.put("message", "兑换码无效");
        } else {
            giveCoupon(userId, ((Number) coupon.get("couponID")).longValue(), (String) coupon.get("name"),
                    (Integer) coupon.get("deductionFen"), (Integer) coupon.get("limitFen"));
            answer.put("code", 1);
            answer.put("message", "兑换成功");
        }
        return Reply.json(answer);
    }

    /**
     * A square PNG of the asked width whose grey level comes from the data it stands for.
     */
    private Reply qrCode(RecordedRequest request) throws Exception {
        int size = (int) Math.max(16, Math.min(512, parse(request.query("w"))));
        int grey = Math.abs(String.valueOf(request.query("data")).hashCode()) % 200;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, ((x / 16 + y / 16) % 2 == 0) ? (grey << 16 | grey << 8 | grey) : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Reply.bytes("image/png", png.toByteArray());
    }

    /**
     * The H5 cashier page of an order.
     */
    private Reply cashierPage(RecordedRequest request) {
        Order order = orders.get(String.valueOf(request.query("orderid")));
        String text = order == null ? "订单不存在" : "订单 " + order.orderId + " ￥" + order.payNum + (order.paid ? " 已支付" : " 待支付");
        return new Reply(200, "text/html; charset=utf-8", "<html><body><p>" + text + "</p></body></html>");
    }

    /**
     * The Douyin pay sign of an order the stand-in made (errorCode 0, the sign in data).
     */
    private Reply douyinSign(RecordedRequest request) throws Exception {
        JsonObject body = JsonParser.parseString(request.body().isEmpty() ? "{}" : request.body()).getAsJsonObject();
        String cpOrderNo = body.has("cpOrderNo") ? body.get("cpOrderNo").getAsString() : "";
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!orders.containsKey(cpOrderNo) || !body.has("sign")) {
            answer.put("succeed", false);
            answer.put("errorCode", 1);
            answer.put("message", "订单不存在");
            return Reply.json(answer);
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(body.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sign.append(String.format("%02x", hash[i]));
        }
        answer.put("succeed", true);
        answer.put("errorCode", 0);
        answer.put("message", "OK");
        answer.put("data", sign.toString());
        return Reply.json(answer);
    }

    // ------------------------------------------------------------------ helpers

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static double parse(String number) {
        try {
            return number == null ? 0 : Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String time(int daysFromNow) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT)
                .format(new java.util.Date(System.currentTimeMillis() + daysFromNow * 86_400_000L));
    }
}
