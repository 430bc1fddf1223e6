/*
 * Parses a comma-separated trace key into topkey, subkey and value, then sorts it into a spread
 * mode. A leading "(...)" in the value becomes the spm, and a "{digits}" token marks a bit
 * position from 0 to 7. Both are stripped from the value. For URL values, parameters from
 * DCommonSetting's exclude list are removed. After parsing, activateSpreadNumByPosition builds the
 * bit number, setSpreadTime supplies a time, and getSpreadStringWithSpreadTime renders them back
 * as a brace token. valueByReplacingWithExtendInfo fills other {key} placeholders in the value.
 */
package com.belvotro.tyrande.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belvotro.voljin.DCommonSetting;
import com.belvotro.voljin.http.DHttpHelper;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 蒲公英数据，带有spm的trace需要唯一确定的spm 例：(25773:53560725)
 */
public class DMTraceSpread {

    //蒲公英相关
    //蒲公英参数默认为8位
    public static final int LEN_OF_SPREAD_NUM = 8;
    //蒲公英参数规范三位
    public static final int LEN_OF_VALUE_SPLIT = 3;
    //topkey
    public static final String DIGY = "DIGY";
    //subkey
    public static final String DIGY_SPM = "DIGY_SPM";
    //未使用到蒲公英
    public static final int SPREAD_MODE_NONE_SPREAD = 0;
    /**
     * convertFromTraceKey sets only NONE, SPREAD, SPM_WEB and BLK; SPM_APP is reachable here only
     * through setSpreadMode.
     */
    public static final int SPREAD_MODE_SPREAD = 1;
    public static final int SPREAD_MODE_SPM_WEB = 2;
    public static final int SPREAD_MODE_SPM_APP = 3;
    public static final int SPREAD_MODE_BLK = 4;
    /**
     * Parts of the parsed key; value ends up with URL parameters, the spm prefix and any spread
     * tokens removed.
     */
    private String topkey;
    private String subkey;
    private String value;
    private int spreadMode = SPREAD_MODE_NONE_SPREAD;
    //蒲公英相关参数
    private int spreadNum;
    private int spreadPosition = -1;   //-1:无效位置，0-7位有效
    /**
     * Set when the spread token's digits start with 0; spreadTime is filled only through
     * setSpreadTime.
     */
    private boolean isSpreadTimeOpen;
    private long spreadTime;
    //标准化Spm
    private String spm;

