package com.lanremex.mtwear;

public final class R {

    public static final class styleable {

        public static final int CircleIndicator_ci_gravity = 0;

        public static final int CircleIndicator_ci_height = 1;

        public static final int CircleIndicator_ci_margin = 2;

        public static final int CircleIndicator_ci_orientation = 3;

        public static final int CircleIndicator_ci_width = 4;

        public static final int CommonTitleBar_baseStyle = 0;

        public static final int CommonTitleBar_leftBtnIcon = 1;

        public static final int CommonTitleBar_leftBtnTxt = 2;

        public static final int CommonTitleBar_rightBtnIcon = 3;

        public static final int CommonTitleBar_rightBtnTxt = 4;

        public static final int CommonTitleBar_titleTxt = 5;

        public static final int CycleWheel_lineColor = 0;

        public static final int CycleWheel_textColor = 1;

        public static final int CycleWheel_unitTextColor = 2;

        public static final int FlowLayout_Layout_android_layout_gravity = 0;

        public static final int FlowLayout_android_gravity = 0;

        public static final int FlowLayout_itemSpacing = 1;

        public static final int FlowLayout_lineSpacing = 2;

        public static final int HistoryBpDataView_bpChartTextColor = 0;

        public static final int HistoryDataView_dataChartTextColor = 0;

        public static final int HistoryHrBarView_hrChartTextColor = 0;

        public static final int HistoryTempDataView_tempChartTextColor = 0;

        public static final int JCameraView_duration_max = 0;

        public static final int JCameraView_iconLeft = 1;

        public static final int JCameraView_iconMargin = 2;

        public static final int JCameraView_iconRight = 3;

        public static final int JCameraView_iconSize = 4;

        public static final int JCameraView_iconSrc = 5;

        public static final int LevelProgressView_levelLineColor = 0;

        public static final int LevelProgressView_levelProgressMode = 1;

        public static final int NumberPickerView_npv_AlternativeHint = 0;

        public static final int NumberPickerView_npv_AlternativeTextArrayWithMeasureHint = 1;

        public static final int NumberPickerView_npv_AlternativeTextArrayWithoutMeasureHint = 2;

        public static final int NumberPickerView_npv_DividerColor = 3;

        public static final int NumberPickerView_npv_DividerHeight = 4;

        public static final int NumberPickerView_npv_DividerMarginLeft = 5;

        public static final int NumberPickerView_npv_DividerMarginRight = 6;

        public static final int NumberPickerView_npv_EmptyItemHint = 7;

        public static final int NumberPickerView_npv_HintText = 8;

        public static final int NumberPickerView_npv_ItemPaddingHorizontal = 9;

        public static final int NumberPickerView_npv_ItemPaddingVertical = 10;

        public static final int NumberPickerView_npv_MarginEndOfHint = 11;

        public static final int NumberPickerView_npv_MarginStartOfHint = 12;

        public static final int NumberPickerView_npv_MaxValue = 13;

        public static final int NumberPickerView_npv_MinValue = 14;

        public static final int NumberPickerView_npv_RespondChangeInMainThread = 15;

        public static final int NumberPickerView_npv_RespondChangeOnDetached = 16;

        public static final int NumberPickerView_npv_ShowCount = 17;

        public static final int NumberPickerView_npv_ShowDivider = 18;

        public static final int NumberPickerView_npv_TextArray = 19;

        public static final int NumberPickerView_npv_TextColorHint = 20;

        public static final int NumberPickerView_npv_TextColorNormal = 21;

        public static final int NumberPickerView_npv_TextColorSelected = 22;

        public static final int NumberPickerView_npv_TextEllipsize = 23;

        public static final int NumberPickerView_npv_TextSizeHint = 24;

        public static final int NumberPickerView_npv_TextSizeNormal = 25;

        public static final int NumberPickerView_npv_TextSizeSelected = 26;

        public static final int NumberPickerView_npv_WrapSelectorWheel = 27;

