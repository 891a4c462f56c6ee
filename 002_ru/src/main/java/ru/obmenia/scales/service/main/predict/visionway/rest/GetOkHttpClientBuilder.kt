package ru.obmenia.scales.service.main.predict.visionway.rest

import okhttp3.OkHttpClient

/**
 * A fresh OkHttp client builder for the VisionWay clients, which add their own interceptors and
 * timeouts.
 */
fun getOkHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
