// Written from its callers and implementers: the API that the SNMP, ADB, SSH and VNC apps bind
// out to the scales service; every result comes back through the callback.
package ru.obmenia.scales.aidl;

import ru.obmenia.scales.aidl.AsyncCallback;

interface IExternalAidlApp {
    void start(AsyncCallback callback);
    void stop(AsyncCallback callback);
    void isRunning(AsyncCallback callback);
    void executeCommand(String command, AsyncCallback callback);
    void setParams(String params, AsyncCallback callback);
    void getParams(AsyncCallback callback);
    void setParam(String param, String value, AsyncCallback callback);
    void getParam(String param, AsyncCallback callback);
}