        public static final int PagerSlidingTabStrip_pstsDividerColor = 0;

        public static final int PagerSlidingTabStrip_pstsDividerPadding = 1;

        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 2;

        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;

        public static final int PagerSlidingTabStrip_pstsScrollOffset = 4;

        public static final int PagerSlidingTabStrip_pstsShouldExpand = 5;

        public static final int PagerSlidingTabStrip_pstsTabBackground = 6;

        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;

        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 8;

        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 9;

        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 10;

        public static final int RangeSeekBar_rsb_gravity = 0;

        public static final int RangeSeekBar_rsb_indicator_arrow_size = 1;

        public static final int RangeSeekBar_rsb_indicator_background_color = 2;

        public static final int RangeSeekBar_rsb_indicator_drawable = 3;

        public static final int RangeSeekBar_rsb_indicator_height = 4;

        public static final int RangeSeekBar_rsb_indicator_margin = 5;

        public static final int RangeSeekBar_rsb_indicator_padding_bottom = 6;

        public static final int RangeSeekBar_rsb_indicator_padding_left = 7;

        public static final int RangeSeekBar_rsb_indicator_padding_right = 8;

        public static final int RangeSeekBar_rsb_indicator_padding_top = 9;

        public static final int RangeSeekBar_rsb_indicator_radius = 10;

        public static final int RangeSeekBar_rsb_indicator_show_mode = 11;

        public static final int RangeSeekBar_rsb_indicator_text_color = 12;

        public static final int RangeSeekBar_rsb_indicator_text_size = 13;

        public static final int RangeSeekBar_rsb_indicator_width = 14;

        public static final int RangeSeekBar_rsb_max = 15;

        public static final int RangeSeekBar_rsb_min = 16;

        public static final int RangeSeekBar_rsb_min_interval = 17;

        public static final int RangeSeekBar_rsb_mode = 18;

        public static final int RangeSeekBar_rsb_progress_color = 19;

        public static final int RangeSeekBar_rsb_progress_default_color = 20;

        public static final int RangeSeekBar_rsb_progress_drawable = 21;

        public static final int RangeSeekBar_rsb_progress_drawable_default = 22;

        public static final int RangeSeekBar_rsb_progress_height = 23;

        public static final int RangeSeekBar_rsb_progress_radius = 24;

        public static final int RangeSeekBar_rsb_step_auto_bonding = 25;

        public static final int RangeSeekBar_rsb_step_color = 26;

        public static final int RangeSeekBar_rsb_step_drawable = 27;

        public static final int RangeSeekBar_rsb_step_enable = 28;

        public static final int RangeSeekBar_rsb_step_height = 29;

        public static final int RangeSeekBar_rsb_step_radius = 30;

        public static final int RangeSeekBar_rsb_step_width = 31;

        public static final int RangeSeekBar_rsb_steps = 32;

        public static final int RangeSeekBar_rsb_thumb_drawable = 33;

        public static final int RangeSeekBar_rsb_thumb_height = 34;

        public static final int RangeSeekBar_rsb_thumb_inactivated_drawable = 35;

        public static final int RangeSeekBar_rsb_thumb_scale_ratio = 36;

        public static final int RangeSeekBar_rsb_thumb_width = 37;

        public static final int RangeSeekBar_rsb_tick_mark_gravity = 38;

        public static final int RangeSeekBar_rsb_tick_mark_in_range_text_color = 39;

        public static final int RangeSeekBar_rsb_tick_mark_layout_gravity = 40;

        public static final int RangeSeekBar_rsb_tick_mark_mode = 41;

        public static final int RangeSeekBar_rsb_tick_mark_number = 42;

        public static final int RangeSeekBar_rsb_tick_mark_text_array = 43;

        public static final int RangeSeekBar_rsb_tick_mark_text_color = 44;

        public static final int RangeSeekBar_rsb_tick_mark_text_margin = 45;

        public static final int RangeSeekBar_rsb_tick_mark_text_size = 46;

