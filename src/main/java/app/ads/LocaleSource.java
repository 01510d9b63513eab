/*
 * A Supplier whose get is narrowed to return UserInfo.
 */
package app.ads;

public interface LocaleSource extends Supplier {
    @Override
    UserInfo get();
}
