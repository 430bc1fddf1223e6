/*
 * Reads and caches the carrier name, IMEI, IMSI and wlan0 MAC address for a lazily created shared
 * instance. Each getter queries the system only while its field is still null, so a non-null value
 * is kept for later calls and a null result is looked up again on the next call. Exceptions from
 * the lookups are printed and leave the field null instead of propagating.
 */
package com.belvotro.voljin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class DTelephonyManager {

    private static DTelephonyManager telephonyInstance;
    private String mImei = null;
    private String mImsi = null;
    private String mMac  = null;
    private String mCarrier = null;

    public static DTelephonyManager getInstance(){
        if (telephonyInstance == null){
            telephonyInstance = new DTelephonyManager();
        }
        return telephonyInstance;
    }
    public DTelephonyManager(){}

    /**
     * The carrier is stored only when the operator name is non-empty; otherwise null is returned
     * and the lookup runs again next time.
     */
    public String getCarrier(Context context){
        if (mCarrier == null){
            TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            if (tm != null && !TextUtils.isEmpty(tm.getNetworkOperatorName())){
                mCarrier = tm.getNetworkOperatorName();
            }
        }
        return mCarrier;
    }

    /**
     * IMEI
     */
    public String getImei(Context context){

        if (mImei == null){

            TelephonyManager tm = null;
            try{
                tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                if (tm != null){
                    // The IMEI is read only when READ_PHONE_STATE has been granted; without it
                    // mImei stays null, and any exception from getDeviceId is caught below.
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED){
                        mImei = tm.getDeviceId();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return mImei;
    }


    /**
     *IMSI
     */
    public String getImsi(Context context){
        if (mImsi == null ){
            TelephonyManager tm = null;
            try{
                tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (tm != null){
                try{
                    // No permission check is made here; if getSubscriberId throws, for example a
                    // SecurityException, the error is printed and mImsi stays null.
                    mImsi = tm.getSubscriberId();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return mImsi;
    }

    private String getLocalMacAddressFromIp() {
        String mac_s= null;
        return mac_s;
    }

    /**
     * get mac address
     */
    public String getMac(){

        // Runs cat in a child process and keeps the first line of its output, trimmed. An
        // IOException leaves mMac null, so the command runs again on the next call.
        if (mMac == null){

            Process pp = null;
            LineNumberReader input = null;
            try{
                pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
                InputStreamReader ir = new InputStreamReader(pp.getInputStream());
                input = new LineNumberReader(ir);
                String line = "";
                while (line!=null){
                    line = input.readLine();
                    if (line !=null){
                        line = line.trim();
                        break;
                    }
                }

                // line is non-null only when the loop broke on the first line read; a null means
                // the command printed nothing.
                if (line!=null){
                    mMac = line;
                }else {
                    mMac = getLocalMacAddressFromIp();
                }

            }catch (IOException e){
                e.printStackTrace();
            }finally {
                // The reader is closed and the process destroyed on every path, including after an
                // IOException.
                if (input != null){
                    try{
                        input.close();
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
                if (pp != null){
                    pp.destroy();
                }
            }
        }

        return mMac;
    }
}
