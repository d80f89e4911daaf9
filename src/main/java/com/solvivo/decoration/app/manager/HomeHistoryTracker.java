/*
 * Keeps a most-recent-first list of at most three visited entries, each a class name, a display
 * name and an id, in a lazily created shared instance. Calls to track move an entry with the same
 * name to the front and drop the oldest. commit writes each slot to a private preferences file,
 * and destroy commits and then drops the shared instance.
 */
package com.solvivo.decoration.app.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvivo.decoration.app.mvp.SolvivoApp;

import java.util.LinkedList;

public class HomeHistoryTracker {

    public static HomeHistoryTracker tracker;

    /**
     * Created on first use; after destroy the next call starts with an empty queue.
     */
    public static HomeHistoryTracker getInstance() {
        if (tracker == null)
            tracker = new HomeHistoryTracker();
        return tracker;

    }

    public static class TrackerInfo {
        public String className;
        public String name;
        public int id = 0;

        public TrackerInfo() {
            super();
        }

        public TrackerInfo(String className, String name, int id) {
            super();
            this.className = className;
            this.name = name;
            this.id = id;
        }
    }

    /**
     * The head is the most recent entry and the size is kept at no more than 3.
     */
    public LinkedList<TrackerInfo> queue = new LinkedList<TrackerInfo>();

    public static void track(Class<?> cls, String name, int id) {
        getInstance().track(cls.getName(), name, id);
    }

    /**
     * Entries match by name only. Example: with [A,B,C], tracking B gives [B,A,C], and then
     * tracking D gives [D,B,A], dropping C. A null name is ignored.
     */
    public void track(String classname, String name, int id) {
        if (name != null) {
            TrackerInfo temp = null;
            for (TrackerInfo info : queue) {
                if (name.equals(info.name)) {
                    temp = info;
                    break;
                }
            }
            if (temp != null)
                queue.remove(temp);
            queue.addFirst(new TrackerInfo(classname, name, id));
            if (queue.size() > 3) {
                queue.removeLast();
            }
        }
    }

    /**
     * Each slot i is stored under three keys: name, class name and id. commit blocks until the
     * preferences are written.
     */
    public void commit() {
        SharedPreferences preferences = SolvivoApp.getSelf().getSharedPreferences("HistoryTracker", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int i = 0, size = queue.size();
        for (i = 0; i < size; i++) {
            editor.putString(getNameString(i), queue.get(i).name);
            editor.putString(getClassNamePathString(i), queue.get(i).className);
            editor.putInt(getIdString(i), queue.get(i).id);
        }
        editor.commit();
    }

    public LinkedList<TrackerInfo> getQueue() {
        return queue;
    }

    public void destroy() {
        commit();
        tracker = null;
    }

    /**
     * Adds a fixed entry with an empty class name and id 8, but only while the queue holds two
     * entries or fewer.
     */
    public void updateDefaultHistroy(String name) {
        if (queue.size() <= 2 && "看房团".equals(name)) {
            track("", name, 8);
        }
    }

    private String city;

    /**
     * 得到需要被存储classpath的String值
     *
     * @param index
     */
    private String getClassNamePathString(int index) {
        // Example: for index 0 the key is the city value followed by "_history_0_classname".
        return city + "_history_" + index + "_classname";
    }

    /**
     * 得到需要被保存name的String值
     *
     * @param index
     */
    private String getNameString(int index) {
        return city + "_history_" + index + "_name";
    }

    /**
     * 得到需要被保存id的String值
     *
     * @param index
     */
    private String getIdString(int index) {
        return city + "_history_" + index + "_id";
    }

}
