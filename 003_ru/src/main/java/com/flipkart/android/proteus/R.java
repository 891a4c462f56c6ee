package com.flipkart.android.proteus;

public final class R {
    private R() {}

    public static final class layout {
        public static final int layout_params_hack = 0x7f0c0032;

        private layout() {}
    }
}
