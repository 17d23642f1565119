package com.quadaren.emptylayout;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int helper_ui_progress_large=0x7f020116;
        public static final int ic_empty=0x7f02011d;
        public static final int ic_error=0x7f02011e;
        public static final int ic_launcher=0x7f02011f;
        public static final int ic_loading=0x7f020120;
        public static final int loading_1=0x7f02014c;
        public static final int loading_10=0x7f02014d;
        public static final int loading_11=0x7f02014e;
        public static final int loading_12=0x7f02014f;
        public static final int loading_2=0x7f020150;
        public static final int loading_3=0x7f020151;
        public static final int loading_4=0x7f020152;
        public static final int loading_5=0x7f020153;
        public static final int loading_6=0x7f020154;
        public static final int loading_7=0x7f020155;
        public static final int loading_8=0x7f020156;
        public static final int loading_9=0x7f020157;
        public static final int loading_anim=0x7f020158;
        public static final int loading_progress_large=0x7f02015b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0037;
        public static final int activity_vertical_margin=0x7f0a0077;
    }
    public static final class id {
        public static final int buttonEmpty=0x7f0f0658;
        public static final int buttonError=0x7f0f0659;
        public static final int buttonLoading=0x7f0f065b;
        public static final int imageViewLoading=0x7f0f065a;
        public static final int linearLayoutRoot=0x7f0f0657;
        public static final int progressBarLoading=0x7f0f0385;
        public static final int textViewMessage=0x7f0f00eb;
    }
    public static final class layout {
        public static final int view_empty=0x7f04017f;
        public static final int view_error=0x7f040180;
        public static final int view_loading=0x7f040181;
    }
    public static final class string {
        public static final int action_settings=0x7f09003c;
        public static final int app_name=0x7f09003f;
        public static final int empty_button=0x7f09013e;
        public static final int empty_message=0x7f090140;
        public static final int error_button=0x7f090147;
        public static final int error_message=0x7f090148;
        public static final int error_message2=0x7f090149;
        public static final int loading_button=0x7f090199;
        public static final int loading_message=0x7f09019a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b000c;
        public static final int AppTheme=0x7f0b009d;
        public static final int helperUiProgressBarStyleLarge=0x7f0b0192;
    }
}
