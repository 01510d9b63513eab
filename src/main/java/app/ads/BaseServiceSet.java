/*
 * Abstract task base that passes 0 to BaseTask's constructor and requires subclasses to supply
 * three accessors.
 */
package app.ads;

public abstract class BaseServiceSet extends BaseTask {
    public BaseServiceSet() {
        super(0);
    }

    public abstract com.google.android.gms.internal.ads.ug getMetaDataStore();

    public abstract ConfigReader getConfigReader();

    public abstract ResourceLoader getResourceLoader();
}
