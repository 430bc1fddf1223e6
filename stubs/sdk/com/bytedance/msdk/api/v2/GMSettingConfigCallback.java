// Stand-in for the GroMore v2 mediation SDK (com.bytedance.msdk), which no Maven registry serves: called once the mediation config has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
