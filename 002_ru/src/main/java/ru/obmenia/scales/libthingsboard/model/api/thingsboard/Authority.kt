package ru.obmenia.scales.libthingsboard.model.api.thingsboard

enum class Authority {
    SYS_ADMIN,
    TENANT_ADMIN,
    CUSTOMER_USER,
    REFRESH_TOKEN,
    PRE_VERIFICATION_TOKEN
}
