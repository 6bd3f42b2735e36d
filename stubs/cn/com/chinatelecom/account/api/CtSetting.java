// Stand-in for the China Telecom CtAuth one-click login SDK: a sign-in service, not served by a public registry.
package cn.com.chinatelecom.account.api;

public class CtSetting {
    final int connTimeout, readTimeout, totalTimeout;

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
