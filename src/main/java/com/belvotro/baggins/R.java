package com.belvotro.baggins;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int dialog_enter_no_anim =  0x7f01002a;
    private anim() {
    }
  }

  public static final class attr {
    public static final int contentView =  0x7f040122;
    public static final int loadingView =  0x7f040300;
    public static final int viewText =  0x7f040511;
    private attr() {
    }
  }

  public static final class color {
    public static final int blue =  0x7f060042;
    public static final int green =  0x7f0600a0;
    public static final int image_placeholder =  0x7f0600a7;
    public static final int light_pink =  0x7f0600ce;
    public static final int orange =  0x7f0602b2;
    public static final int red =  0x7f0602d0;
    public static final int transparent =  0x7f0602f8;
    public static final int white =  0x7f06030d;
    public static final int white_selected =  0x7f060315;
    private color() {
    }
  }

  public static final class dimen {
    public static final int txt_size_10sp =  0x7f0703c3;
    public static final int txt_size_11sp =  0x7f0703c4;
    public static final int txt_size_12sp =  0x7f0703c5;
    public static final int txt_size_13sp =  0x7f0703c6;
    public static final int txt_size_14sp =  0x7f0703c7;
    public static final int txt_size_15sp =  0x7f0703c8;
    public static final int txt_size_16sp =  0x7f0703c9;
    public static final int txt_size_17sp =  0x7f0703ca;
    public static final int txt_size_18sp =  0x7f0703cb;
    public static final int txt_size_19sp =  0x7f0703cc;
    public static final int txt_size_20sp =  0x7f0703cd;
    public static final int txt_size_9sp =  0x7f0703ce;
    private dimen() {
    }
  }

  public static final class drawable {
    public static final int ad_bk =  0x7f080056;
    public static final int baggins_ad_logo_bg =  0x7f08018e;
    public static final int baggins_ad_logo_bg_round =  0x7f08018f;
    public static final int baggins_ad_option_entry =  0x7f080190;
    public static final int baggins_ad_option_entry_close =  0x7f080191;
    public static final int baggins_ad_text_image =  0x7f080192;
    public static final int baggins_ad_text_pad =  0x7f080193;
    public static final int baggins_background_dark_white_corner_16dp =  0x7f080194;
    public static final int baggins_background_gradient_black_alpha_204_to_0 =  0x7f080195;
    public static final int baggins_background_small_loading =  0x7f080196;
    public static final int baggins_baidu_logo_icon =  0x7f080197;
    public static final int baggins_bytedance_logo_icon =  0x7f080198;
    public static final int baggins_icon_close =  0x7f080199;
    public static final int baggins_kuaishou_logo_icon =  0x7f08019a;
    public static final int baggins_level_sdk_source_logo =  0x7f08019b;
    public static final int baggins_ms_logo_icon =  0x7f08019c;
    public static final int baggins_tencent_logo_icon =  0x7f08019d;
    private drawable() {
    }
  }

  public static final class id {
    public static final int adBottomArea =  0x7f0a004e;
    public static final int adCheck =  0x7f0a004f;
    public static final int adContainer =  0x7f0a0051;
    public static final int adDesc =  0x7f0a0053;
    public static final int adOptionEntry =  0x7f0a0056;
    public static final int adSourceLogo =  0x7f0a0057;
    public static final int adTobeVip =  0x7f0a0058;
    public static final int ad_app_name =  0x7f0a005a;
    public static final int ad_app_version =  0x7f0a005b;
    public static final int ad_developer =  0x7f0a005c;
    public static final int ad_functions =  0x7f0a005d;
    public static final int ad_necessary_values_view_container =  0x7f0a005f;
    public static final int ad_permissions =  0x7f0a0060;
    public static final int ad_permissions_and_privacy_horizontal_separator =  0x7f0a0061;
    public static final int ad_privacy =  0x7f0a0062;
    public static final int ad_privacy_and_functions_horizontal_separator =  0x7f0a0063;
    public static final int contentText =  0x7f0a0258;
    public static final int fullContentWrap =  0x7f0a0344;
    public static final int groMoreWrapper =  0x7f0a0353;
    public static final int home_popup_ad_container =  0x7f0a0386;
    public static final int loadingProgress =  0x7f0a07ae;
    public static final int loadingText =  0x7f0a07af;
    public static final int mainContainer =  0x7f0a07c5;
    public static final int msWrapper =  0x7f0a0810;
    public static final int nativeAdOutWrapper =  0x7f0a090c;
    public static final int popUpLoading =  0x7f0a0952;
    public static final int popUpbtnClose =  0x7f0a0953;
    public static final int tencentWrapper =  0x7f0a0a58;
    public static final int topOnWrapper =  0x7f0a0b76;
    public static final int tvTestDealId =  0x7f0a0ba6;
    private id() {
    }
  }

  public static final class layout {
    public static final int baggins_common_ad_content =  0x7f0d00b2;
    public static final int baggins_common_ad_out_wrapper =  0x7f0d00b3;
    public static final int baggins_dialog_popup_ad =  0x7f0d00b4;
    public static final int baggins_inc_dialog_ad_necessary_values =  0x7f0d00b5;
    public static final int baggins_inc_enlarge_media_ad_necessary_values =  0x7f0d00b6;
    public static final int baggins_inc_waterfall_ad_necessary_values =  0x7f0d00b7;
    public static final int baggins_loading_content =  0x7f0d00b8;
    public static final int baggins_loading_load =  0x7f0d00b9;
    private layout() {
    }
  }

  public static final class string {
    public static final int ad_necessary_value_function =  0x7f12001b;
    public static final int ad_necessary_value_permission =  0x7f12001c;
    public static final int ad_necessary_value_privacy =  0x7f12001d;
    private string() {
    }
  }

  public static final class style {
    public static final int AdBottomOption =  0x7f130000;
    public static final int AdCloseImage =  0x7f130001;
    public static final int AnimatedDialog =  0x7f130008;
    public static final int AnimatedDialog_TransparentBackground =  0x7f130009;
    public static final int PopupAdVipEntrance =  0x7f13017c;
    public static final int SdkAdBottomLabel =  0x7f130191;
    public static final int SdkAdBottomLabelRound =  0x7f130192;
    public static final int SdkAdSourceImageSmall =  0x7f130193;
    public static final int ShapeableImageView_Circle =  0x7f1301c7;
    public static final int ShapeableImageView_Rounded_Corner =  0x7f1301c8;
    public static final int ShapeableImageView_Rounded_Corner_2_dp =  0x7f1301ce;
    public static final int ShapeableImageView_Rounded_Corner_4_dp =  0x7f1301cf;
    public static final int ShapeableImageView_Rounded_Corner_8_dp =  0x7f1301d0;
    public static final int ShapeableImageView_Rounded_Corner_OnlyTop_4_dp =  0x7f1301d1;
    public static final int SmallLoadingText =  0x7f1301d3;
    private style() {
    }
  }

  public static final class styleable {
    public static final int SmallLoadLayout_contentView =  0;
    public static final int SmallLoadLayout_loadingView =  1;
    public static final int SmallLoadLayout_viewText =  2;
    public static final int[] SmallLoadLayout = {
        0x7f040122, 0x7f040300, 0x7f040511
    };
    private styleable() {
    }
  }
}
