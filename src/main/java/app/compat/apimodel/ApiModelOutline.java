/*
 * Static wrappers that each make a single Android framework or AppCompat call: building objects,
 * casting, writing a field or invoking a method. They keep no state and do not depend on one
 * another, so they can be called in any order.
 */
package app.compat.apimodel;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.res.Configuration;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.view.autofill.AutofillManager;
import android.view.inspector.InspectionCompanion;

import androidx.appcompat.widget.SearchView;

public final class ApiModelOutline {
    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static MediaSession newMediaSession(Context context, String tag, Bundle sessionInfo) {
        return new MediaSession(context, tag, sessionInfo);
    }

    public static AutofillManager.AutofillCallback toAutofillCallback(Object object) {
        // A null argument passes through as null, while any other type that is not an
        // AutofillCallback throws ClassCastException.
        return ((AutofillManager.AutofillCallback) object);
    }

    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static void setColorMode(Configuration object, int i) {
        // Writes the public field directly, so any int is stored without a range check.
        object.colorMode = i;
    }

    /**
     * A null member throws NullPointerException here and in the method below.
     */
    public static void refreshAutoCompleteResults(SearchView.SearchAutoComplete member) {
        member.refreshAutoCompleteResults();
    }

    public static void setInputMethodMode(SearchView.SearchAutoComplete member, int i) {
        member.setInputMethodMode(i);
    }
}
