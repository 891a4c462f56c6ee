// Written from its callers: a client app that the scales service can query by url; the client
// answers through the callback.
package ru.obmenia.scales.aidl;

import ru.obmenia.scales.aidl.AsyncCallback;

interface RemoteQueryAidlListener {
    void onRemoteQuery(String url, AsyncCallback callback);
}
