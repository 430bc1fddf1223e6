/*
 * Declares Android activity lifecycle callbacks with the same signatures as Activity, covering
 * results, back presses, new intents, save and restore of state, and the start, resume, pause,
 * stop, restart and destroy stages.
 */
package com.belvotro.sylvanas.ui.block.ui.interfaces;

import android.content.Intent;
import android.os.Bundle;

/**
 * desc: 生命周期
 */

public interface Lifecycle {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRestart();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();
}
