/*
 * Stand-in for the image loader's failure event (not the real library).
 */
package com.taobao.phenix.intf.event;

public class FailPhenixEvent {
}
