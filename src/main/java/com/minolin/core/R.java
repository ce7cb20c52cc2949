package com.minolin.core;

/**
 * Resource reference to a resource in the com.minolin.core application.
 */
public final class R {

    private R() {}

    public static final class attr {
        public static final int antiAlias = 0x7f04003d;
        public static final int autoPlay = 0x7f040048;
        public static final int clearsAfterDetached = 0x7f040118;
        public static final int clearsAfterStop = 0x7f040119;
        public static final int fillMode = 0x7f040208;
        public static final int loopCount = 0x7f040358;
        public static final int source = 0x7f0404d9;
        public static final int wv_autoFitTextSize = 0x7f040659;
        public static final int wv_curved = 0x7f04065a;
        public static final int wv_curvedArcDirection = 0x7f04065b;
        public static final int wv_curvedArcDirectionFactor = 0x7f04065c;
        public static final int wv_curvedRefractRatio = 0x7f04065d;
        public static final int wv_cyclic = 0x7f04065e;
        public static final int wv_dividerColor = 0x7f04065f;
        public static final int wv_dividerHeight = 0x7f040660;
        public static final int wv_dividerOffset = 0x7f040661;
        public static final int wv_dividerPaddingForWrap = 0x7f040662;
        public static final int wv_dividerType = 0x7f040663;
        public static final int wv_drawSelectedRect = 0x7f040664;
        public static final int wv_integerFormat = 0x7f040665;
        public static final int wv_integerNeedFormat = 0x7f040666;
        public static final int wv_lineSpacing = 0x7f040667;
        public static final int wv_normalItemTextColor = 0x7f040668;
        public static final int wv_refractRatio = 0x7f040669;
        public static final int wv_selectedItemPosition = 0x7f04066a;
        public static final int wv_selectedItemTextColor = 0x7f04066b;
        public static final int wv_selectedRectColor = 0x7f04066c;
        public static final int wv_showDivider = 0x7f04066d;
        public static final int wv_textAlign = 0x7f04066e;
        public static final int wv_textBoundaryMargin = 0x7f04066f;
        public static final int wv_textSize = 0x7f040670;
        public static final int wv_visibleItems = 0x7f040671;

        private attr() {}
    }

    public static final class drawable {
        public static final int vip9_txt_001 = 0x7f080aff;
        public static final int vip9_txt_002 = 0x7f080b00;
        public static final int vip9_txt_003 = 0x7f080b01;
        public static final int vip9_txt_004 = 0x7f080b02;
        public static final int vip9_txt_005 = 0x7f080b03;
        public static final int vip9_txt_006 = 0x7f080b04;
        public static final int vip9_txt_007 = 0x7f080b05;
        public static final int vip9_txt_008 = 0x7f080b06;
        public static final int vip9_txt_009 = 0x7f080b07;
        public static final int vip9_txt_010 = 0x7f080b08;
        public static final int vip9_txt_011 = 0x7f080b09;
        public static final int vip9_txt_012 = 0x7f080b0a;
        public static final int vip9_txt_013 = 0x7f080b0b;
        public static final int vip9_txt_014 = 0x7f080b0c;
        public static final int vip9_txt_015 = 0x7f080b0d;
        public static final int vip9_txt_016 = 0x7f080b0e;
        public static final int vip9_txt_017 = 0x7f080b0f;
        public static final int vip9_txt_018 = 0x7f080b10;
        public static final int vip9_txt_019 = 0x7f080b11;
        public static final int vip9_txt_020 = 0x7f080b12;
        public static final int vip9_txt_021 = 0x7f080b13;
        public static final int vip9_txt_022 = 0x7f080b14;
        public static final int vip9_txt_023 = 0x7f080b15;
        public static final int vip9_txt_024 = 0x7f080b16;
        public static final int vip9_txt_025 = 0x7f080b17;
        public static final int vip9_txt_026 = 0x7f080b18;
        public static final int vip9_txt_027 = 0x7f080b19;
        public static final int vip9_txt_028 = 0x7f080b1a;
        public static final int vip9_txt_029 = 0x7f080b1b;
        public static final int vip9_txt_030 = 0x7f080b1c;

        private drawable() {}
    }

    public static final class id {
        public static final int Backward = 0x7f090006;
        public static final int Clear = 0x7f09000c;
        public static final int Forward = 0x7f090011;
        public static final int center = 0x7f090195;
        public static final int fill = 0x7f0902fa;
        public static final int left = 0x7f090667;
        public static final int right = 0x7f09095d;
        public static final int wrap = 0x7f090ecd;

        private id() {}
    }

    public static final class raw {
        public static final int svip_res = 0x7f100007;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 0x7f110079;
        public static final int share_h5_desc = 0x7f1106e7;
        public static final int share_h5_title = 0x7f1106e8;
        public static final int share_room_title = 0x7f1106ea;

