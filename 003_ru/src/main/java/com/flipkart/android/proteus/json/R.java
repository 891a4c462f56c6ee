package com.flipkart.android.proteus.json;

public final class R {
    private R() {}

    public static final class layout {
        public static final int layout_params_hack = 0x7f0c0032;

        private layout() {}
    }
    public static final class string {
        public static final int app_name = 0x7f0f0020;

        private string() {}
    }
}
