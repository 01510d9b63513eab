package app.ads;

/**
 * A task run when what it waits for is granted.
 */
public abstract class BaseTask {
    public final int type;

    public BaseTask(int type) {
        this.type = type;
    }

    public abstract void onGranted();
}
