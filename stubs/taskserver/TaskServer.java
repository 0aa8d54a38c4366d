package taskserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's task server, which can't be had here: a small working replacement that
 * keeps each user's tasks in memory and answers GET /task/list, /task/receive (jobId) and
 * /task/welfare, each with userId, as {"code":0,"data":...} or {"code":1,"msg":...}.
 */
public class TaskServer {
    // Task ids and their direct codes: sign-in, recharge, reading 30/60/120, profile, review.
    private static final int[] IDS = {2, 1, 3, 4, 5, 7, 8};
    private static final int[] DIRECTS = {0, 1, 2, 2, 2, 4, 5};
    private static final int WELFARE_REWARD = 10;
    private final Map<Integer, int[]> states = new HashMap<>();
    private final Set<Integer> welfareTaken = new HashSet<>();
    private final HttpServer server;

    public TaskServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/task/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, Integer> query = new HashMap<>();
                for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                    String[] keyValue = pair.split("=");
                    query.put(keyValue[0], Integer.valueOf(keyValue[1]));
                }
                byte[] body = answer(exchange.getRequestURI().getPath().substring(6), query).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets a task's isComplete, as the parts outside the task center do (sign-in, recharge). */
    public synchronized void setState(int userId, int jobId, int isComplete) {
        tasks(userId)[indexOf(jobId)] = isComplete;
    }

    private int[] tasks(int userId) {
        return states.computeIfAbsent(userId, id -> new int[IDS.length]);
    }

    private static int indexOf(int jobId) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == jobId) {
                return i;
            }
        }
        return -1;
    }

    private synchronized String answer(String call, Map<String, Integer> query) {
        int userId = query.get("userId");
        int[] state = tasks(userId);
        if (call.equals("list")) {
            StringBuilder data = new StringBuilder();
            for (int i = 0; i < IDS.length; i++) {
                data.append(i > 0 ? "," : "").append("{\"id\":").append(IDS[i]).append(",\"direct\":")
                        .append(DIRECTS[i]).append(",\"isComplete\":").append(state[i]).append('}');
            }
            return "{\"code\":0,\"data\":[" + data + "]}";
        }
        if (call.equals("receive")) {
            int i = indexOf(query.get("jobId"));
            if (state[i] == 1) {
                return "{\"code\":1,\"msg\":\"奖励已领取\"}";
            }
            state[i] = 1;
            return "{\"code\":0}";
        }
        return welfareTaken.add(userId) ? "{\"code\":0,\"data\":" + WELFARE_REWARD + "}"
                : "{\"code\":1,\"msg\":\"新人福利已领取\"}";
    }
}
