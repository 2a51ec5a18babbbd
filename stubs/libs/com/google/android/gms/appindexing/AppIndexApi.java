// Stand-in for Play services app indexing, which no registry serves: records the action each connected client
// has started and clears it on end; nothing is sent anywhere.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.WeakHashMap;

public class AppIndexApi {
    private final Map<GoogleApiClient, Action> started = new WeakHashMap<GoogleApiClient, Action>();

    public synchronized boolean start(GoogleApiClient client, Action action) {
        if (!client.isConnected()) return false;
        started.put(client, action);
        return true;
    }

    public synchronized boolean end(GoogleApiClient client, Action action) {
        if (!client.isConnected() || !action.equals(started.get(client))) return false;
        started.remove(client);
        return true;
    }
}
