// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which no Maven registry serves: player events of a portrait video ad view.
package com.baidu.mobads.sdk.api;

public interface IFeedPortraitListener {
    void playCompletion();

    void playError();

    void playRenderingStart();

    void playPause();

    void playResume();

    void pauseBtnClick();
}
