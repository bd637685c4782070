/*
 * Stand-in for the mobile gateway SDK's environment modes (not the real SDK).
 */
package mtopsdk.mtop.domain;

public enum EnvModeEnum { ONLINE }
