/*
 * Stand-in for the image loader's event listener (not the real library).
 */
package com.taobao.phenix.intf.event;

public interface IPhenixListener<T> {
    boolean onHappen(T event);
}
