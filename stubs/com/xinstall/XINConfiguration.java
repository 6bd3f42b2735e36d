// Stand-in for the XInstall attribution SDK: not served by a public registry and would send traffic off this machine.
package com.xinstall;

public class XINConfiguration {
    String androidId, serial;
    boolean canClip;

    public static XINConfiguration Builder() { return new XINConfiguration(); }

    public XINConfiguration androidId(String v) { androidId = v; return this; }

    public XINConfiguration serial(String v) { serial = v; return this; }

    public XINConfiguration canClip(boolean v) { canClip = v; return this; }
}
