/*
 * Maps a manufacturer key to an OaidProvider in two steps. It first sets the static vendorCode
 * from an exact, case-sensitive string match, then switches on that code. Several codes share one
 * provider class.
 */
package app.auth;

public class OaidProviderFactory {
    public static int vendorCode;

    /**
     * A null key throws NullPointerException at the first equals call.
     */
    public static OaidProvider forManufacturer(String vendorKey) {
        if (vendorKey.equals("SAMSUNG")) {
            vendorCode = 10;
        }
        if (vendorKey.equals("XIAOMI")) {
            vendorCode = 5;
        }
        if (vendorKey.equals("BLACKSHARK")) {
            vendorCode = 4;
        }
        if (vendorKey.equals("IQOO")) {
            vendorCode = 1;
        }
        if (vendorKey.equals("OPPO")) {
            vendorCode = 0;
        }
        if (vendorKey.equals("VIVO")) {
            vendorCode = 2;
        }
        if (vendorKey.equals("HONOR")) {
            vendorCode = 6;
        }
        if (vendorKey.equals("MEIZU")) {
            vendorCode = 9;
        }
        if (vendorKey.equals("REDMI")) {
            vendorCode = 3;
        }
        if (vendorKey.equals("HUA_WEI")) {
            vendorCode = 7;
        }
        if (vendorKey.equals("HUAWEI")) {
            vendorCode = 8;
        }
        // vendorCode starts at 0 and is only assigned on a match, so an unrecognised key reuses
        // the previous call's code. On the first call it gets 0, which selects the case 0 provider
        // rather than null.
        switch (vendorCode) {
            case 0:
                return new OppoOaidProvider();
            case 1:
            case 2:
                return new VivoOaidProvider();
            case 3:
            case 4:
            case 5:
                return new IdProviderSupplier();
            case 6:
            case 7:
            case 8:
                return new HuaweiOaidProvider();
            case 9:
                return new MeizuOaidProvider();
            case 10:
                return new SamsungOaidProvider();
            default:
                return null;
        }
    }
}
