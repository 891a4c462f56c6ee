// Written from the project's code: WeightAndTare travels over binder as the hand-written Parcelable
// ru.obmenia.scales.common.models.WeightAndTare.
package ru.obmenia.scales.common.models;

parcelable WeightAndTare;