        private string() {}
    }

    public static final class styleable {
        public static final int SVGAImageView_antiAlias = 0x00000000;
        public static final int SVGAImageView_autoPlay = 0x00000001;
        public static final int SVGAImageView_clearsAfterDetached = 0x00000002;
        public static final int SVGAImageView_clearsAfterStop = 0x00000003;
        public static final int SVGAImageView_fillMode = 0x00000004;
        public static final int SVGAImageView_loopCount = 0x00000005;
        public static final int SVGAImageView_source = 0x00000006;
        public static final int[] SVGAImageView = {
                0x7f04003d, 0x7f040048, 0x7f040118, 0x7f040119, 0x7f040208, 0x7f040358, 0x7f0404d9
        };
        public static final int WheelView_wheel_atmosphericEnabled = 0;
        public static final int WheelView_wheel_curtainColor = 1;
        public static final int WheelView_wheel_curtainCorner = 2;
        public static final int WheelView_wheel_curtainEnabled = 3;
        public static final int WheelView_wheel_curtainRadius = 4;
        public static final int WheelView_wheel_curvedEnabled = 5;
        public static final int WheelView_wheel_curvedIndicatorSpace = 6;
        public static final int WheelView_wheel_curvedMaxAngle = 7;
        public static final int WheelView_wheel_cyclicEnabled = 8;
        public static final int WheelView_wheel_indicatorColor = 9;
        public static final int WheelView_wheel_indicatorEnabled = 10;
        public static final int WheelView_wheel_indicatorSize = 11;
        public static final int WheelView_wheel_itemSpace = 12;
        public static final int WheelView_wheel_itemTextAlign = 13;
        public static final int WheelView_wheel_itemTextBoldSelected = 14;
        public static final int WheelView_wheel_itemTextColor = 15;
        public static final int WheelView_wheel_itemTextColorSelected = 16;
        public static final int WheelView_wheel_itemTextSize = 17;
        public static final int WheelView_wheel_itemTextSizeSelected = 18;
        public static final int WheelView_wheel_maxWidthText = 19;
        public static final int WheelView_wheel_sameWidthEnabled = 20;
        public static final int WheelView_wheel_visibleItemCount = 21;
        public static final int WheelView_wv_autoFitTextSize = 22;
        public static final int WheelView_wv_curved = 23;
        public static final int WheelView_wv_curvedArcDirection = 24;
        public static final int WheelView_wv_curvedArcDirectionFactor = 25;
        public static final int WheelView_wv_curvedRefractRatio = 26;
        public static final int WheelView_wv_cyclic = 27;
        public static final int WheelView_wv_dividerColor = 28;
        public static final int WheelView_wv_dividerHeight = 29;
        public static final int WheelView_wv_dividerOffset = 30;
        public static final int WheelView_wv_dividerPaddingForWrap = 31;
        public static final int WheelView_wv_dividerType = 32;
        public static final int WheelView_wv_drawSelectedRect = 33;
        public static final int WheelView_wv_integerFormat = 34;
        public static final int WheelView_wv_integerNeedFormat = 35;
        public static final int WheelView_wv_lineSpacing = 36;
        public static final int WheelView_wv_normalItemTextColor = 37;
        public static final int WheelView_wv_refractRatio = 38;
        public static final int WheelView_wv_selectedItemPosition = 39;
        public static final int WheelView_wv_selectedItemTextColor = 40;
        public static final int WheelView_wv_selectedRectColor = 41;
        public static final int WheelView_wv_showDivider = 42;
        public static final int WheelView_wv_textAlign = 43;
        public static final int WheelView_wv_textBoundaryMargin = 44;
        public static final int WheelView_wv_textSize = 45;
        public static final int WheelView_wv_visibleItems = 46;
        public static final int[] WheelView = {
                0x7f040622, 0x7f040623, 0x7f040624, 0x7f040625, 0x7f040626, 0x7f040627, 0x7f040628,
                0x7f040629, 0x7f04062a, 0x7f040630, 0x7f040631, 0x7f040632, 0x7f040634, 0x7f040635,
                0x7f040636, 0x7f040637, 0x7f040638, 0x7f040639, 0x7f04063a, 0x7f04063d, 0x7f040641,
                0x7f040647, 0x7f040659, 0x7f04065a, 0x7f04065b, 0x7f04065c, 0x7f04065d, 0x7f04065e,
                0x7f04065f, 0x7f040660, 0x7f040661, 0x7f040662, 0x7f040663, 0x7f040664, 0x7f040665,
                0x7f040666, 0x7f040667, 0x7f040668, 0x7f040669, 0x7f04066a, 0x7f04066b, 0x7f04066c,
                0x7f04066d, 0x7f04066e, 0x7f04066f, 0x7f040670, 0x7f040671
        };

        private styleable() {}
    }
}
