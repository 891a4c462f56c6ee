// Written from its callers and implementers: receives each weight reading that the scales
// service sends to a registered listener (the reading may be null).
package ru.obmenia.scales.aidl;

import ru.obmenia.scales.common.models.WeightAndTare;

interface WeightChangedAidlListener {
    void onWeightChanged(in WeightAndTare weight);
}
