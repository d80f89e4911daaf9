/*
 * Fluent builder that collects the list, header view and minimum header height, then hands them to
 * the package-private StikkyHeaderListView constructor in build(). A minimum height left unset
 * stays 0, so the header can slide fully out of sight; the header must be set before build,
 * because the constructor calls methods on it.
 */
package com.solvivo.decoration.app.view.ListHeaderView;

import android.view.View;
import android.widget.ListView;

/** Builds a StikkyHeaderListView: ListViewBuilder.stickTo(list).setHeader(view).minHeightHeaderPixel(px).build(). */
public class StikkyHeaderBuilder {
    public static class ListViewBuilder {
        private final ListView list;
        private View header;
        private int minHeight;

        private ListViewBuilder(ListView list) { this.list = list; }

        public static ListViewBuilder stickTo(ListView list) { return new ListViewBuilder(list); }

        public ListViewBuilder setHeader(View header) {
            this.header = header;
            return this;
        }

        public ListViewBuilder minHeightHeaderPixel(int minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        public StikkyHeaderListView build() { return new StikkyHeaderListView(list, header, minHeight); }
    }
}