        public static final int RulerWheel_MaxBarSize = 0;

        public static final int RulerWheel_MidBarSize = 1;

        public static final int RulerWheel_MinBarSize = 2;

        public static final int RulerWheel_alignMode = 3;

        public static final int RulerWheel_dataMode = 4;

        public static final int RulerWheel_dataSource = 5;

        public static final int RulerWheel_def_value = 6;

        public static final int RulerWheel_lineColorMax = 7;

        public static final int RulerWheel_lineColorMid = 8;

        public static final int RulerWheel_lineColorMin = 9;

        public static final int RulerWheel_line_divider = 10;

        public static final int RulerWheel_mask_bg = 11;

        public static final int RulerWheel_max_value = 12;

        public static final int RulerWheel_min_value = 13;

        public static final int RulerWheel_mode = 14;

        public static final int RulerWheel_scaleValueGradient = 15;

        public static final int RulerWheel_scaleWidth = 16;

        public static final int RulerWheel_showGradient = 17;

        public static final int RulerWheel_showScaleValue = 18;

        public static final int RulerWheel_text_Size = 19;

        public static final int RulerWheel_text_color = 20;

        public static final int SplitEditText_setBorderColor = 0;

        public static final int SplitEditText_setBorderCornerRadius = 1;

        public static final int SplitEditText_setBorderSpacing = 2;

        public static final int SplitEditText_setBorderStyle = 3;

        public static final int SplitEditText_setBoxBackgroundColor = 4;

        public static final int SplitEditText_setCipherMask = 5;

        public static final int SplitEditText_setFakeBoldText = 6;

        public static final int SplitEditText_setFocusBorderColor = 7;

        public static final int SplitEditText_setInputBorderColor = 8;

        public static final int SplitEditText_setMaxLength = 9;

        public static final int SplitEditText_setStrokeWidth = 10;

        public static final int SplitEditText_setTextStyle = 11;

        public static final int StepTargetProgressView_stepTargetProgressColor = 0;

        public static final int StepTargetProgressView_stepTargetProgressMode = 1;

        public static final int TrackProgressView_bgPColor = 0;

        public static final int TrackProgressView_currentProgress = 1;

        public static final int TrackProgressView_innerWidth = 2;

        public static final int TrackProgressView_maxProgress = 3;

        public static final int TrackProgressView_progressColor = 4;

        public static final int TrackProgressView_radius = 5;

        public static final int TrackProgressView_showText = 6;

        public static final int TrackProgressView_showTips = 7;

        public static final int TrackProgressView_textPColor = 8;

        public static final int TrackProgressView_textSize = 9;

        public static final int TrackProgressView_tipText = 10;

        public static final int TrackProgressView_trackPColor = 11;

        public static final int TrackProgressView_trackWidth = 12;

        public static final int VerticalRangeSeekBar_rsb_indicator_text_orientation = 0;

        public static final int VerticalRangeSeekBar_rsb_orientation = 1;

        public static final int VerticalRangeSeekBar_rsb_tick_mark_orientation = 2;

        public static final int[] CircleIndicator = { 0x7f040117, 0x7f040118, 0x7f040119, 0x7f04011a, 0x7f04011b };

        public static final int[] CommonTitleBar = { 0x7f040097, 0x7f04033f, 0x7f040340, 0x7f040681, 0x7f040682,
                0x7f0408f3 };

        public static final int[] CycleWheel = { 0x7f040349, 0x7f0407f3, 0x7f04092c };

        public static final int[] FlowLayout = { 0x010100af, 0x7f0402e3, 0x7f04034f };

        public static final int[] FlowLayout_Layout = { 0x010100b3 };

        public static final int[] HistoryBpDataView = { 0x7f0400c3 };

        public static final int[] HistoryDataView = { 0x7f0401c0 };

        public static final int[] HistoryHrBarView = { 0x7f0402a9 };

        public static final int[] HistoryTempDataView = { 0x7f0407cc };

