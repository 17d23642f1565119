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

import carsale.server.Store.Car;

/**
 * The auction module's WebSocket (AuctionCoreSDKApi/ws, the address GetWebSocketServerUrl gives).
 * Frames are {"MessageType":n,"Data":...}. The client subscribes with MessageType 1
 * {DealerID, IDList[auctionItemID]}; the server answers with the time (5) and the end of each
 * subscribed car's session (4) {auctionSessionID, maxEndTime}, and sends each
 * subscribed client a vehicle update (3) {aid, bp, did, mt, bpt 1, ac, ist, dn} when a bid
 * raises a car's price, from the module or from the app's hub.
 */
final class ModuleSocket {

    static final String PATH = "AuctionCoreSDKApi/ws";

    private final Store store;
    private final Set<Client> clients = new CopyOnWriteArraySet<Client>();

    ModuleSocket(Store store, CarApi cars) {
        this.store = store;
        cars.onPrice.add((car, before) -> priced(car));
    }

    NanoWSD.WebSocket open(NanoHTTPD.IHTTPSession handshake) {
        return new Client(handshake);
    }

    /** Sends the car's new top bid to every client that subscribed to it (call with the store locked). */
    void priced(Car car) {
        Store.Bid top = car.top();
        if (top == null) {
            return;
        }
        Store.User u = store.users.get(top.userId);
        JSONObject d = Json.obj("aid", ModuleApi.moduleId(car.id), "bp", top.price, "did", dealerId(u),
                "mt", Store.format(car.end), "bpt", 1, "ac", 0, "ist", 0,
                "dn", u == null ? "" : u.info.getString("MingChengHuoXingMing"));
        String text = Json.text(Json.obj("MessageType", 3, "Data", d));
        for (Client c : clients) {
            if (c.ids.contains(ModuleApi.moduleId(car.id))) {
                c.sendText(text);
            }
        }
    }

    /** The module's dealer id of an app user: its cyDealers userID once it entered the module, else its user id. */
    int dealerId(Store.User u) {
        if (u == null) {
            return 0;
        }
        JSONArray list = store.seed.getJSONArray("cyDealers");
        for (int i = 0; i < list.size(); i++) {
            JSONObject d = list.getJSONObject(i);
            if (d.getString("outUserSourceID").equals(u.info.getString("CyDealer")) && d.containsKey("userID")) {
                return d.getIntValue("userID");
            }
        }
        return Integer.parseInt(u.id.replaceAll("\\D", ""));
    }

    void closeAll() {
        for (Client c : clients) {
            try {
                c.close(NanoWSD.WebSocketFrame.CloseCode.GoingAway, "server stopping", false);
            } catch (IOException | RuntimeException e) {
                // already gone
            }
        }
        clients.clear();
    }

    /** One connected module client and the cars it subscribed to. */
    final class Client extends NanoWSD.WebSocket {

        final Set<Integer> ids = new HashSet<Integer>();

        Client(NanoHTTPD.IHTTPSession handshake) {
            super(handshake);
        }

        @Override
        protected void onOpen() {
            clients.add(this);
            sendTime();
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
                return; // not JSON: ignored
            }
            if (in == null || in.getIntValue("MessageType") != 1 || in.getJSONObject("Data") == null) {
                return;
            }
            JSONArray list = in.getJSONObject("Data").getJSONArray("IDList");
            Set<Store.Auction> sessions = new HashSet<Store.Auction>();
            synchronized (store) {
                for (int i = 0; list != null && i < list.size(); i++) {
                    ids.add(list.getIntValue(i));
                }
                for (Car c : store.cars.values()) {
                    if (list != null && list.contains(ModuleApi.moduleId(c.id))) {
                        sessions.add(c.auction);
                    }
                }
            }
            sendTime();
            for (Store.Auction a : sessions) {
                sendText(Json.text(Json.obj("MessageType", 4, "Data",
                        Json.obj("auctionSessionID", ModuleApi.moduleId(a.id), "maxEndTime", Store.format(a.end)))));
            }
        }

        private void sendTime() {
            sendText(Json.text(Json.obj("MessageType", 5, "Data", Store.format(store.now()))));
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException e) {
            clients.remove(this);
        }

        void sendText(String text) {
            try {
                send(text);
            } catch (IOException e) {
                clients.remove(this);
            }
        }
    }
}
