/*
 * Declares the two Vision AI device kinds, SDK-based and REST API-based.
 */
package ru.obmenia.scales.service.main.predict.visionAI

enum class VisionAIDeviceType {
    SDK_VISION_AI,
    REST_API_VISION_AI,
}
