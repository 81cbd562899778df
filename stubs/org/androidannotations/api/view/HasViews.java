/*
 * Replacement for org.androidannotations.api.view.HasViews of androidannotations-api 3.3.2 (this source copy is
 * compiled in place of the jar's class). The jar declares "View findViewById(int)"; since API 26, Activity's and
 * View's findViewById are generic ("<T extends View> T findViewById(int)", final in View), so an Activity or View
 * subclass cannot implement the old declaration and no generated "_" class compiles. This one declares the generic
 * form, which has the same erasure (View findViewById(int)), so the jar's other classes still link against it.
 */
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {

	<T extends View> T findViewById(int id);
}
