package it.nordelio.cardplusplus;

public final class R {
    public static final class string {
        public final static int app_id = 0x7f030000;
        public final static int app_name = 0x7f030001;
    }

    public static final class color {
        public final static int ic_background_color = 0x7f010000;
        public final static int ic_launcher_background = 0x7f010001;
    }

    public static final class style {
        public final static int GdxTheme = 0x7f040000;
    }

    public static final class drawable {
        public final static int ic_launcher = 0x7f020000;
        public final static int ic_launcher_foreground = 0x7f020001;
        public final static int ic_launcher_round = 0x7f020002;
    }
}
