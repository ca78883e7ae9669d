/*
 * Wraps a list of live elements. Instances come only from the static factories, which store the
 * given list reference as-is; completed is simply another name for createFromList.
 */
package no.renrolor.radio.apiService.model;

import java.util.List;

public class LiveElementModelList {

    private List<LiveElementModel> liveElements;

    public static LiveElementModelList createFromList(List<LiveElementModel> list) {
        LiveElementModelList liveListElements = new LiveElementModelList();
        liveListElements.liveElements = list;
        return liveListElements;
    }

    public static LiveElementModelList completed(List<LiveElementModel> list) {
        return createFromList(list);
    }

    public List<LiveElementModel> getLiveElements() {
        return liveElements;
    }

    private LiveElementModelList() {
        // Use LiveElementModelList.createFromList method
    }
}
