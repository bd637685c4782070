/*
 * Stand-in for the image loader's success event (not the real library).
 */
package com.taobao.phenix.intf.event;

public class SuccPhenixEvent {
}
