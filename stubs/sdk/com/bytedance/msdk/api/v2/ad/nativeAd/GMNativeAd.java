// Stand-in for the GroMore v2 mediation SDK (com.bytedance.msdk), which no Maven registry serves: a loaded native ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAd {
}