        public static final int[] JCameraView = { 0x7f040200, 0x7f0402ad, 0x7f0402ae, 0x7f0402b0, 0x7f0402b1, 0x7f0402b2 };

        public static final int[] LevelProgressView = { 0x7f040343, 0x7f040344 };

        public static final int[] NumberPickerView = { 0x7f040415, 0x7f040416, 0x7f040417, 0x7f040418, 0x7f040419, 0x7f04041a,
                0x7f04041b, 0x7f04041c, 0x7f04041d, 0x7f04041e, 0x7f04041f, 0x7f040420, 0x7f040421, 0x7f040422, 0x7f040423,
                0x7f040424, 0x7f040425, 0x7f040426, 0x7f040427, 0x7f040428, 0x7f040429, 0x7f04042a, 0x7f04042b, 0x7f04042c,
                0x7f04042d, 0x7f04042e, 0x7f04042f, 0x7f040430 };

        public static final int[] PagerSlidingTabStrip = { 0x7f0404b2, 0x7f0404b3, 0x7f0404b4, 0x7f0404b5, 0x7f0404b6,
                0x7f0404b7, 0x7f0404b8, 0x7f0404b9, 0x7f0404ba, 0x7f0404bb, 0x7f0404bc };

        public static final int[] RangeSeekBar = { 0x7f040687, 0x7f040688, 0x7f040689, 0x7f04068a, 0x7f04068b, 0x7f04068c,
                0x7f04068d, 0x7f04068e, 0x7f04068f, 0x7f040690, 0x7f040691, 0x7f040692, 0x7f040693, 0x7f040695, 0x7f040696,
                0x7f040697, 0x7f040698, 0x7f040699, 0x7f04069a, 0x7f04069c, 0x7f04069d, 0x7f04069e, 0x7f04069f, 0x7f0406a0,
                0x7f0406a1, 0x7f0406a2, 0x7f0406a3, 0x7f0406a4, 0x7f0406a5, 0x7f0406a6, 0x7f0406a7, 0x7f0406a8, 0x7f0406a9,
                0x7f0406aa, 0x7f0406ab, 0x7f0406ac, 0x7f0406ad, 0x7f0406ae, 0x7f0406af, 0x7f0406b0, 0x7f0406b1, 0x7f0406b2,
                0x7f0406b3, 0x7f0406b5, 0x7f0406b6, 0x7f0406b7, 0x7f0406b8 };

        public static final int[] RulerWheel = { 0x7f040000, 0x7f040001, 0x7f040002, 0x7f040045, 0x7f0401c1, 0x7f0401c3,
                0x7f0401c9, 0x7f04034a, 0x7f04034b, 0x7f04034c, 0x7f040354, 0x7f040385, 0x7f0403c4, 0x7f0403d4, 0x7f0403de,
                0x7f0406cf, 0x7f0406d0, 0x7f040710, 0x7f040714, 0x7f040805, 0x7f040807 };

        public static final int[] SplitEditText = { 0x7f0406f0, 0x7f0406f1, 0x7f0406f2, 0x7f0406f3, 0x7f0406f4, 0x7f0406f5,
                0x7f0406f6, 0x7f0406f7, 0x7f0406f8, 0x7f0406f9, 0x7f0406fa, 0x7f0406fb };

        public static final int[] StepTargetProgressView = { 0x7f040789, 0x7f04078a };

        public static final int[] TrackProgressView = { 0x7f0400a5, 0x7f0401a8, 0x7f0402c6, 0x7f0403bd, 0x7f0404b0, 0x7f04066f,
                0x7f040715, 0x7f040716, 0x7f040802, 0x7f040803, 0x7f0408e2, 0x7f04090d, 0x7f040912 };

        public static final int[] VerticalRangeSeekBar = { 0x7f040694, 0x7f04069b, 0x7f0406b4 };

        private styleable() {
        }
    }

    public static final class xml {

        public static final int file_paths = 0x7f170000;

        public static final int network_config = 0x7f170001;

        private xml() {
        }
    }
}
