// Written from its callers and implementers: the answer to one asynchronous request, sent back
// by the side that served it.
package ru.obmenia.scales.aidl;

import ru.obmenia.scales.aidl.model.Response;

interface AsyncCallback {
    void onResponse(in Response response);
}
