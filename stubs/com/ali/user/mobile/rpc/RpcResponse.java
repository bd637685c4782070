/*
 * Stand-in for the login SDK's RpcResponse (not the real SDK): codeGroup names the error, null
 * when the call succeeded; returnValue holds the answer.
 */
package com.ali.user.mobile.rpc;

public class RpcResponse<T> {
    public String codeGroup;
    public T returnValue;
}
