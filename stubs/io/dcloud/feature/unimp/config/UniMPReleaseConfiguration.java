// Stand-in for the DCloud uni-app mini-program SDK: not served by a public registry (native engine).
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {
    public String wgtPath;
}
