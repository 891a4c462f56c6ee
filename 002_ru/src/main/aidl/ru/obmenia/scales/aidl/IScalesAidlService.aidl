// Written from its callers and implementers: the scales service's binder API (AidlServiceBinder),
// used by the front, launcher and SNMP apps.
package ru.obmenia.scales.aidl;

import ru.obmenia.scales.aidl.AsyncCallback;
import ru.obmenia.scales.aidl.RemoteQueryAidlListener;
import ru.obmenia.scales.aidl.WeightChangedAidlListener;
import ru.obmenia.scales.aidl.model.Response;

interface IScalesAidlService {
    void query(String url, AsyncCallback callback);
    Response querySync(String url);
    void setWeightChangedListener(String tag, WeightChangedAidlListener listener);
    void removeWeightChangedListener(String tag, WeightChangedAidlListener listener);
    void setRemoteQueryListener(String tag, RemoteQueryAidlListener listener);
    void removeRemoteQueryListener(String tag, RemoteQueryAidlListener listener);
}
