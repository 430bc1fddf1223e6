// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which no Maven registry serves: the SDK's own native ad class.
package com.baidu.mobads.sdk.api;

public abstract class XAdNativeResponse implements NativeResponse {
}
