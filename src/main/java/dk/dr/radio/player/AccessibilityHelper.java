/*
 * Makes accessibility services such as screen readers speak a given text, with the announcement
 * tied to a view so the service can report where it came from.
 */
package dk.dr.radio.player;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityHelper {
    public static void sendAnnouncement(final View view, final String description) {
        Context context = view.getContext();

        // Get accessibility manager, return if not enabled.
        final AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (!am.isEnabled()) return;

        // obtain() takes an event from the platform's recycled pool instead of allocating a new
        // one.
        final AccessibilityEvent
                event = AccessibilityEvent.obtain();
        event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setClassName(view.getClass().getName());
        event.setPackageName(context.getPackageName());
        // getText() returns the event's own text list, so adding to it sets what is spoken; on a
        // fresh event the description is its only entry.
        event.getText().add(description);
        event.setSource(view);

        // Send the event to trigger the talkback.
        am.sendAccessibilityEvent(event);
    }
}
