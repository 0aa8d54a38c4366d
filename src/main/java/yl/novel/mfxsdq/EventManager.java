package yl.novel.mfxsdq;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus, handing on to EventBus's default bus.
 */
public class EventManager {
    private static final EventManager sInstance = new EventManager();

    public static EventManager getInstance() {
        return sInstance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
