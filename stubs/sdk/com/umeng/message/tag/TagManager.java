// Stands in for Umeng push's TagManager: keeps this device's tags and answers at once.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager implements ITagManager {
    private final Set<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    public synchronized void add(TCallBack callBack, String... add) {
        tags.addAll(Arrays.asList(add));
        // Here and below, the callback runs at once on the caller's thread, always as success;
        // Umeng's answers after its server replies.
        callBack.onMessage(true, new Result());
    }

    public synchronized void delete(TCallBack callBack, String... remove) {
        tags.removeAll(Arrays.asList(remove));
        callBack.onMessage(true, new Result());
    }

    public synchronized void update(TCallBack callBack, String... set) {
        tags.clear();
        add(callBack, set);
    }

    public synchronized void reset(TCallBack callBack) {
        tags.clear();
        callBack.onMessage(true, new Result());
    }

    public synchronized void list(TagListCallBack callBack) {
        callBack.onMessage(true, new ArrayList<>(tags));
    }
}
