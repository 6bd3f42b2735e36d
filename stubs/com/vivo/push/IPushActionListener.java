// Stand-in for vivo Push: a device push service, answering turnOnPush/turnOffPush (state 0 = done).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
