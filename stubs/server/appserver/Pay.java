/*
 * Reads plans.txt once per server, skipping lines that start with #, and keeps users, paying ids
 * and orders in memory, tied to that server through a weak map that of looks up. Every order is
 * recorded, but only users added by markPaid get paid orders, which then grant VIP through markVip
 * with an end date plan column 9 days ahead, or an empty one when that column is 0. Unknown user
 * ids fail with 401 and unknown plans with 404.
 */
package appserver;

import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static appserver.AppServer.map;

/**
 * The pay and sign-in calls of the stand-in server: the pay config, sign-in, the login check, the
 * plans (data/plans.txt) and orders. Sign-in and billing are stand-ins: sign-in takes the name it
 * is given and answers who that user is; billing answers unpaid, and a Huawei purchase is not
 * checked (unpaid too). Only a test's own call changes that: markPaid makes a user's orders paid
 * (paying grants the plan's VIP), markVip gives a user VIP. Users and orders live in memory.
 */
public final class Pay {
    private static final Map<AppServer, Pay> OF_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final List<String[]> plans = new ArrayList<>();
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final Set<String> paying = ConcurrentHashMap.newKeySet();
    private final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();

    private Pay(AppServer server) throws IOException {
        for (String line : Files.readAllLines(server.dataFile("plans.txt").toPath())) {
            if (!line.startsWith("#")) {
                plans.add(line.split("\\|"));
            }
        }
    }

    static void register(AppServer server) throws IOException {
        Pay pay = new Pay(server);
        OF_SERVER.put(server, pay);
        // vip is the pay switch: on, the app's pay checks apply
        server.route("pay/config", r -> map("code", 200, "data", map("vip", true, "showType", 1, "time_limit_index_pay", true)));
        server.route("user/login", r -> map("code", 200, "data", pay.login(r.get("user_name"))));
        server.route("user/info", r -> map("code", 200, "data", pay.user(r.get("user_id"))));
        server.route("pay/plans", r -> map("code", 200, "data", map("plans", pay.plans(r.getInt("type", 2)))));
        server.route("pay/order", r -> pay.order(r, pay.plan(0, r.get("plan_id"))));
        server.route("pay/huawei", r -> pay.order(r, pay.plan(8, r.get("product_id"))));
    }

    /** The pay part of a running server, for tests. */
    public static Pay of(AppServer server) {
        return OF_SERVER.get(server);
    }

    /** A test's call: the user's orders from now on are paid. */
    public void markPaid(String userId) {
        paying.add(userId);
    }

    /** A test's call: the user is VIP of typeName until endDate ("yyyy-MM-dd HH:mm:ss"; "": for ever). */
    public void markVip(String userId, String typeName, String endDate) {
        Map<String, Object> user = user(userId);
        user.put("vip", true);
        user.put("vip_type_name", typeName);
        user.put("vip_end_date", endDate);
    }

    /** The orders made so far: order_id, user_id, plan_id, type, agency, paid. */
    public List<Map<String, Object>> orders() {
        return orders;
    }

    /** The user of that name; the first sign-in makes them, not VIP. Tests sign in through it too. */
    public synchronized Map<String, Object> login(String name) {
        for (Map<String, Object> user : users.values()) {
            if (user.get("user_name").equals(name)) {
                return user;
            }
        }
        String id = String.valueOf(10001 + users.size());
        Map<String, Object> user = new ConcurrentHashMap<>(map("user_id", id, "user_name", name, "user_avatar", "",
                "vip", false, "vip_type_name", "", "vip_end_date", "", "is_renew", false));
        users.put(id, user);
        return user;
    }

    private Map<String, Object> user(String id) {
        Map<String, Object> user = users.get(id);
        if (user == null) {
            throw new AppServer.Failure(401, "未登录");
        }
        return user;
    }

    /** The plans of a pay page: the lifetime offer's (type 1) or the others'. */
    private List<Object> plans(int type) {
        List<Object> list = new ArrayList<>();
        for (String[] plan : plans) {
            if (plan[10].equals(type == 1 ? "1" : "2")) {
                list.add(map("id", Integer.parseInt(plan[0]), "name", plan[1], "show_name", plan[2],
                        "price", Integer.parseInt(plan[3]), "original_price", Integer.parseInt(plan[4]),
                        "trial_days", Integer.parseInt(plan[5]), "trial_price", Integer.parseInt(plan[6]),
                        "first_month_price", Integer.parseInt(plan[7]), "product_id", plan[8]));
            }
        }
        return list;
    }

    /** The plan whose column holds value. */
    private String[] plan(int column, String value) {
        for (String[] plan : plans) {
            if (plan[column].equals(value)) {
                return plan;
            }
        }
        throw new AppServer.Failure(404, "no such plan: " + value);
    }

    private Map<String, Object> order(AppServer.Request r, String[] plan) {
        Map<String, Object> user = user(r.get("user_id"));
        boolean paid = paying.contains(r.get("user_id"));
        orders.add(map("order_id", orders.size() + 1, "user_id", r.get("user_id"), "plan_id", Integer.parseInt(plan[0]),
                "type", r.getInt("type", 0), "agency", r.fields.getOrDefault("agency", ""), "paid", paid));
        if (paid) {
            int days = Integer.parseInt(plan[9]);
            String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + days * 86_400_000L);
            markVip((String) user.get("user_id"), plan[1], days == 0 ? "" : end);
        }
        return map("code", 200, "data", map("order_id", orders.size(), "paid", paid, "user", user));
    }
}
