/*
 * A generic holder that GsonHel.dataObject fills. OpenIMService.turn reads its public fields
 * directly.
 */
package com.ecom.renrentong.ouicore.net.bage;

/**
 * The server's envelope: errCode 0 means data holds the answer, otherwise errMsg tells why.
 */
public class Base<T> {
    public int errCode;
    public String errMsg;
    public T data;
}
