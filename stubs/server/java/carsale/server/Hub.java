// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import carsale.server.Store.Bid;
import carsale.server.Store.Car;
import carsale.server.Store.User;

/**
 * The SignalR hub "WebDeviceHub" over one WebSocket per client (/signalr/ws?hub=WebDeviceHub),
 * in the frame format of the app's SignalR stand-in: invocations {"H","M","A","I"} answered by
 * {"I","R"} or {"I","E"}; events {"H","M","A"}.
 *
 * <p>Methods: Connect(...) remembers who is watching which car; SendMessageToAllForAndroid(json)
 * sends json to every client as event onAndroidMessageReceive, except that a bid (MessageType 1)
 * is checked and recorded first and the resulting price message is sent instead (a refused bid
 * gets a MessageType 10 notice); Bidding(...) is the same bid with positional arguments.
 * When an auction car's time is over and it went to a bidder, every client gets the deal
 * (MessageType 7, UID the buyer).
 */
final class Hub {

    static final String NAME = "WebDeviceHub";
    static final String EVENT = "onAndroidMessageReceive";

    private final Store store;
    private final CarApi cars;
    private final Set<Client> clients = new CopyOnWriteArraySet<Client>();

    private final Set<String> dealsSent = new HashSet<String>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "hub deals");
        t.setDaemon(true);
        return t;
    });

    Hub(Store store, CarApi cars) {
        this.store = store;
        this.cars = cars;
        cars.onPrice.add(this::sendPrices);
        synchronized (store) {
            for (Car c : store.cars.values()) {
                if (cars.stage(c) == CarApi.Stage.ENDED) {
                    dealsSent.add(c.id); // over before the server started
                }
            }
        }
        clock.scheduleWithFixedDelay(this::sendDeals, 500, 500, TimeUnit.MILLISECONDS);
    }

    /** MessageType 7 to all, once, for each auction car that went to a bidder. */
    private void sendDeals() {
        try {
            synchronized (store) {
                for (Car c : store.cars.values()) {
                    String winner = c.auction.fixedPrice() ? null : cars.winner(c);
                    if (winner != null && dealsSent.add(c.id)) {
                        JSONObject m = base(c, winner);
                        m.put("MessageType", 7);
                        m.put("Price", c.top().price);
                        m.put("ChuJiaCiShu", c.bids.size());
                        broadcast(Json.text(m));
                    }
                }
            }
        } catch (RuntimeException e) {
            // the next round tries again
        }
    }

    NanoWSD.WebSocket open(NanoHTTPD.IHTTPSession handshake) {
        return new Client(handshake);
    }

    int clientCount() {
        return clients.size();
    }

    /** Sends an event to every connected client. */
    void broadcast(String json) {
        for (Client c : clients) {
            c.event(json);
        }
    }

    void closeAll() {
        clock.shutdownNow();
        for (Client c : clients) {
            try {
                c.close(NanoWSD.WebSocketFrame.CloseCode.GoingAway, "server stopping", false);
            } catch (IOException | RuntimeException e) {
                // already gone
            }
        }
        clients.clear();
    }

    /** One connected client. */
    final class Client extends NanoWSD.WebSocket {

        String sessionId = "";
        String carId = "";
        String auctionId = "";

        Client(NanoHTTPD.IHTTPSession handshake) {
            super(handshake);
        }

        @Override
        protected void onOpen() {
            clients.add(this);
        }

        @Override
        protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            clients.remove(this);
        }

        @Override
        protected void onMessage(NanoWSD.WebSocketFrame frame) {
            JSONObject in;
            try {
                in = JSON.parseObject(frame.getTextPayload());
            } catch (RuntimeException e) {
                return; // not a JSON object: ignored, as the protocol says
            }
            if (in == null) {
                return;
            }
            String id = in.getString("I");
            String method = in.getString("M");
            JSONArray args = in.getJSONArray("A");
            if (args == null) {
                args = new JSONArray();
            }
            String error;
            synchronized (store) {
                error = invoke(method == null ? "" : method, args);
            }
            if (id != null) {
                JSONObject result = new JSONObject(true);
                result.put("I", id);
                if (error == null) {
                    result.put("R", null);
                } else {
                    result.put("E", error);
                }
                sendText(Json.text(result));
            }
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException e) {
            clients.remove(this);
        }

        /** Runs a hub method; null on success, else the error message. */
        private String invoke(String method, JSONArray a) {
            if ("Connect".equalsIgnoreCase(method)) {
                carId = a.size() > 0 ? str(a.get(0)) : "";
                auctionId = a.size() > 1 ? str(a.get(1)) : "";
                sessionId = a.size() > 3 ? str(a.get(3)) : "";
                return null;
            }
            if ("SendMessageToAllForAndroid".equalsIgnoreCase(method)) {
                String json = a.size() > 0 ? str(a.get(0)) : "";
                JSONObject msg = null;
                try {
                    msg = JSON.parseObject(json);
                } catch (RuntimeException e) {
                    // plain text: passed on as it is
                }
                if (msg != null && "1".equals(str(msg.get("MessageType")))) {
                    bid(str(msg.get("UID")), str(msg.get("VehicleID")), msg.getIntValue("Price"));
                } else {
                    broadcast(json);
                }
                return null;
            }
            if ("Bidding".equalsIgnoreCase(method)) {
                if (a.size() < 5) {
                    return "Bidding needs MessageType, UserName, uID, vehicleID and price";
                }
                bid(str(a.get(2)), str(a.get(3)), a.getIntValue(4));
                return null;
            }
            return "unknown hub method " + method;
        }

        /** A bid with the bidder's session id as UID: the new price goes to all, a refusal to this client. */
        private void bid(String session, String vehicleId, int price) {
            User u = store.sessionUser(session, null);
            Car car = store.cars.get(vehicleId);
            if (u == null) {
                event(Json.text(notice("", vehicleId, Json.SESSION_INVALID)));
                return;
            }
            if (car == null) {
                event(Json.text(notice(u.id, vehicleId, "车辆不存在")));
                return;
            }
            int before = car.bids.size();
            String refused = cars.bid(u, car, price);
            if (refused != null) {
                event(Json.text(notice(u.id, vehicleId, refused)));
                return;
            }
            cars.priced(car, before);
        }

        private void event(String json) {
            JSONObject e = new JSONObject(true);
            e.put("H", NAME);
            e.put("M", EVENT);
            JSONArray a = new JSONArray();
            a.add(json);
            e.put("A", a);
            sendText(Json.text(e));
        }

        private void sendText(String text) {
            try {
                super.send(text);
            } catch (IOException e) {
                clients.remove(this);
            }
        }
    }

    /** Sends every client the bids the car got since it had that many. */
    private void sendPrices(Car car, int before) {
        for (int i = before; i < car.bids.size(); i++) {
            broadcast(Json.text(priceMessage(car, car.bids.get(i), i)));
        }
    }

    /** MessageType 1: a new highest price, with every key the app's message model reads. */
    private JSONObject priceMessage(Car car, Bid bid, int index) {
        JSONObject m = base(car, bid.userId);
        User u = store.users.get(bid.userId);
        m.put("MessageType", car.auction.fixedPrice() ? 7 : 1);
        m.put("UserName", u == null ? "" : u.paiMaiId);
        m.put("Price", bid.price);
        m.put("OldPrice", index > 0 ? car.bids.get(index - 1).price : car.startPrice);
        m.put("JiaYiShou", car.increment);
        m.put("ChuJiaCiShu", index + 1);
        m.put("IsDaiLi", car.proxyPrices.containsKey(bid.userId));
        m.put("CheStatus", cars.status(car));
        m.put("YongJingFee", cars.fees(car).getIntValue("FuWuFei"));
        return m;
    }

    /** MessageType 10: a text for one user about one car (shown from NoneUseIDs). */
    private JSONObject notice(String userId, String vehicleId, String text) {
        Car car = store.cars.get(vehicleId);
        JSONObject m = car != null ? base(car, userId) : base(null, userId);
        m.put("MessageType", 10);
        m.put("VehicleID", vehicleId);
        m.put("NoneUseIDs", text);
        m.put("IfValid", false);
        return m;
    }

    private JSONObject base(Car car, String userId) {
        JSONObject m = new JSONObject(true);
        m.put("MessageType", null);
        m.put("UserName", "");
        m.put("UID", userId);
        m.put("VehicleID", car == null ? "" : car.id);
        m.put("PaiMaiHuiID", car == null ? "" : car.auction.id);
        m.put("IfValid", true);
        m.put("IsDaiLi", false);
        m.put("YongJingBiLi", "");
        m.put("Remark", "");
        m.put("CheStatus", car == null ? "" : cars.status(car));
        m.put("EndTime", car == null ? "" : Store.format(car.end));
        m.put("ServeTime", Store.format(store.now()));
        m.put("NoneUseIDs", "");
        m.put("ChangeTimeVehilceList", null);
        m.put("CheLinagBianHao", car == null ? "" : car.seed.getString("CheLiangBianHao"));
        m.put("SortIndex", car == null ? 0 : car.sort);
        m.put("IfCanChengJiao", "1");
        m.put("Price", null);
        m.put("JiaYiShou", null);
        m.put("ChuJiaCiShu", null);
        m.put("YongJingFee", null);
        m.put("OldPrice", null);
        m.put("IsBidConfirm", 0);
        m.put("IfOver", 0);
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }
}
