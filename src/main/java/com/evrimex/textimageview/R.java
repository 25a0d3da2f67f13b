package com.evrimex.textimageview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int tiv_clampTextMode = 2130969287;
        public static final int tiv_interline = 2130969288;
        public static final int tiv_maxTextSize = 2130969289;
        public static final int tiv_minTextSize = 2130969290;
        public static final int tiv_panEnabled = 2130969291;
        public static final int tiv_rotationEnabled = 2130969292;
        public static final int tiv_scaleEnabled = 2130969293;
        private attr() {}
    }

    public static final class id {
        public static final int originInside = 2131362170;
        public static final int textInside = 2131362300;
        public static final int unlimited = 2131362351;
        private id() {}
    }

    public static final class string {
        public static final int app_name = 2131820579;
        private string() {}
    }

    public static final class styleable {
        public static final int[] TextImageView;
        public static final int TextImageView_android_text = 2;
        public static final int TextImageView_android_textColor = 1;
        public static final int TextImageView_android_textSize = 0;
        public static final int TextImageView_tiv_clampTextMode = 3;
        public static final int TextImageView_tiv_interline = 4;
        public static final int TextImageView_tiv_maxTextSize = 5;
        public static final int TextImageView_tiv_minTextSize = 6;
        public static final int TextImageView_tiv_panEnabled = 7;
        public static final int TextImageView_tiv_rotationEnabled = 8;
        public static final int TextImageView_tiv_scaleEnabled = 9;
        static {
            TextImageView = new int[] { 16842901, 16842904, 16843087, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293 };
        }
        private styleable() {}
    }

    public static final class dimen {
        public static final int default_max_text_size;
        public static final int default_min_text_size;
        public static final int default_text_size;
        private dimen() {}

        static {
            default_max_text_size = 2131165935;
            default_min_text_size = 2131165936;
            default_text_size = 2131165937;
        }
    }
}
