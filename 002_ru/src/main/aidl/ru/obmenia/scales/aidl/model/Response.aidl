// Written from the project's code: Response travels over binder as the hand-written Parcelable
// ru.obmenia.scales.aidl.model.Response.
package ru.obmenia.scales.aidl.model;

parcelable Response;
