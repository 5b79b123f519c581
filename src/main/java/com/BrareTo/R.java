package com.BrareTo;

public final class R {
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int process_name=0x7f040001;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class layout {
        public static final int main=0x7f020000;
        public static final int textentrydialog=0x7f020001;
    }
    public static final class id {
        public static final int nameEditText=0x7f010000;
        public static final int nameMessage=0x7f010001;
        public static final int widget28=0x7f010002;
    }
}
