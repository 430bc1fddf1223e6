/*
 * Provides one lazily created shared instance that reads the wlan0 network interface's hardware
 * address and formats it as colon-separated uppercase hex. The public lookups all end in
 * getMacFromHardware: getMac returns its result directly, and getMacOrElse and getMacOrDefault
 * swap in a caller-given or fixed fallback when it returns null or throws. The nested holder class
 * creates the instance on first use, so getInstance needs no locking.
 */
package com.belvotro.voljin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 获取设备MAC地址的工具类（单例）。
 */
public final class DMacCompat {

    public static final String TAG = "DMacCompat";

    /**
     * JVM class initialisation runs once, the first time getInstance reads INSTANCE, so the
     * instance is created lazily and only once even if several threads call getInstance together.
     */
    public static class DMacCompatHolder {

        private static final DMacCompat INSTANCE = new DMacCompat();

        private DMacCompatHolder() {
        }
    }

    /**
     * Returns the same instance on every call.
     */
    public static DMacCompat getInstance() {
        return DMacCompatHolder.INSTANCE;
    }

    /**
     * 通过读取 /sys/class/net/wlan0/address 获取MAC地址。
     *
     * @return MAC地址
     */
    private String getMacAddress() throws IOException {
        String mac = null;
        LineNumberReader lnr = null;
        InputStreamReader inputStreamReader = null;
        Process process = null;

        try {
            process = Runtime.getRuntime().exec("cat/sys/class/net/wlan0/address");
            inputStreamReader = new InputStreamReader(process.getInputStream());
            lnr = new LineNumberReader(inputStreamReader);

            String line = "0";

            while (line != null) {
                line = lnr.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            final String msg = "getMacAddress error: " + ex.getMessage();
            throw new IOException(msg, ex);
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ignored) {
                }
            }
            if (lnr != null) {
                try {
                    lnr.close();
                } catch (IOException ignored) {
                }
            }
        }

        return mac;
    }

    /**
     * 通过WifiManager获取设备的mac。
     *
     * @param context 运行时上下文
     * @return MAC地址
     */
    @SuppressLint("HardwareIds")
    private String getMacDefault(Context context) {
        if (context == null) {
            return "0";
        }

        WifiManager wifi = ContextCompat.getSystemService(context, WifiManager.class);
        WifiInfo info = null;

        try {
            Objects.requireNonNull(wifi);
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            final String msg = "getMacDefault error: " + e.getMessage();
            throw new RuntimeException(msg, e);
        }

        if (info == null) {
            return null;
        }

        return info.getMacAddress();
    }

    /**
     * 通过wlan0网络接口的硬件地址获取设备的mac。
     *
     * @return MAC地址
     */
    private String getMacFromHardware() {
        // Walks every network interface and returns on the first whose name equals "wlan0"
        // ignoring case; returns null when there is no such interface or it has no hardware
        // address.
        try {
            // Collections.list drains the Enumeration into a list so it can be iterated with a
            // for-each loop.
            List<NetworkInterface> nilist = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : nilist) {
                if (ni.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = ni.getHardwareAddress();
                    if (macBytes == null) {
                        return null;
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits plus a colon, with negative
                        // bytes printed as their unsigned value; for example bytes 0x02 and 0xAB
                        // give "02:AB:".
                        res1.append(String.format("%02X:", b));
                    }

                    // Drops the trailing colon, so "02:AB:" becomes "02:AB"; the length check
                    // covers an empty address array, which yields "".
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }

                    return res1.toString();
                }
            }
        } catch (Exception e) {
            // Any failure in the lookup, such as getNetworkInterfaces throwing, is rethrown
            // unchecked with the cause kept, so callers see a RuntimeException rather than a null.
            final String msg = "Get MAC address error: " + e.getMessage();
            throw new RuntimeException(msg, e);
        }

        return null;
    }

    /**
     * 获取设备的mac。
     *
     * @param context 运行时上下文
     * @return MAC地址
     */
    public String getMac(Context context) throws IOException {
        return getMacFromHardware();
    }

    /**
     * 获取设备的mac，或者返回一个默认值：02:00:00:00:00:00。
     *
     * @param context 运行时上下文
     * @return MAC地址
     */
    public String getMacOrDefault(Context context) {
        return getMacOrElse(context, "02:00:00:00:00:00");
    }

    /**
     * 获取设备的mac，或者返回自定义的默认值。
     *
     * @param context 运行时上下文
     * @param def     自定义默认MAC地址
     * @return MAC地址
     */
    public String getMacOrElse(Context context, String def) {
        String ret = null;
        try {
            ret = getMac(context);
            // Turning a null result into an exception sends "not found" and "lookup failed" down
            // the same catch path; for example, a device with no wlan0 interface gives null, then
            // NullPointerException, then def.
            Objects.requireNonNull(ret);
        } catch (Exception ex) {
            ret = def;
        }

        return ret;
    }

    /**
     * Private so that only the holder can create the instance.
     */
    private DMacCompat() {
    }
}
