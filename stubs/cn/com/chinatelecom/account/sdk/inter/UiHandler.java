// Stand-in for the China Telecom CtAuth one-click login SDK: a sign-in service, not served by a public registry.
package cn.com.chinatelecom.account.sdk.inter;

public class UiHandler {
}
