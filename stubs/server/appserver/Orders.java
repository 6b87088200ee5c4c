/*
 * Wraps the enhance route so that a request with a non-empty clientId also saves both images under
 * a fresh id and puts an order at the head of that client's list, which order/list returns.
 */
package appserver;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static appserver.AppServer.map;

/**
 * The repair orders of each client: every enhancement made with a clientId (the app's photo
 * repair sends the signed-in user's) becomes an order, newest first, whose photos are the picture
 * sent and the picture made, and whose name is that of the repair; it costs nothing beyond VIP.
 */
final class Orders {

    private final Map<String, List<Object>> orders = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    static void register(AppServer server) {
        Orders orders = new Orders();
        AppServer.Endpoint enhance = server.endpoint("enhance");
        server.route("enhance", r -> orders.record(server, r, enhance.answer(r)));
        server.route("order/list", r -> map("code", 200, "data", orders.orders.getOrDefault(r.get("clientId"), List.of())));
    }

    private Object record(AppServer server, AppServer.Request r, Object answer) {
        String client = r.fields.getOrDefault("clientId", "");
        if (!client.isEmpty()) {
            long id = ids.incrementAndGet();
            Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) answer).get("data");
            List<String> photos = List.of(server.keep(r, id + ".png", Images.png(Images.read(r, "image"))),
                    server.keep(r, id + "-made.png", Base64.getDecoder().decode((String) data.get("image"))));
            orders.computeIfAbsent(client, c -> new CopyOnWriteArrayList<>()).add(0, map("id", id, "amount", 0,
                    "data", map("photoUrls", photos, "realname", r.fields.getOrDefault("realname", ""), "phoneNo", ""),
                    "plan_snapshoot", map("name", "照片修复")));
        }
        return answer;
    }
}
