/*
 * Stand-in for the user-tracking SDK's request authentication type (not the real SDK).
 */
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
}
