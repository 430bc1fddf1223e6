/*
 * Receives auth outcomes, records success or failure in the shared AuthStatus.resultState, and
 * forwards each one to the AuthResultDispatcher singleton with elapsed times. Failure messages are
 * reformatted first; success messages pass through as received.
 */
package app.auth;

import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.listener.AuthCallbacks;

public class AuthResultCallback implements AuthCallbacks {
    @Override
    public void authFailed(int code, int operator, String message, String jsonObj, int timescore, String errMsg,
            long timetogo, long timeend, long timeget) {

        String formattedMessage = ErrorMessageFormatter.format(operator, jsonObj, message);

        // Milliseconds since timeget and timeend, measured with uptimeMillis, so the incoming
        // times must come from the same clock; for example, timeget 1000 and now 1250 gives 250.
        long costtime2 = SystemClock.uptimeMillis() - timeget;
        long costtime3 = SystemClock.uptimeMillis() - timeend;
        AuthStatus.resultState.set(AuthStatus.failedState);
        AuthResultDispatcher.getInstance().dispatch(code, operator, formattedMessage, jsonObj, errMsg, 11,
                AuthStatus.failedState, timetogo, costtime3, costtime2);
    }

    @Override
    public void authSuccessed(int code, int operator, String message, String jsonObj, int timescore, String errorMsg,
            long timetogo, long timeend, long timeget) {
        long costtime2 = SystemClock.uptimeMillis() - timeget;
        long costtime3 = SystemClock.uptimeMillis() - timeend;
        AuthStatus.resultState.set(AuthStatus.successState);
        AuthResultDispatcher.getInstance().dispatch(code, operator, message, jsonObj, errorMsg, 11,
                AuthStatus.successState, timetogo, costtime3, costtime2);
    }
}
