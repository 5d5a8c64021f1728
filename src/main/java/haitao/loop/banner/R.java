package haitao.loop.banner;

public final class R {
    public static final class attr {
        public static final int bb_barColor = 0x7f010000;
        public static final int bb_barPaddingBottom = 0x7f010001;
        public static final int bb_barPaddingLeft = 0x7f010002;
        public static final int bb_barPaddingRight = 0x7f010003;
        public static final int bb_barPaddingTop = 0x7f010004;
        public static final int bb_delay = 0x7f010005;
        public static final int bb_indicatorCornerRadius = 0x7f010006;
        public static final int bb_indicatorGap = 0x7f010007;
        public static final int bb_indicatorGravity = 0x7f010008;
        public static final int bb_indicatorHeight = 0x7f010009;
        public static final int bb_indicatorSelectColor = 0x7f01000a;
        public static final int bb_indicatorSelectRes = 0x7f01000b;
        public static final int bb_indicatorStyle = 0x7f01000c;
        public static final int bb_indicatorUnselectColor = 0x7f01000d;
        public static final int bb_indicatorUnselectRes = 0x7f01000e;
        public static final int bb_indicatorWidth = 0x7f01000f;
        public static final int bb_isAutoScrollEnable = 0x7f010010;
        public static final int bb_isBarShowWhenLast = 0x7f010011;
        public static final int bb_isIndicatorShow = 0x7f010012;
        public static final int bb_isLoopEnable = 0x7f010013;
        public static final int bb_isTitleShow = 0x7f010014;
        public static final int bb_itemClickAble = 0x7f0100eb;
        public static final int bb_period = 0x7f010015;
        public static final int bb_scale = 0x7f010016;
        public static final int bb_textColor = 0x7f010017;
        public static final int bb_textSize = 0x7f010018;
        public static final int fpi_cornerRadius = 0x7f010134;
        public static final int fpi_gap = 0x7f01012e;
        public static final int fpi_height = 0x7f01012d;
        public static final int fpi_isSnap = 0x7f010131;
        public static final int fpi_selectColor = 0x7f010132;
        public static final int fpi_selectRes = 0x7f010135;
        public static final int fpi_strokeColor = 0x7f010130;
        public static final int fpi_strokeWidth = 0x7f01012f;
        public static final int fpi_unselectColor = 0x7f010133;
        public static final int fpi_unselectRes = 0x7f010136;
        public static final int fpi_width = 0x7f01012c;
        public static final int rci_cornerRadius = 0x7f010195;
        public static final int rci_gap = 0x7f010194;
        public static final int rci_height = 0x7f010193;
        public static final int rci_isSnap = 0x7f01019a;
        public static final int rci_selectColor = 0x7f010197;
        public static final int rci_strokeColor = 0x7f010199;
        public static final int rci_strokeWidth = 0x7f010196;
        public static final int rci_unselectColor = 0x7f010198;
        public static final int rci_width = 0x7f010192;
    }

    public static final class id {
        public static final int CENTER = 0x7f0f0022;
        public static final int CORNER_RECTANGLE = 0x7f0f0025;
        public static final int DRAWABLE_RESOURCE = 0x7f0f0026;
        public static final int LEFT = 0x7f0f0023;
        public static final int RIGHT = 0x7f0f0024;
    }

    public static final class styleable {
        public static final int[] BaseBanner = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010008, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f0100eb };
        public static final int[] BaseIndicatorBanner = { 0x7f010006, 0x7f010007, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f };
        public static final int BaseBanner_bb_barColor = 0;
        public static final int BaseBanner_bb_barPaddingBottom = 1;
        public static final int BaseBanner_bb_barPaddingLeft = 2;
        public static final int BaseBanner_bb_barPaddingRight = 3;
        public static final int BaseBanner_bb_barPaddingTop = 4;
        public static final int BaseBanner_bb_delay = 5;
        public static final int BaseBanner_bb_indicatorGravity = 6;
        public static final int BaseBanner_bb_isAutoScrollEnable = 7;
        public static final int BaseBanner_bb_isBarShowWhenLast = 8;
        public static final int BaseBanner_bb_isIndicatorShow = 9;
        public static final int BaseBanner_bb_isLoopEnable = 10;
        public static final int BaseBanner_bb_isTitleShow = 11;
        public static final int BaseBanner_bb_itemClickAble = 16;
        public static final int BaseBanner_bb_period = 12;
        public static final int BaseBanner_bb_scale = 13;
        public static final int BaseBanner_bb_textColor = 14;
        public static final int BaseBanner_bb_textSize = 15;
        public static final int BaseIndicatorBanner_bb_indicatorCornerRadius = 0;
        public static final int BaseIndicatorBanner_bb_indicatorGap = 1;
        public static final int BaseIndicatorBanner_bb_indicatorHeight = 2;
        public static final int BaseIndicatorBanner_bb_indicatorSelectColor = 3;
        public static final int BaseIndicatorBanner_bb_indicatorSelectRes = 4;
        public static final int BaseIndicatorBanner_bb_indicatorStyle = 5;
        public static final int BaseIndicatorBanner_bb_indicatorUnselectColor = 6;
        public static final int BaseIndicatorBanner_bb_indicatorUnselectRes = 7;
        public static final int BaseIndicatorBanner_bb_indicatorWidth = 8;
        public static final int[] FlycoPageIndicaor = { 0x7f01012c, 0x7f01012d, 0x7f01012e, 0x7f01012f, 0x7f010130, 0x7f010131, 0x7f010132, 0x7f010133, 0x7f010134, 0x7f010135, 0x7f010136 };
        public static final int FlycoPageIndicaor_fpi_cornerRadius = 8;
        public static final int FlycoPageIndicaor_fpi_gap = 2;
        public static final int FlycoPageIndicaor_fpi_height = 1;
        public static final int FlycoPageIndicaor_fpi_isSnap = 5;
        public static final int FlycoPageIndicaor_fpi_selectColor = 6;
        public static final int FlycoPageIndicaor_fpi_selectRes = 9;
        public static final int FlycoPageIndicaor_fpi_strokeColor = 4;
        public static final int FlycoPageIndicaor_fpi_strokeWidth = 3;
        public static final int FlycoPageIndicaor_fpi_unselectColor = 7;
        public static final int FlycoPageIndicaor_fpi_unselectRes = 10;
        public static final int FlycoPageIndicaor_fpi_width = 0;
        public static final int[] RoundCornerIndicaor = { 0x7f010192, 0x7f010193, 0x7f010194, 0x7f010195, 0x7f010196, 0x7f010197, 0x7f010198, 0x7f010199, 0x7f01019a };
        public static final int RoundCornerIndicaor_rci_cornerRadius = 3;
        public static final int RoundCornerIndicaor_rci_gap = 2;
        public static final int RoundCornerIndicaor_rci_height = 1;
        public static final int RoundCornerIndicaor_rci_isSnap = 8;
        public static final int RoundCornerIndicaor_rci_selectColor = 5;
        public static final int RoundCornerIndicaor_rci_strokeColor = 7;
        public static final int RoundCornerIndicaor_rci_strokeWidth = 4;
        public static final int RoundCornerIndicaor_rci_unselectColor = 6;
        public static final int RoundCornerIndicaor_rci_width = 0;
    }
}
