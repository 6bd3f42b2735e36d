// Stand-in for the XInstall attribution SDK: not served by a public registry and would send traffic off this machine.
package com.xinstall.listener;

import com.xinstall.model.XAppData;

public abstract class XWakeUpAdapter {
    public abstract void onWakeUp(XAppData appData);
}
