/*
 * Stand-in for the mobile gateway SDK's response base (not the real SDK).
 */
package mtopsdk.mtop.domain;

public abstract class BaseOutDo {
    public abstract Object getData();
}