    /**
     * Rebuilds one key string and parses it. A null subkey is skipped, so ("A", null, "v") becomes
     * "A,v", which parses with subkey "A".
     */
    public static DMTraceSpread convert(String topkey, String subkey, String value) {

        if(topkey != null){

            String traceStr = topkey;
            if(subkey != null){
                traceStr += "," + subkey;
            }
            if(value != null){
                traceStr += "," + value;
            }
            return convertFromTraceKey(traceStr);
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null or empty key. Split uses limit -1, so trailing empty parts are kept,
     * and a non-empty key always gives at least one part.
     */
    public static DMTraceSpread convertFromTraceKey(String traceKey) {
        DMTraceSpread traceSpreadObj = null;
        if (!TextUtils.isEmpty(traceKey)) {
            traceSpreadObj = new DMTraceSpread();

            traceSpreadObj.value = "";
            //一致三位分割
            String[] valueSplits = traceKey.split(",", -1);
            if (valueSplits.length > 3) {
                String vStr = valueSplits[2];
                for (int vi = 3; vi < valueSplits.length; vi++) {
                    vStr += "," + valueSplits[vi];
                }
                traceSpreadObj.topkey = valueSplits[0].trim();
                traceSpreadObj.subkey = valueSplits[1].trim();
                traceSpreadObj.value = vStr.trim();
            } else if (valueSplits.length == 3) {
                traceSpreadObj.topkey = valueSplits[0].trim();
                traceSpreadObj.subkey = valueSplits[1].trim();
                traceSpreadObj.value = valueSplits[2].trim();
            } else if (valueSplits.length == 2) {
                // With two parts the subkey repeats the topkey, as it does for a single part.
                traceSpreadObj.topkey = valueSplits[0].trim();
                traceSpreadObj.subkey = traceSpreadObj.topkey;
                traceSpreadObj.value = valueSplits[1].trim();
            } else if (valueSplits.length == 1) {
                traceSpreadObj.topkey = valueSplits[0].trim();
                traceSpreadObj.subkey = traceSpreadObj.topkey;
                traceSpreadObj.value = "";
            }

            //对value要去除掉指定的参数,只对url部分进行处理
            //将trace页面的值排除参数处理
            List<String> excludeParamList = DCommonSetting.getSetting().getExcludeParams();
            if (traceSpreadObj.value.indexOf("http://") > -1 || traceSpreadObj.value.indexOf("https://") > -1) {

                traceSpreadObj.value = DHttpHelper.excludeUrlParams(traceSpreadObj.value, excludeParamList);
            }
        }

        // A blank topkey, such as " ,x" after trimming, keeps mode NONE and skips spm and spread
        // parsing.
        if (traceSpreadObj != null && !TextUtils.isEmpty(traceSpreadObj.topkey)) {
            //指定蒲公英前缀
            if (DIGY.equals(traceSpreadObj.topkey)) {
                // A DIGY topkey never goes through spm or spread parsing; any subkey other than
                // DIGY_SPM leaves mode NONE.
                if (DIGY_SPM.equals(traceSpreadObj.subkey)) {
                    traceSpreadObj.spreadMode = SPREAD_MODE_SPM_WEB;
                }
            } else {
                //spm处理
                String regEx_spm = "^\\(([^\\)]*)\\)";
                Pattern p = Pattern.compile(regEx_spm);
                Matcher m = p.matcher(traceSpreadObj.value);
                if (m.find()) {
                    traceSpreadObj.spm = m.group(1);
                    //value中去除掉Spm
                    traceSpreadObj.value = m.replaceAll("");
                }

                //专门处理_BLK_开头的key值
                if (traceSpreadObj.topkey.startsWith("_BLK_")) {
                    // _BLK_ keys skip spread parsing, so brace tokens in their value are left in
                    // place.
                    traceSpreadObj.spreadMode = SPREAD_MODE_BLK;
                } else {
                    //正常处理
                    //非spm时处理蒲公英
                    String regEx_spread = "\\{(\\d+)(_(\\d+))?\\}";
                    // The first brace token sets the position: "{3}" or "{3_101}" gives position
                    // 3.
                    Pattern p_spread = Pattern.compile(regEx_spread);
                    Matcher m_spread = p_spread.matcher(traceSpreadObj.value);
                    // Once a token is found, every brace token in the value is removed, even when
                    // parsing fails or the position is out of range.
                    if (m_spread.find()) {
                        String innner = m_spread.group(1);
                        try {
                            int spreadPos = Integer.parseInt(innner);
                            // A position of 8 or more, such as "{12}", leaves mode NONE and
                            // position -1, but the token is still stripped.
                            if (spreadPos < LEN_OF_SPREAD_NUM) {
                                //目前只对0-7进行分别解析
                                traceSpreadObj.spreadMode = SPREAD_MODE_SPREAD;
                                traceSpreadObj.spreadPosition = spreadPos;
                                traceSpreadObj.spreadNum = 0;
                                // "{05}" parses to position 5 and turns the time flag on; "{5}"
                                // leaves it off.
                                if (innner.length() >= 2) {
                                    String isOpenTimeStr = innner.substring(0, 1);
                                    if (isOpenTimeStr.equals("0")) {
                                        //以0开头时开启时间处理
                                        traceSpreadObj.isSpreadTimeOpen = true;
                                    }
                                }
                                if (m_spread.group(3) != null) {
                                    try {
                                        traceSpreadObj.spreadNum = Integer.parseInt(innner);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        //value中去除掉Spread
                        traceSpreadObj.value = m_spread.replaceAll("");
                    }
                }
            }
        }

        return traceSpreadObj;
    }

    /**
     * Positions 0 to 7 match the eight bits of the spread number.
     */
    public static boolean isSpreadPositionLegal(int position){
        return position >= 0 && position < LEN_OF_SPREAD_NUM;
    }

    /**
     * Only in SPREAD mode. Sets the bit at spreadPosition and keeps only bits 0 through
     * spreadPosition of the argument. With spreadPosition 2 and argument 9 (1001): 9|4 = 13, and
     * 13 & 7 = 5 (101).
     */
    public void activateSpreadNumByPosition(int position) {
        if (spreadMode == SPREAD_MODE_SPREAD) {
            spreadNum =  (position|(1 << spreadPosition)) & (int)(Math.pow(2 , spreadPosition + 1) - 1);
        }
    }


    /**
     * Replaces each literal "{key}" with its mapped value; map values must be non-null, since
     * String.replace throws NullPointerException on a null replacement.
     */
    public String valueByReplacingWithExtendInfo(Map<String, String> map) {
        String target = value;

        if (map != null) {
            for (String key : map.keySet()) {
                String tempValue = map.get(key);
                target = target.replace("{" + key + "}", tempValue);
            }
        }
        return target;
    }

    public String getSpm() {
        return spm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public String getSubkey() {
        return subkey;
    }

    public String getTopkey() {
        return topkey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getSpreadMode() {
        return spreadMode;
    }

    public int getSpreadNum() {
        return spreadNum;
    }

    public long getSpreadTime() {
        return spreadTime;
    }

    /**
     * Boxed from the int field, so this is -1 unless a position was parsed or set.
     */
    public Integer getSpreadPosition(){
        return spreadPosition;
    }

    /**
     * Reports true only when the flag is set and a nonzero time has been supplied through
     * setSpreadTime.
     */
    public boolean isSpreadTimeOpen() {
        return (isSpreadTimeOpen && spreadTime != 0);
    }

    public void setIsSpreadTimeOpen(boolean spreadTimeOpen) {
        isSpreadTimeOpen = spreadTimeOpen;
    }

    public void setSpreadMode(int spreadMode) {
        this.spreadMode = spreadMode;
    }

    public void setSpreadPosition(int spreadPosition) {
        this.spreadPosition = spreadPosition;
    }

    public void setSpreadTime(long spreadTime) {
        this.spreadTime = spreadTime;
    }

    /**
     * Outside SPREAD mode this returns "". Otherwise spreadNum is printed in binary, left-padded
     * to 8 digits; values above 255 show more digits. Position 2 and number 5 give "{2_00000101}".
     * When both the flag field and the argument are true, "_" and spreadTime are appended, for
     * example "{2_00000101_1234}".
     */
    @NonNull
    public String getSpreadStringWithSpreadTime(boolean isSpreadTimeOpen) {
        if (this.spreadMode == SPREAD_MODE_SPREAD) {
            String numStr = Integer.toBinaryString(this.spreadNum);
            int curLen = numStr.length();
            for (int i = 0; i < LEN_OF_SPREAD_NUM - curLen; i++) {
                numStr = "0" + numStr;
            }
            return "{" + this.spreadPosition + "_" + numStr +
                    ((this.isSpreadTimeOpen && isSpreadTimeOpen) ? "_" + this.spreadTime : "") +
                    "}";
        }
        return "";
    }
}
