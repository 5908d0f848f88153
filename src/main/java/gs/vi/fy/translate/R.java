package gs.vi.fy.translate;

public final class R {
    private R() {}
    public static final class layout {
        public static int activity_main = 0x7f020000;
        private layout() {}
    }
    public static final class id {
        public static int btnCopy = 0x7f010001;
        public static int btnPaste = 0x7f010002;
        public static int btnSwap = 0x7f010004;
        public static int btnTranslate = 0x7f010005;
        public static int spFrom = 0x7f010009;
        public static int spTo = 0x7f01000a;
        public static int etInput = 0x7f010007;
        public static int tvStatus = 0x7f01000d;
        public static int tvUpdate = 0x7f01000f;
        public static int btnSpeak = 0x7f010003;
        public static int btnClear = 0x7f010000;
        public static int tvResult = 0x7f01000c;
        public static int tvNav = 0x7f01000b;
        public static int lvHistory = 0x7f010008;
        public static int tvWechat = 0x7f010010;
        public static int cbOffline = 0x7f010006;
        public static int tvTitle = 0x7f01000e;
        private id() {}
    }
    public static final class mipmap {
        public static int ic_launcher = 0x7f030000;
        private mipmap() {}
    }
    public static final class string {
        public static int app_name = 0x7f040000;
        private string() {}
    }
    public static final class style {
        public static int AppTheme = 0x7f050000;
        private style() {}
    }
}
