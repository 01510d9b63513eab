/*
 * An interface that declares no methods or constants of its own.
 */
package app.ads;

public interface UserInfo {
}
