// Stand-in for the ASP.NET SignalR Java client, which can't be had here: only the members this
// app uses. It speaks the small WebSocket protocol described in hubs/HubConnection.java.
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.Logger;

/** The default transport: there is only the WebSocket one here, so nothing is chosen. */
public class AutomaticTransport extends HttpClientTransport {

    public AutomaticTransport(Logger logger) {
        super(logger);
    }

    @Override
    public String getName() {
        return "automatic";
    }
}
